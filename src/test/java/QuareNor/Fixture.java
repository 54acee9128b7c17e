/*
 * Opens its own DriverManager connection from the settings the pool also uses, and runs the
 * script's statements and then the extra ones, one by one in that order.
 */
package QuareNor;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

/** Loads fixture.sql, then the given statements, into the database of db.properties. */
public class Fixture {
    public static void load(String... statements) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = Fixture.class.getResourceAsStream("/db.properties")) {
            settings.load(in);
        }
        String sql;
        try (InputStream in = Fixture.class.getResourceAsStream("/fixture.sql")) {
            // (?m) anchors per line, so each line starting with -- becomes blank.
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
        }
        try (Connection con = DriverManager.getConnection(settings.getProperty("db.url"),
                settings.getProperty("db.user"), settings.getProperty("db.password"));
             Statement st = con.createStatement()) {
            // Splitting on every ';' means no statement may hold a ';' inside a literal; blank
            // pieces, such as the one after a trailing ';', are skipped.
            for (String statement : (sql + ";" + String.join(";", statements)).split(";")) {
                if (!statement.isBlank()) {
                    st.execute(statement);
                }
            }
        }
    }
}

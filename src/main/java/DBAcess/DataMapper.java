/*
 * Serves as a static gateway to the leaderboard and HLstatsX tables and to one Steam Web API call.
 * The settings and the c3p0 pool are each built on first use under the class lock and then kept.
 * query and update borrow one pooled connection per call and bind every parameter as a string.
 * Some public methods let SQL, IO and pool errors through, while others turn them into
 * ErrorMessageDisplay, which FrontController shows.
 */
package DBAcess;

import QuareNor.ErrorMessageDisplay;
import QuareNor.LogicFacade;
import QuareNor.MapBoard;
import QuareNor.Users;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the leaderboard's tables (players, times, admins) and the HLstatsX tables,
 * through a c3p0 pool. Its settings and the Steam Web API's are read from db.properties.
 */
public class DataMapper {

    /**
     * Null until the first setting call succeeds; after that the loaded file is kept and never
     * read again.
     */
    private static Properties settings;
    /**
     * Created by the first getConnection call and shared by all later calls.
     */
    private static ComboPooledDataSource pool;

    /**
     * Static synchronized, so this method and getConnection share the class lock, and two first
     * callers cannot both load the file.
     */
    private static synchronized String setting(String name) throws IOException {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = DataMapper.class.getResourceAsStream("/db.properties")) {
                loaded.load(in);
            }
            // Assigned only after load returns, so a failed read leaves settings null and the next
            // call tries again.
            settings = loaded;
        }
        return settings.getProperty(name);
    }

    private static synchronized Connection getConnection() throws SQLException, IOException, PropertyVetoException {
        // The pool is stored only once every setter has succeeded, so a PropertyVetoException
        // leaves it null and a later call retries.
        if (pool == null) {
            ComboPooledDataSource source = new ComboPooledDataSource();
            source.setDriverClass("org.mariadb.jdbc.Driver");
            source.setJdbcUrl(setting("db.url"));
            source.setUser(setting("db.user"));
            source.setPassword(setting("db.password"));
            pool = source;
        }
        // Each caller owns the connection it gets and closes it in try-with-resources, which for a
        // pooled connection hands it back to the pool.
        return pool.getConnection();
    }

    // Each row of the result as its columns' text.
    private static List<String[]> query(String sql, String... params) throws SQLException, IOException, PropertyVetoException {
        List<String[]> rows = new ArrayList<>();
        try (Connection con = getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC positions start at 1, so params[0] fills the first '?'.
                ps.setString(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String[] row = new String[rs.getMetaData().getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getString(i + 1);
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * Same as query, but its checked errors become an ErrorMessageDisplay carrying the cause's
     * message.
     */
    private static List<String[]> ask(String sql, String... params) throws ErrorMessageDisplay {
        try {
            return query(sql, params);
        } catch (SQLException | IOException | PropertyVetoException ex) {
            throw new ErrorMessageDisplay(ex.getMessage());
        }
    }

    private static void update(String sql, String... params) throws ErrorMessageDisplay {
        try (Connection con = getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            // The affected row count is dropped, so a statement that matches nothing, such as
            // deleting an absent time, passes silently.
            ps.executeUpdate();
        } catch (SQLException | IOException | PropertyVetoException ex) {
            throw new ErrorMessageDisplay(ex.getMessage());
        }
    }

    public static List<MapBoard> GetAllMapColoumns() throws SQLException, IOException, PropertyVetoException {
        List<MapBoard> maps = new ArrayList<>();
        // Distinct map names in ascending order, each with an empty value list.
        for (String[] row : query("SELECT DISTINCT Map FROM times ORDER BY Map")) {
            maps.add(new MapBoard(row[0], new ArrayList<>()));
        }
        return maps;
    }

    // A new list for null; else the old list, points kept, with players not yet on it appended.
    public static List<Users> getAllUsersNameSteamId(List<Users> userlistold) throws SQLException, IOException, PropertyVetoException {
        List<Users> users = userlistold == null ? new ArrayList<>() : userlistold;
        LogicFacade logicFacade = new LogicFacade();
        for (String[] row : query("SELECT SteamID, Name, Avatar FROM players")) {
            if (!logicFacade.containsSteamID(users, row[0])) {
                // Players already present, matched by SteamID, are skipped, so their rank and
                // points survive; new ones start at rank 0 with 0 points.
                users.add(new Users(row[0], row[1], row[2], 0, 0));
            }
        }
        return users;
    }

    // The given users that have a time on the map, fastest first, to their time.
    public static LinkedHashMap<Users, Float> GetMapTimes(String map, List<Users> users) throws SQLException, IOException, PropertyVetoException {
        Map<String, Users> usersBySteamID = new HashMap<>();
        for (Users user : users) {
            usersBySteamID.put(user.getSteamID(), user);
        }
        LinkedHashMap<Users, Float> times = new LinkedHashMap<>();
        // Rows come fastest first, and the LinkedHashMap keeps that insertion order; rows whose
        // SteamID is not among the users are dropped.
        for (String[] row : query("SELECT SteamID, Time FROM times WHERE Map = ? ORDER BY Time", map)) {
            Users user = usersBySteamID.get(row[0]);
            if (user != null) {
                times.put(user, Float.valueOf(row[1]));
            }
        }
        return times;
    }

    public static LinkedHashMap<Users, Float> GetMapRelatedTimes(MapBoard map, List<Users> leaderBoard) throws ErrorMessageDisplay {
        try {
            return GetMapTimes(map.getMapName(), leaderBoard);
        } catch (SQLException | IOException | PropertyVetoException ex) {
            throw new ErrorMessageDisplay(ex.getMessage());
        }
    }

    // The map the game server plays now, as HLstatsX has it.
    public static MapBoard getCurrentMap() throws SQLException, IOException, PropertyVetoException {
        List<String[]> rows = query("SELECT act_map FROM hlstats_Servers");
        // Only the first row returned is used; with no server row the name is empty.
        return new MapBoard(rows.isEmpty() ? "" : rows.get(0)[0], new ArrayList<>());
    }

    // The map and its stages ("<map>S<number>") among the maps with times.
    public static List<MapBoard> getCurrentMapLevels(MapBoard map) throws SQLException, IOException, PropertyVetoException {
        List<MapBoard> levels = new ArrayList<>();
        for (MapBoard level : GetAllMapColoumns()) {
            // Pattern.quote makes the name literal and matches needs the whole string, so for
            // surf_kitsune both surf_kitsune and surf_kitsuneS2 pass, but surf_kitsune2 and
            // surf_kitsuneS do not.
            if (level.getMapName().matches(Pattern.quote(map.getMapName()) + "(S[0-9]+)?")) {
                levels.add(level);
            }
        }
        return levels;
    }

    public static List<String> getHlstatsxIngamePlayerSteamID() throws SQLException, IOException, PropertyVetoException {
        List<String> steamIDs = new ArrayList<>();
        for (String[] row : query("SELECT steam_id FROM hlstats_Livestats")) {
            steamIDs.add(row[0]);
        }
        return steamIDs;
    }

    public static List<Float> GetSpecificPlayerTimes(String steamID) throws SQLException, IOException, PropertyVetoException {
        List<Float> times = new ArrayList<>();
        // Ordered by map name, not by time, and the map names are not returned, so a caller knows
        // only each time's place in that order.
        for (String[] row : query("SELECT Time FROM times WHERE SteamID = ? ORDER BY Map", steamID)) {
            times.add(Float.valueOf(row[0]));
        }
        return times;
    }

    // The admin's role, or 0 when no admin has that name and password.
    public static int GetAdmin(String name, String psw) throws ErrorMessageDisplay {
        // Name and password must both match stored values; with several matches the first row's
        // role counts, and a role that is not an integer makes parseInt throw
        // NumberFormatException.
        List<String[]> rows = ask("SELECT role FROM admins WHERE name = ? AND password = ?", name, psw);
        return rows.isEmpty() ? 0 : Integer.parseInt(rows.get(0)[0]);
    }

    public static Map<String, String> getAllAdmins() throws ErrorMessageDisplay {
        // The LinkedHashMap keeps the name order, so toString gives for example {boss=2, mod=1};
        // roles stay text.
        Map<String, String> admins = new LinkedHashMap<>();
        for (String[] row : ask("SELECT name, role FROM admins ORDER BY name")) {
            admins.put(row[0], row[1]);
        }
        return admins;
    }

    public static void createAdmin(String name, String password, String role) throws ErrorMessageDisplay {
        update("INSERT INTO admins (name, password, role) VALUES (?, ?, ?)", name, password, role);
    }

    public static void DeleteMapEntry(String map, String SteamID) throws ErrorMessageDisplay {
        // Removes every time the player has on that exact map name.
        update("DELETE FROM times WHERE Map = ? AND SteamID = ?", map, SteamID);
    }

    // communityIds.get(i) is the community id of users.get(i).
    public static void UpdatePlayerAvatarsToDB(List<Users> users, List<String> communityIds) throws IOException, ErrorMessageDisplay {
        // With ids a and b, the query ends in &steamids=a,b.
        URL url = new URL(setting("steam.api.url") + "/ISteamUser/GetPlayerSummaries/v0002/?key="
                + setting("steam.api.key") + "&steamids=" + String.join(",", communityIds));
        JSONArray players;
        try (InputStream in = url.openStream()) {
            // The whole body is read before parsing; a missing response or players key makes
            // org.json throw JSONException.
            players = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("response").getJSONArray("players");
        }
        for (int i = 0; i < players.length(); i++) {
            // Answers may come in any order and may omit ids, so each is mapped back to its
            // request position; users without an answer keep their stored avatar.
            int index = communityIds.indexOf(players.getJSONObject(i).getString("steamid"));
            if (index >= 0) {
                // Each player is written by its own update call, on a separate pooled connection.
                update("UPDATE players SET Avatar = ? WHERE SteamID = ?",
                        players.getJSONObject(i).getString("avatarfull"), users.get(index).getSteamID());
            }
        }
    }
}

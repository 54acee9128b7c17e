// Stand-in for the Steam Web API: answers GET /ISteamUser/GetPlayerSummaries/v0002/?key=..&steamids=a,b
// with {"response":{"players":[{"steamid":"..","avatarfull":".."}]}} for each requested id found in
// the profiles file (one "<community id> <avatar link>" a line); unknown ids are left out.
// Run: java SteamWebApi.java <port> <profiles file>

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

public class SteamWebApi {
    public static void main(String[] args) throws Exception {
        Map<String, String> avatars = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 2) {
                avatars.put(fields[0], fields[1]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/ISteamUser/GetPlayerSummaries/v0002/", exchange -> {
            String ids = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                // Only steamids is read, and the key goes unchecked, unlike the Steam Web API,
                // which refuses an invalid key.
                if (pair.startsWith("steamids=")) {
                    ids = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
                }
            }
            StringJoiner players = new StringJoiner(",");
            for (String id : ids.split(",")) {
                if (avatars.containsKey(id)) {
                    // Players carry only steamid and avatarfull, fewer fields than Steam's
                    // summaries.
                    players.add("{\"steamid\":\"" + id + "\",\"avatarfull\":\"" + avatars.get(id) + "\"}");
                }
            }
            byte[] body = ("{\"response\":{\"players\":[" + players + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}

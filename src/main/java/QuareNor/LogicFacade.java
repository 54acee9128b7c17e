/*
 * Sits between the web commands and DataMapper, converting map names between the database form
 * "<name>S<number>" and the page form "<name> Stage: <number>", converting Steam IDs between
 * formats, and scoring the leaderboard. For the content page, map columns are loaded and renamed,
 * users are loaded, getPlayerPointsAndRank adds position points per map and ranks the list, and
 * getAllMapValues then builds one board of timed rows per map. The class keeps no state of its
 * own. The scoring and ranking methods change the Users objects in the list they are given.
 */
package QuareNor;

import DBAcess.DataMapper;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogicFacade {
    public LogicFacade() {
    }

    /**
     * Names come back in page form, so any later database query for a map must first pass the name
     * through ConvertPageNameToDBName.
     */
    public static List<MapBoard> GetAllMapColoumns() throws ErrorMessageDisplay, SQLException, IOException, PropertyVetoException {
        List<MapBoard> AllMapColoumns = DataMapper.GetAllMapColoumns();
        AllMapColoumns = MapNameUpdate(AllMapColoumns);
        return AllMapColoumns;
    }
    
    public static List<Users> GetAllUsersNameSteamIdAvatar(List<Users> userlistold) throws SQLException, ErrorMessageDisplay, IOException, PropertyVetoException {
        List<Users> users = DataMapper.getAllUsersNameSteamId(userlistold);
        return users;
    }
     
    // Turns database map names ending in "S<number>" into "<name> Stage: <number>".
    private static List<MapBoard> MapNameUpdate(List<MapBoard> AllMapColoumns){
        // Each name needs at least one non-digit character, since the index is walked back from
        // the last character while it points at a digit.
        int l_iLength = 0;
            for (int i = 0; i < AllMapColoumns.size(); i++) {
                // Example: "bhop_aS3" has length 8, so the index starts at 7 ('3'), steps to 6
                // ('S') and stops; the result is "bhop_a Stage: 3".
                l_iLength = AllMapColoumns.get(i).getMapName().length() - 1;
                while (Character.isDigit(AllMapColoumns.get(i).getMapName().charAt(l_iLength))) {
                    l_iLength--;
                }
                // A name ending in a bare "S" with no digits is left as it is.
                if (l_iLength < AllMapColoumns.get(i).getMapName().length() - 1 && AllMapColoumns.get(i).getMapName().charAt(l_iLength) == 'S') {
                    StringBuilder sb = new StringBuilder();
                    sb = sb.append(AllMapColoumns.get(i).getMapName().substring(0, l_iLength));
                    AllMapColoumns.get(i).setMapName(sb.toString() + " Stage: " + AllMapColoumns.get(i).getMapName().substring(l_iLength + 1, AllMapColoumns.get(i).getMapName().length()));

                }
            }
        return AllMapColoumns;
    } 

    public static void UpdatePlayerAvatarsToDB(List<Users> userAvatarLinks) throws IOException, ErrorMessageDisplay {
        List<String> ConvertedID = new ArrayList();
        // Community IDs are added in the same order as the users, so DataMapper can pair position
        // i of both lists.
        for (int i = 0; i < userAvatarLinks.size(); i++) {
            ConvertedID.add(Long.toString(convertSteamIdToCommunityId(userAvatarLinks.get(i).getSteamID())));
        }
        DataMapper.UpdatePlayerAvatarsToDB(userAvatarLinks, ConvertedID);

    }
    
    /**
     * Returns the 64-bit community ID, or 0 when the text matches neither the "STEAM_X:Y:Z" nor
     * the "[U:1:N]" form.
     */
    public static long convertSteamIdToCommunityId(String steamId) {
        if (steamId.matches("^STEAM_[0-1]:[0-1]:[0-9]+$")) {
            final String[] tmpId = steamId.substring(8).split(":");
            // substring(8) drops "STEAM_0:" and leaves "Y:Z"; "STEAM_0:1:100" gives 1 + 100*2 +
            // 76561197960265728 = 76561197960265929.
            return Long.valueOf(tmpId[0]) + Long.valueOf(tmpId[1]) * 2 + 76561197960265728L;
        } else if (steamId.matches("^\\[U:[0-1]:[0-9]+\\]+$")) {
            // "[U:1:201]" is cut to "1:201", and the account number 201 is added to the base,
            // giving the same 76561197960265929.
            final String[] tmpId = steamId.substring(3, steamId.length() - 1).split(":");
            return Long.valueOf(tmpId[1]) + 76561197960265728L;
        }
        return 0;
    }
    
    public static List<Float> GetSpecificPlayerTimes(String PlayerIndexSteamID) throws ErrorMessageDisplay, SQLException, IOException, PropertyVetoException {
        List<Float> PlayerTimes = DataMapper.GetSpecificPlayerTimes(PlayerIndexSteamID);
        return PlayerTimes;
    }

    /**
     * Linear search by exact Steam ID. The returned object is newly constructed from the matched
     * entry's fields, and an ID that is not in the list raises ErrorMessageDisplay.
     */
    public static Users getUser(String PlayerIndexSteamID, List<Users> users) throws ErrorMessageDisplay {
        Users user = null;
        int index = -1;
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getSteamID().equals(PlayerIndexSteamID)) {
                index = i;
                break;
            }
        }
            if (index == -1) {
                throw new ErrorMessageDisplay("No player with the Steam ID " + PlayerIndexSteamID);
            }
            user = new Users(users.get(index).getSteamID(), users.get(index).getName(), users.get(index).getAvatar(), users.get(index).getRank(), users.get(index).getPlayerPoints());

        return user;
    }

    /**
     * Adds position points onto each leaderboard user's existing points, then sorts and ranks the
     * same list in place. With inGameOnly false, every map is scored for all leaderboard users; with
     * inGameOnly true, only the current map's levels are scored, for players now in game.
     */
    public static List<Users> getPlayerPointsAndRank(List<Users> LeaderBoard, List<MapBoard> AllMapColoumns, boolean inGameOnly) throws ErrorMessageDisplay, SQLException, IOException, PropertyVetoException {
        // Overwritten on every use by ConvertPositionToPoints, so its starting value has no
        // effect.
        int Points = 0;
        int index = 0;
        // Keyed by Steam ID so that users returned by DataMapper can be matched back to
        // leaderboard entries; with duplicate IDs the later entry wins.
        Map<String, Users> HM = new HashMap<>();
        for (int i = 0; i<LeaderBoard.size();i++){
            HM.put(LeaderBoard.get(i).getSteamID(), LeaderBoard.get(i));
        }
     
        if (!inGameOnly) {
            for (int i = 0; i < AllMapColoumns.size(); i++) {
                 // The page-form name is turned back into the database form before querying.
                 // Position j in the LinkedHashMap's insertion order is taken as the player's
                 // place on that map.
                 LinkedHashMap<Users, Float> usertimes = DataMapper.GetMapTimes(ConvertPageNameToDBName(AllMapColoumns.get(i).getMapName()), LeaderBoard);
                 List<Users> tempusers = new ArrayList<>(usertimes.keySet());                  
                for (int j = 0; j < tempusers.size(); j++) {
                    // With 4 timed players, places 0 to 3 earn 100, 75, 50 and 25 points.
                    Points = ConvertPositionToPoints(j, tempusers.size(), Points);
                    Users user = HM.get(tempusers.get(j).getSteamID());
                    if (user != null) {
                        // Finds the entry's current position so that its running total can be
                        // increased in place.
                        index = LeaderBoard.indexOf(user);
                        LeaderBoard.get(index).setPlayerPoints(LeaderBoard.get(index).getPlayerPoints() + Points);
                    }
                }
            }   
        } else {
            // Level names from getCurrentMapLevels are passed to GetMapTimes as returned, with no
            // name conversion.
            MapBoard map = DataMapper.getCurrentMap();
            List<MapBoard> MapLvls = DataMapper.getCurrentMapLevels(map);
            List<String> IngamePlayersSteamID = DataMapper.getHlstatsxIngamePlayerSteamID();
            // Only in-game players who are also on the leaderboard are kept, so only they can earn
            // points here.
            List<Users> IngamePlayers = ConvertSteam3ToSteam2(IngamePlayersSteamID, HM);
            for (int i = 0; i < MapLvls.size(); i++) {
                 LinkedHashMap<Users, Float> usertimes = DataMapper.GetMapTimes(MapLvls.get(i).getMapName(), IngamePlayers);
                 List<Users> tempusers = new ArrayList<>(usertimes.keySet());   
                for (int j = 0; j < tempusers.size(); j++) {
                    Points = ConvertPositionToPoints(j, tempusers.size(), Points);
                    Users user = HM.get(tempusers.get(j).getSteamID());
                    if (user != null) {
                        index = LeaderBoard.indexOf(user);
                        LeaderBoard.get(index).setPlayerPoints(LeaderBoard.get(index).getPlayerPoints() + Points);
                    }
                }
            }   
        }
        
        //Sort
        LeaderBoard.sort(Comparator.comparing(Users::getPlayerPoints).reversed());
        //Merge Rank to Users
        for (int i = 0; i < LeaderBoard.size(); i++) {
            // Ranks are 1-based sort positions, so tied players still get different ranks.
            LeaderBoard.get(i).setRank(i + 1);
        }
        return LeaderBoard;
    }

    public static int GetAdmin(String name, String psw) throws ErrorMessageDisplay {
        return DataMapper.GetAdmin(name, psw);
    }

    /**
     * Map names in page form are turned back into the database form, and names already in that
     * form pass through unchanged.
     */
    public static void DeleteMapEntry(String map, String SteamID) throws ErrorMessageDisplay {
        map = ConvertPageNameToDBName(map);
        DataMapper.DeleteMapEntry(map, SteamID);
    }

    // Turns "<name> Stage: <number>" back into the database form "<name>S<number>".
    private static String ConvertPageNameToDBName(String map) {
        int Stage = 0;
        int l_iLength = map.length() - 1;
        // Only names ending in a digit and containing "Stage:" are rewritten; all others are
        // returned as given.
        if (Character.isDigit(map.charAt(l_iLength)) && map.contains("Stage:")) {
            while (Character.isDigit(map.charAt(l_iLength))) {
                l_iLength--;
            }
            // Steps forward onto the first digit. In "bhop_a Stage: 3" the walk stops at the space
            // at index 13, so the stage text starts at 14 and Stage becomes 3.
            l_iLength++;
            if (l_iLength < map.length()) {
                Stage = Integer.valueOf(map.substring(l_iLength, map.length()));
            }
            // Moves back over the 8 characters of " Stage: ", so 14 - 8 = 6 and substring(0, 6)
            // gives "bhop_a", which becomes "bhop_aS3".
            l_iLength = l_iLength - 8;
            StringBuilder sb = new StringBuilder();
            sb = sb.append(map.substring(0, l_iLength)).append("S").append(Stage);
            map = sb.toString();
        }
        return map;
    }
    
    /**
     * IDs containing "U" are treated as Steam3 and turned into "STEAM_0:Y:Z" by way of the
     * community ID, and other IDs are used as given. IDs with no leaderboard entry in HM are
     * dropped.
     */
    private static List<Users> ConvertSteam3ToSteam2(List<String> IngamePlayersSteamID, Map<String, Users> HM){
        List<Users> IngamePlayers = new ArrayList();
        String Convert3To64To2 = "";
        for (int i = 0;i<IngamePlayersSteamID.size();i++){
            if (IngamePlayersSteamID.get(i).contains("U")){
                Convert3To64To2 = convertCommunityIdToSteamId(convertSteamIdToCommunityId(IngamePlayersSteamID.get(i)));
            }else {
                Convert3To64To2 = IngamePlayersSteamID.get(i);
        }
        Users user = HM.get(Convert3To64To2);
        if (user!=null){
            IngamePlayers.add(user);
        } 
        }             
        return IngamePlayers;
    }
    
    /**
     * 76561197960265929 % 2 = 1 and (76561197960265929 - 76561197960265728 - 1) / 2 = 100, giving
     * "STEAM_0:1:100"; the first field is always written as 0.
     */
    public static String convertCommunityIdToSteamId(long communityId) {
        long steamId1 = communityId % 2;
        long steamId2 = (communityId - 76561197960265728L - steamId1) / 2;
        return "STEAM_0:" + steamId1 + ":" + steamId2;
    }

    public static Map<String, String> getAllAdmins() throws ErrorMessageDisplay{
        Map<String, String> HM = DataMapper.getAllAdmins();
        return HM;
    }

    public static void createAdmin(String name, String password, String role) throws ErrorMessageDisplay{
        DataMapper.createAdmin(name, password, role);
    }

    /**
     * The first loop only builds database-form names for the queries. The returned boards keep the
     * page-form names and hold one MapValues per timed player, with a 0-based position and the
     * rank carried by the returned user.
     */
    public static List<MapBoard> getAllMapValues(List<MapBoard> AllMapColoumns, List<Users> LeaderBoard) throws ErrorMessageDisplay {
        List<MapBoard> AllMapCloumnsToDB = new ArrayList();
        List<MapValues> mv = new ArrayList<>();
        List<MapBoard> allMapBoards = new ArrayList<>();
        LinkedHashMap<Users, Float> MapRelatedHashMap = new LinkedHashMap<>();
        
        for (int i = 0; i<AllMapColoumns.size();i++){
            MapBoard maps = new MapBoard(ConvertPageNameToDBName(AllMapColoumns.get(i).getMapName()), mv);
            AllMapCloumnsToDB.add(maps);
        }
        for (int i = 0; i < AllMapColoumns.size(); i++) {
            // A new list for each map keeps the boards from sharing rows.
            mv = new ArrayList<>();
            MapRelatedHashMap = DataMapper.GetMapRelatedTimes(AllMapCloumnsToDB.get(i), LeaderBoard);
            List<Users> HashmaprelatedUsers = new ArrayList<>(MapRelatedHashMap.keySet());
            List<Float> HashmaprelatedFloats = new ArrayList<>(MapRelatedHashMap.values());
            for (int j = 0; j < MapRelatedHashMap.size(); j++) {
                MapValues mv1 = new MapValues(j, HashmaprelatedUsers.get(j), HashmaprelatedFloats.get(j), HashmaprelatedUsers.get(j).getRank());
                mv.add(mv1);
            }
            MapBoard maps = new MapBoard(AllMapColoumns.get(i).getMapName(), mv);
            allMapBoards.add(maps);
        }
        return allMapBoards;
    }

    /**
     * True when any user in the list has exactly the given Steam ID.
     */
    public boolean containsSteamID(final List<Users> list, final String name) {
        return list.stream().map(Users::getSteamID).filter(name::equals).findFirst().isPresent();
    }

    /**
     * The Points argument is ignored. The result is floor((PlayerCount - Position) / PlayerCount *
     * 100) in float arithmetic, so place 0 always scores 100, and the callers call it only inside
     * loops where PlayerCount is at least 1.
     */
    public static int ConvertPositionToPoints(int Position, int PlayerCount, int Points) {
        Points = (int) Math.floor((float) (PlayerCount - Position) / PlayerCount * 100);
        return Points;
    }
}

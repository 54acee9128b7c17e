/*
 * Runs LogicFacade's public methods against the fixture, rebuilt before each test: points and
 * ranks over all maps, the entries of each map, the avatar refresh from the Steam Web API at
 * steam.api.url, and SteamID conversion.
 */
package QuareNor;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class LogicFacadeTest {

    @Before
    public void loadFixture() throws Exception {
        Fixture.load();
    }

    private static String points(List<Users> leaderBoard) {
        // One player as rank, name and points, for example 1 Bravo 216.
        return leaderBoard.stream().map(u -> u.getRank() + " " + u.getName() + " " + u.getPlayerPoints())
                .collect(Collectors.joining(", "));
    }

    @Test
    public void everyMapAndStageGivesPointsByPosition() throws Exception {
        List<Users> leaderBoard = LogicFacade.GetAllUsersNameSteamIdAvatar(null);
        LogicFacade.getPlayerPointsAndRank(leaderBoard, LogicFacade.GetAllMapColoumns(), false);
        // kitsune 100/66/33, its stage 100/50, mesa 100/50
        assertEquals("1 Bravo 216, 2 Alpha 150, 3 Charlie 133", points(leaderBoard));
    }

    @Test
    public void eachMapHoldsOnlyItsOwnEntries() throws Exception {
        List<Users> leaderBoard = LogicFacade.GetAllUsersNameSteamIdAvatar(null);
        List<MapBoard> maps = LogicFacade.GetAllMapColoumns();
        LogicFacade.getPlayerPointsAndRank(leaderBoard, maps, false);
        List<MapBoard> boards = LogicFacade.getAllMapValues(maps, leaderBoard);
        String stage = boards.get(1).getMapName() + ": " + boards.get(1).getMapvalues().stream()
                .map(v -> v.getPosition() + " " + v.getUser().getName() + " " + v.getTime() + " " + v.getMapPoints())
                .collect(Collectors.joining(", "));
        // Positions count from 0 and follow time, fastest first.
        assertEquals("surf_kitsune Stage: 2: 0 Bravo 3.0 1, 1 Alpha 4.0 2", stage);
        assertEquals(3, boards.get(0).getMapvalues().size());
        assertEquals(2, boards.get(2).getMapvalues().size());
    }

    @Test
    public void avatarsAreRefreshedFromSteam() throws Exception {
        // The refresh writes each returned avatarfull over the stored avatar; a player missing
        // from the answer keeps the old value.
        LogicFacade.UpdatePlayerAvatarsToDB(LogicFacade.GetAllUsersNameSteamIdAvatar(null));
        String avatars = LogicFacade.GetAllUsersNameSteamIdAvatar(null).stream()
                .map(u -> u.getName() + " " + u.getAvatar()).sorted().collect(Collectors.joining(", "));
        // Charlie has no Steam profile in the stand-in
        assertEquals("Alpha http://localhost/avatars/alpha_full.jpg, Bravo http://localhost/avatars/bravo_full.jpg, "
                + "Charlie old_charlie.jpg", avatars);
    }

    @Test
    public void steamIdFormsConvert() {
        // The community id is 76561197960265728 + 2 × 5 + 1 for STEAM_0:1:5 and 76561197960265728
        // + 11 for [U:1:11], so both forms give the same number.
        assertEquals(76561197960265739L, LogicFacade.convertSteamIdToCommunityId("STEAM_0:1:5"));
        assertEquals(76561197960265739L, LogicFacade.convertSteamIdToCommunityId("[U:1:11]"));
        // Text in neither form gives 0.
        assertEquals(0, LogicFacade.convertSteamIdToCommunityId("Alpha"));
        // Going back, 739 − 728 = 11 is odd, giving STEAM_0:1:5.
        assertEquals("STEAM_0:1:5", LogicFacade.convertCommunityIdToSteamId(76561197960265739L));
    }
}

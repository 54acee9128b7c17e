/*
 * Drives FrontController through Spring's mock servlet objects against the fixture database,
 * checking which JSP each command forwards to and what it leaves in the session, the request or
 * the tables. Every send within a test shares one MockHttpSession, so a sign-in or a loaded
 * leaderboard carries over to later commands.
 */
package Presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import QuareNor.Fixture;
import QuareNor.LogicFacade;
import QuareNor.MapBoard;
import QuareNor.Users;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class FrontControllerTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty session.
     */
    private final MockHttpSession session = new MockHttpSession();
    /**
     * Kept after send so that a test can read request attributes such as error.
     */
    private MockHttpServletRequest request;

    @Before
    public void loadFixture() throws Exception {
        Fixture.load();
    }

    // Sends the parameters (name, value, ...) as the container would; returns the view forwarded to.
    private String send(String... parameters) throws Exception {
        request = new MockHttpServletRequest("POST", "/FrontController");
        request.setSession(session);
        // Parameters come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < parameters.length; i += 2) {
            request.addParameter(parameters[i], parameters[i + 1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        new FrontController().service(request, response);
        // The forwarded URL is the view name plus .jsp, as processRequest builds it.
        return response.getForwardedUrl();
    }

    @Test
    public void leaderboardRanksAllMapsThenAddsInGamePoints() throws Exception {
        // With no command parameter, the request still ends on Content.jsp and leaves three maps
        // in the session.
        assertEquals("Content.jsp", send());
        assertEquals(3, ((List<MapBoard>) session.getAttribute("MapBoard")).size());
        // A later view in the same session adds the current map's and its stage's points for the
        // players in game: Alpha (as [U:1:11]) and Charlie
        assertEquals("Content.jsp", send("command", "DisplayContent"));
        String points = ((List<Users>) session.getAttribute("LeaderBoard")).stream()
                .map(u -> u.getRank() + " " + u.getName() + " " + u.getPlayerPoints()).collect(Collectors.joining(", "));
        // Against the ranking without in-game points (Bravo 216, Alpha 150, Charlie 133), only
        // Alpha gains, by 200, and Charlie, by 50, which lifts Alpha to first.
        assertEquals("1 Alpha 350, 2 Bravo 216, 3 Charlie 183", points);
        // Both views share one avatar thread
        assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getEnclosingClass() == DisplayContent.class).count());
    }

    @Test
    public void noMapsShowsTheMessage() throws Exception {
        Fixture.load("DELETE FROM times");
        assertEquals("Error.jsp", send());
        assertEquals("No maps available, call rowan", request.getAttribute("error"));
    }

    @Test
    public void mapInfo() throws Exception {
        assertEquals("MapInfo.jsp", send("command", "mapfnfo"));
    }

    @Test
    public void playerInfoGivesTheCommunityId() throws Exception {
        send();
        // STEAM_0:1:5 gives 76561197960265728 + 5 × 2 + 1 = 76561197960265739.
        assertEquals("PlayerInfo.jsp", send("command", "playerinfo", "player", "STEAM_0:1:5"));
        assertEquals("76561197960265739", session.getAttribute("CommunityID"));
        assertEquals("Error.jsp", send("command", "playerinfo", "player", "STEAM_0:1:99"));
        // Invalidating the shared session makes the same lookup that just worked forward to the
        // timeout view.
        session.invalidate();
        assertEquals("SessionTimeoutRedirect.jsp", send("command", "playerinfo", "player", "STEAM_0:1:5"));
    }

    @Test
    public void adminLogin() throws Exception {
        assertEquals("AdminLogin.jsp", send("command", "adminLogin"));
    }

    @Test
    public void signInByRole() throws Exception {
        // A wrong password leaves the user on Content without VerifyAdmin; role 1 also lands on
        // Content but without adminMap, and only role 2 reaches AdminPage, with all admins sorted
        // by name.
        assertEquals("Content.jsp", send("command", "Authenticatelogin", "uname", "mod", "psw", "wrong"));
        assertNull(session.getAttribute("VerifyAdmin"));
        assertEquals("Content.jsp", send("command", "Authenticatelogin", "uname", "mod", "psw", "modpw"));
        assertEquals(1, session.getAttribute("VerifyAdmin"));
        assertNull(session.getAttribute("adminMap"));
        assertEquals("AdminPage.jsp", send("command", "Authenticatelogin", "uname", "boss", "psw", "bosspw"));
        assertEquals(2, session.getAttribute("VerifyAdmin"));
        assertEquals("{boss=2, mod=1}", session.getAttribute("adminMap").toString());
    }

    @Test
    public void deleteEntryRemovesAStageTime() throws Exception {
        assertEquals("AdminLogin.jsp", send("command", "DeleteEntry", "PlayerRelatedMap", "surf_kitsune Stage: 2",
                "DeleteIndex", "STEAM_0:0:11"));
        // STEAM_0:0:11 is Bravo, whose stage time 3 is the middle value; the delete is refused
        // until an admin signs in, and then role 1 is enough.
        assertEquals(Arrays.asList(12f, 3f, 25f), LogicFacade.GetSpecificPlayerTimes("STEAM_0:0:11"));
        send("command", "Authenticatelogin", "uname", "mod", "psw", "modpw");
        assertEquals("Content.jsp", send("command", "DeleteEntry", "PlayerRelatedMap", "surf_kitsune Stage: 2",
                "DeleteIndex", "STEAM_0:0:11"));
        assertEquals(Arrays.asList(12f, 25f), LogicFacade.GetSpecificPlayerTimes("STEAM_0:0:11"));
    }

    @Test
    public void createdAdminCanSignIn() throws Exception {
        assertEquals("AdminLogin.jsp", send("command", "CreateAdmin", "name", "eve", "psw1", "evepw", "Role", "2"));
        send("command", "Authenticatelogin", "uname", "mod", "psw", "modpw");
        // A role-1 admin is sent back to AdminLogin and the table stays unchanged; only role 2
        // creates admins, and carol's role text 1 comes back as the integer 1 on sign-in.
        assertEquals("AdminLogin.jsp", send("command", "CreateAdmin", "name", "eve", "psw1", "evepw", "Role", "2"));
        assertEquals("{boss=2, mod=1}", LogicFacade.getAllAdmins().toString());
        send("command", "Authenticatelogin", "uname", "boss", "psw", "bosspw");
        assertEquals("AdminPage.jsp", send("command", "CreateAdmin", "name", "carol", "psw1", "carolpw", "Role", "1"));
        assertEquals("{boss=2, carol=1, mod=1}", session.getAttribute("adminMap").toString());
        send("command", "Authenticatelogin", "uname", "carol", "psw", "carolpw");
        assertEquals(1, session.getAttribute("VerifyAdmin"));
    }
}

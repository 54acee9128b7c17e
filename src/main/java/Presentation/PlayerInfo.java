package Presentation;

import QuareNor.ErrorMessageDisplay;
import QuareNor.LogicFacade;
import QuareNor.Users;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class PlayerInfo extends Command {
    
    @Override
    String execute(HttpServletRequest request, HttpServletResponse response) throws ErrorMessageDisplay {
        //Get the user steamID from the request
        String PlayerIndexSteamID  = request.getParameter("player");
        Users user;
        String SteamID64;
        //Declare session to hold our leaderboard, player and everything else
        HttpSession session = request.getSession(false);
        if (session != null){
            //Get the leaderboard stored in the session
            List<Users> users = (List<Users>) session.getAttribute("LeaderBoard");
            //Find the player matching the steamID
            user = LogicFacade.getUser(PlayerIndexSteamID, users);
            //Convert the steamid to communityId
            SteamID64 = Long.toString(LogicFacade.convertSteamIdToCommunityId(user.getSteamID()));
            //Store the communityId so the player info page can use it
            session.setAttribute("CommunityID", SteamID64);
            return "PlayerInfo";
        }else {
            return "SessionTimeoutRedirect";
        }
    }
}

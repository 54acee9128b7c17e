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
        String PlayerIndexSteamID  = request.getParameter("player");
        Users user;
        String SteamID64;
        HttpSession session = request.getSession();
        if (session != null){
            List<Users> users = (List<Users>) session.getAttribute("LeaderBoard");
            user = LogicFacade.getUser(PlayerIndexSteamID, users);
            SteamID64 = Long.toString(LogicFacade.convertSteamIdToCommunityId(user.getSteamID()));
            session.setAttribute("CommunityID", SteamID64);
            return "PlayerInfo";
        }else {
            return "SessionTimeoutRedirect";
        }
    }
}

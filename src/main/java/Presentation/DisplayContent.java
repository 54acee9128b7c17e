package Presentation;

import QuareNor.ErrorMessageDisplay;
import QuareNor.LogicFacade;
import QuareNor.MapBoard;
import QuareNor.Users;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DisplayContent extends Command {
    
    @Override
    String execute(HttpServletRequest request, HttpServletResponse response) throws ErrorMessageDisplay{
    try {
        HttpSession session = request.getSession();
        List<Users> PlayerLeaderBoard = (List<Users>) session.getAttribute("LeaderBoard");
        List<MapBoard> mapBoard = (List<MapBoard>) session.getAttribute("MapBoard");
        List<Users> UpdateDBAvatars;
        boolean firsttime = session.getAttribute("first") != null;
            
            PlayerLeaderBoard = LogicFacade.GetAllUsersNameSteamIdAvatar(PlayerLeaderBoard);
            UpdateDBAvatars = PlayerLeaderBoard;
            if (mapBoard == null) {
                mapBoard = LogicFacade.GetAllMapColoumns();
            }

             PlayerLeaderBoard = LogicFacade.getPlayerPointsAndRank(PlayerLeaderBoard, mapBoard, firsttime);
             mapBoard = LogicFacade.getAllMapValues(mapBoard, PlayerLeaderBoard);
            
            if (mapBoard.size() < 1) {
                throw new ErrorMessageDisplay("No maps available, call rowan");
            }
             session.setAttribute("first", firsttime);
             session.setAttribute("LeaderBoard", PlayerLeaderBoard);
             session.setAttribute("MapBoard", mapBoard); 
             // Refreshes the stored player avatars every three hours
             Thread t = new Thread () {
                 
                @Override
                public void run() {
                    while(true){  
                   try {
                       LogicFacade.UpdatePlayerAvatarsToDB(UpdateDBAvatars);
                       sleep(10800000);
                   } catch (IOException | InterruptedException | ErrorMessageDisplay ex) {
                       Logger.getLogger(DisplayContent.class.getName()).log(Level.SEVERE, null, ex);
                   }
                }
                }
               
            };
            t.start();
        } catch (SQLException | IOException | PropertyVetoException ex) {
            Logger.getLogger(DisplayContent.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "Content";
    }
}

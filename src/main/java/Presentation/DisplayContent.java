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

    //The one background thread that refreshes the avatars, and the latest leaderboard it refreshes
    static Thread avatarThread;
    private static volatile List<Users> UpdateDBAvatars;
    
    @Override
    String execute(HttpServletRequest request, HttpServletResponse response) throws ErrorMessageDisplay{
    try {
        HttpSession session = request.getSession();
        List<Users> PlayerLeaderBoard = (List<Users>) session.getAttribute("LeaderBoard");
        List<MapBoard> mapBoard = (List<MapBoard>) session.getAttribute("MapBoard");
        //Check whether the page has been displayed before in this session
        boolean shownBefore = session.getAttribute("first") != null;
            
            //Retrieve the players' names, steamIDs and avatars
            PlayerLeaderBoard = LogicFacade.GetAllUsersNameSteamIdAvatar(PlayerLeaderBoard);
            //Kept for the background thread that writes the avatars to the database every 3 hours
            UpdateDBAvatars = PlayerLeaderBoard;
            //Load the map columns if they are not in the session yet
            if (mapBoard == null) {
                mapBoard = LogicFacade.GetAllMapColoumns();
            }

             PlayerLeaderBoard = LogicFacade.getPlayerPointsAndRank(PlayerLeaderBoard, mapBoard, shownBefore);
             //Get all map values and put them into an object, which goes into an array
             mapBoard = LogicFacade.getAllMapValues(mapBoard, PlayerLeaderBoard);
            
            if (mapBoard.size() < 1) {
                throw new ErrorMessageDisplay("No maps available, call rowan");
            }
             session.setAttribute("first", shownBefore);
             //Used to send data to the jsp so we can display it
             session.setAttribute("LeaderBoard", PlayerLeaderBoard);
             session.setAttribute("MapBoard", mapBoard); 
             // Refreshes the stored player avatars every three hours, in one thread for all requests
             synchronized (DisplayContent.class) {
             if (avatarThread == null || !avatarThread.isAlive()) {
             avatarThread = new Thread () {
                 
                @Override
                public void run() {
                    while(true){  
                   try {
                       LogicFacade.UpdatePlayerAvatarsToDB(UpdateDBAvatars);
                   } catch (IOException | ErrorMessageDisplay ex) {
                       Logger.getLogger(DisplayContent.class.getName()).log(Level.SEVERE, null, ex);
                   }
                   try {
                       sleep(10800000);  //Update database every 3 hours, also after an error
                   } catch (InterruptedException ex) {
                       return;  //Stopped when the application stops
                   }
                }
                }
               
            };
            avatarThread.start();
             }
             }
        } catch (SQLException | IOException | PropertyVetoException ex) {
            Logger.getLogger(DisplayContent.class.getName()).log(Level.SEVERE, null, ex);
            throw new ErrorMessageDisplay("The leaderboard could not be loaded");
        }
        return "Content";
    }
}

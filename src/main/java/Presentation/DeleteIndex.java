package Presentation;

import QuareNor.ErrorMessageDisplay;
import QuareNor.LogicFacade;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeleteIndex extends Command {
    
    @Override
    String execute(HttpServletRequest request, HttpServletResponse response) throws ErrorMessageDisplay {
        //Only a signed-in admin may delete an entry
        if (request.getSession().getAttribute("VerifyAdmin") == null) {
            return "AdminLogin";
        }
        //Get the parameters from the request
        String playermap = request.getParameter("PlayerRelatedMap");
        String SteamId = request.getParameter("DeleteIndex");

        //Call the method in our Business Logic layer to delete the mapEntry
        LogicFacade.DeleteMapEntry(playermap, SteamId);
        return "Content";
    }
}

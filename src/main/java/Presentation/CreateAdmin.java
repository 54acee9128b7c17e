package Presentation;

import QuareNor.ErrorMessageDisplay;
import QuareNor.LogicFacade;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CreateAdmin extends Command {
    
    @Override
    String execute(HttpServletRequest request, HttpServletResponse response) throws ErrorMessageDisplay {
        HttpSession session = request.getSession();
        //Only a signed-in admin of role 2 may create admins
        Integer VerifyAdmin = (Integer) session.getAttribute("VerifyAdmin");
        if (VerifyAdmin == null || VerifyAdmin < 2) {
            return "AdminLogin";
        }
        String name = request.getParameter("name");
        String password = request.getParameter("psw1");
        String role = request.getParameter("Role");
        
        LogicFacade.createAdmin(name, password, role);

        //Get All Admins and add it to the session so that the admin page can display all the admins
        Map<String, String> HM = LogicFacade.getAllAdmins();
        session.setAttribute("adminMap", HM);
        return "AdminPage";
    }
}

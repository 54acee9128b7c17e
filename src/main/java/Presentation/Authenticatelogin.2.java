package Presentation;

import QuareNor.ErrorMessageDisplay;
import QuareNor.LogicFacade;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Authenticatelogin extends Command
{
    @Override
    String execute(HttpServletRequest request, HttpServletResponse response) throws ErrorMessageDisplay
    {
        String name = request.getParameter("uname");
        String psw = request.getParameter("psw");
        int VerifyAdmin = LogicFacade.GetAdmin(name,psw);
        if(VerifyAdmin > 0)
        {
            HttpSession session = request.getSession();
            session.setAttribute("VerifyAdmin", VerifyAdmin);
            session.setAttribute("AdminName", name);
            if(VerifyAdmin < 2)
            {
                return "Content";
            }
            else{
                Map<String, String> HM = LogicFacade.getAllAdmins();
                session.setAttribute("adminMap", HM);
                return "AdminPage";
            }
        }
        else
        {
            return "Content";
        }
    }
}

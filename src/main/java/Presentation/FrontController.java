/*
 * GET and POST both go through processRequest, which lets the command choose a view name and then
 * forwards to the JSP of that name; destroy stops the avatar thread held in DisplayContent's
 * static field.
 */
package Presentation;

import QuareNor.ErrorMessageDisplay;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs the command named by the request parameter "command" and forwards to the view it names;
 * an ErrorMessageDisplay's message is shown on the Error view.
 */
@WebServlet(name = "FrontController", urlPatterns = {"/FrontController"})
public class FrontController extends HttpServlet {

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String view;
        try {
            view = Command.from(request).execute(request, response);
        } catch (ErrorMessageDisplay ex) {
            request.setAttribute("error", ex.getMessage());
            // The message travels as the request attribute error, which lives only for this
            // forward.
            view = "Error";
        }
        // A view name v forwards to v.jsp, for example Content to Content.jsp.
        request.getRequestDispatcher(view + ".jsp").forward(request, response);
    }

    @Override
    public void destroy() {
        // The check covers the field never having been set.
        if (DisplayContent.avatarThread != null) {
            DisplayContent.avatarThread.interrupt();
        }
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }
}

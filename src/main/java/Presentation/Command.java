/*
 * Maps the request's command parameter to a Command that is shared across requests; its execute
 * returns a view name.
 */
package Presentation;

import QuareNor.ErrorMessageDisplay;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

abstract class Command {

    /**
     * Null until the first call to from; each entry is one instance reused by every request.
     */
    private static HashMap<String, Command> commands;
    private static String getCommand;

    private static void initCommands() {
        commands = new HashMap();
        commands.put("DisplayContent", new DisplayContent());
        commands.put("mapfnfo", new MapInfo());
        commands.put("playerinfo", new PlayerInfo());
        commands.put("adminLogin", new AdminLogin());
        commands.put("Authenticatelogin", new Authenticatelogin());
        commands.put("DeleteEntry", new DeleteIndex());
        commands.put("CreateAdmin", new CreateAdmin());
   }

    /**
     * Synchronized so the null check and initCommands run only once, even when requests arrive
     * together.
     */
    static synchronized Command from(HttpServletRequest request) throws ErrorMessageDisplay {
        String commandName = request.getParameter("command");
        getCommand = commandName;
        if (commands == null) {
            initCommands(); // lazy initialization of the commands map
        }
        // An unknown or missing command falls back to a new DisplayContent instead of null.
        return commands.getOrDefault(commandName, new DisplayContent());
    }

    abstract String execute(HttpServletRequest request, HttpServletResponse response) throws ErrorMessageDisplay;

}

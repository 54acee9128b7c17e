/*
 * Command that only returns the MapInfo view name, without reading the request or session.
 */
package Presentation;

import QuareNor.ErrorMessageDisplay;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MapInfo extends Command {
    
    @Override
    String execute(HttpServletRequest request, HttpServletResponse response) throws ErrorMessageDisplay {
            return "MapInfo";
    }
}

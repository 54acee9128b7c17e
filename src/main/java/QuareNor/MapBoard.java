/*
 * Mutable holder pairing a map name with a list of MapValues entries; the constructor and setters
 * store what they are given without checks or copies.
 */
package QuareNor;

import java.util.List;

public class MapBoard {
    private String mapName;
    private List<MapValues> mapvalues;

    public MapBoard(String mapName, List<MapValues> mapvalues) {
        this.mapName = mapName;
        // The caller's list is kept by reference, so later changes to it show through
        // getMapvalues.
        this.mapvalues = mapvalues;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public List<MapValues> getMapvalues() {
        return mapvalues;
    }

    public void setMapvalues(List<MapValues> mapvalues) {
        this.mapvalues = mapvalues;
    }
}

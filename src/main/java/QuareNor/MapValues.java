/*
 * Mutable record of one user's entry: a position, a Users reference, a float time and integer
 * points, read and replaced through plain getters and setters.
 */
package QuareNor;

public class MapValues {
    private int position;
    private Users user;
    private float time;
    private int mapPoints;
    /**
     * No range checks are made, so zero, negative or null values are stored as given.
     */
    public MapValues(int position, Users user, float time, int mapPoints) {
        this.position = position;
        this.user = user;
        this.time = time;
        this.mapPoints = mapPoints;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Users getUser() {
        return user;
    }

    public void setUser(Users user) {
        this.user = user;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public int getMapPoints() {
        return mapPoints;
    }

    public void setMapPoints(int mapPoints) {
        // Setters change this object in place, so any list holding it sees the new value.
        this.mapPoints = mapPoints;
    }
}

/*
 * Holds one player: SteamID, name and avatar are set once by the constructor, and rank and points
 * are the only fields with setters.
 */
package QuareNor;

/**
 * A player on the leaderboard: SteamID, name, avatar link, rank and points.
 */
public class Users {
    /**
     * No equals or hashCode is defined, so maps keyed by Users, such as the one GetMapTimes
     * returns, match by object identity.
     */
    private String steamID;
    private String name;
    private String avatar;
    private int rank;
    private int playerPoints;

    public Users(String steamID, String name, String avatar, int rank, int playerPoints) {
        this.steamID = steamID;
        this.name = name;
        this.avatar = avatar;
        this.rank = rank;
        this.playerPoints = playerPoints;
    }

    public String getSteamID() {
        return steamID;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPlayerPoints() {
        return playerPoints;
    }

    public void setPlayerPoints(int playerPoints) {
        this.playerPoints = playerPoints;
    }
}

package cn.cyritra.app.models;

/**
 * A game that earns points: its name, a short abstract, the points ratio shown beside it and the
 * page that runs it.
 */
public class PointGame {

    private String gameName;
    private String gameAbstract;
    private String gameRatio;
    private String gameUrl;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameAbstract() {
        return gameAbstract;
    }

    public void setGameAbstract(String gameAbstract) {
        this.gameAbstract = gameAbstract;
    }

    public String getGameRatio() {
        return gameRatio;
    }

    public void setGameRatio(String gameRatio) {
        this.gameRatio = gameRatio;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }
}

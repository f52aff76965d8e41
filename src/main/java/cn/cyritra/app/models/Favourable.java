package cn.cyritra.app.models;

/**
 * A promotion row: its picture (a drawable id) and its title.
 */
public class Favourable {

    private int pic;
    private String title;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

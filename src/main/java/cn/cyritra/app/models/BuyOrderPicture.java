package cn.cyritra.app.models;

/**
 * One picture of a buy order: the local file shown in the list and the URL it was uploaded to.
 * The entry marked "one" is the add-picture tile, whose path holds a drawable id.
 */
public class BuyOrderPicture {

    private boolean one;
    private boolean set;
    private String picPath;
    private String picUrl;

    public boolean isOne() {
        return one;
    }

    public void setOne(boolean one) {
        this.one = one;
    }

    /** The path is a URL to load rather than a local file. */
    public boolean isSet() {
        return set;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}

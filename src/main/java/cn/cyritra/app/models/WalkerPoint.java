/*
 * Public-field holder of an id, a title and a latitude/longitude pair.
 */
package cn.cyritra.app.models;

public class WalkerPoint {

    public int id;
    public String title;
    public double lat;
    public double lon;
}

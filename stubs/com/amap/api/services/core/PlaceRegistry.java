// Stand-in for the AMap search SDK's place data: the places a test or run registers; all searches work over these.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one static list of places that tests add and clear, shared by every search: nearest point
 * by great-circle distance within a radius, keyword search on name or street, and geocoding that
 * matches when text and a name or street contain each other. Each search keeps only places in the
 * city given by code, adcode or name prefix; a null or empty city keeps all.
 */
public final class PlaceRegistry {
    public static final class Place {
        public final String name, address, number, province, city, cityCode, adCode, district;
        public final double lat, lng;

        Place(String name, String address, String number, String province, String city, String cityCode, String adCode,
              String district, double lat, double lng) {
            this.name = n(name); this.address = n(address); this.number = n(number); this.province = n(province);
            this.city = n(city); this.cityCode = n(cityCode); this.adCode = n(adCode); this.district = n(district);
            this.lat = lat; this.lng = lng;
        }

        /** Province (once, where the city is one), city, district, street and number. */
        public String formatAddress() {
            String street = address + number;
            String local = street.startsWith(city) ? street : city + (street.startsWith(district) ? "" : district) + street;
            return local.startsWith(province) ? local : province + local;
        }

        public PoiItem toPoiItem() { return new PoiItem(this); }

        boolean inCity(String c) {
            return c == null || c.isEmpty() || c.equals(cityCode) || c.equals(adCode) || city.startsWith(c);
        }
    }

    private static String n(String s) { return s == null ? "" : s; }

    private static final List<Place> PLACES = new CopyOnWriteArrayList<Place>();

    /** A place: its name, street and number, province, city (its codes) and district, and its point. */
    public static void add(String name, String address, String number, String province, String city, String cityCode,
                           String adCode, String district, double lat, double lng) {
        PLACES.add(new Place(name, address, number, province, city, cityCode, adCode, district, lat, lng));
    }

    public static void clear() { PLACES.clear(); }

    /** The place nearest the point within radius metres, or null. */
    public static Place nearest(double lat, double lng, double radius) {
        Place best = null;
        for (Place p : PLACES) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= radius && (best == null || d < distance(lat, lng, best.lat, best.lng))) best = p;
        }
        return best;
    }

    public static List<Place> search(String keyword, String city) {
        List<Place> found = new ArrayList<Place>();
        if (keyword == null || keyword.isEmpty()) return found;
        for (Place p : PLACES) {
            if (p.inCity(city) && (p.name.contains(keyword) || p.address.contains(keyword))) found.add(p);
        }
        return found;
    }

    public static List<Place> geocode(String text, String city) {
        List<Place> found = new ArrayList<Place>();
        if (text == null || text.isEmpty()) return found;
        for (Place p : PLACES) {
            if (p.inCity(city) && (text.contains(p.name) || text.contains(p.address)
                    || p.name.contains(text) || p.address.contains(text))) found.add(p);
        }
        return found;
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}

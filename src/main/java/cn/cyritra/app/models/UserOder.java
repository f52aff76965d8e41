/*
 * Keeps a user's order summary in static fields, so there is one process-wide copy shared by every
 * caller. The summary holds the average rating, the bad, good and total orders as strings, and an
 * int count.
 */
package cn.cyritra.app.models;

public class UserOder {

    /**
     * Because these are static, values persist until they are overwritten or the process ends.
     * Before any setter runs, they read as null, and count reads as 0.
     */
    private static String avgRating;
    private static String badOrder;
    private static String goodOrder;
    private static String sumOrder;

    private static int count = 0;

    public static int getCount() {
        return count;
    }

    public static void setCount(int c) {
        count = c;
    }

    public static String getSumOrder() {
        return sumOrder;
    }

    public static void setSumOrder(String sumOrder) {
        UserOder.sumOrder = sumOrder;
    }

    public static String getAvgRating() {
        return avgRating;
    }

    public static void setAvgRating(String avgRating) {
        UserOder.avgRating = avgRating;
    }

    public static String getBadOrder() {
        return badOrder;
    }

    public static void setBadOrder(String badOrder) {
        UserOder.badOrder = badOrder;
    }


    public static String getGoodOrder() {
        return goodOrder;
    }

    public static void setGoodOrder(String goodOrder) {
        UserOder.goodOrder = goodOrder;
    }
}

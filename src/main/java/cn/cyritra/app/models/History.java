/*
 * Holds one bill as the server's text, with no numbers parsed or checked.
 * ParseContent.getOrderDetail fills it from the bill's base_price, distance, loading_time,
 * distance_cost, loading_cost and total, in field order.
 */
package cn.cyritra.app.models;

/**
 * The bill of a finished order as BillActivity shows it (order-detail's bill: time is the loading time).
 */
public class History {
    private String basePrice;
    private String distance;
    private String time;
    private String distanceCost;
    /**
     * Holds loading_cost, the charge paired with the loading duration in time; total is also
     * copied as sent, not summed here.
     */
    private String timecost;
    private String total;

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(String distanceCost) {
        this.distanceCost = distanceCost;
    }

    public String getTimecost() {
        return timecost;
    }

    public void setTimecost(String timecost) {
        this.timecost = timecost;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

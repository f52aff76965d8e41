/*
 * Holds one pricing tier parsed by fastjson: a base price plus prices per unit distance and per
 * unit time, each bound to a snake_case JSON key by @JSONField. All three stay strings, so callers
 * must parse them before computing a fare.
 */
package cn.cyritra.app.models;

import com.alibaba.fastjson.annotation.JSONField;

public class PriceInfo {
    @JSONField(name = "price_per_unit_distance")
    private String distancePrice;
    @JSONField(name = "price_per_unit_time")
    private String timePrice;

    @JSONField(name = "base_price")
    private String basePrice;

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }


    public String getDistancePrice() {
        return distancePrice;
    }

    public void setDistancePrice(String distancePrice) {
        this.distancePrice = distancePrice;
    }

    public String getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(String timePrice) {
        this.timePrice = timePrice;
    }
}

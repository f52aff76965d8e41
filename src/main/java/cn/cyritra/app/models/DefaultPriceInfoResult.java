/*
 * Holds a pricing response parsed by fastjson: a success flag and up to three PriceInfo objects.
 * These are bound from the JSON keys type_1, type_2 and type_3 through @JSONField. Because of
 * those annotations, renaming a Java field does not change the JSON key it reads.
 */
package cn.cyritra.app.models;

import com.alibaba.fastjson.annotation.JSONField;

public class DefaultPriceInfoResult {

    @JSONField(name = "success")
    private boolean success;


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A key absent from the JSON leaves its field null.
     */
    @JSONField(name = "type_1")
    private PriceInfo priceInfo1;
    @JSONField(name = "type_2")
    private PriceInfo priceInfo2;
    @JSONField(name = "type_3")
    private PriceInfo priceInfo3;

    public PriceInfo getPriceInfo1() {
        return priceInfo1;
    }

    public void setPriceInfo1(PriceInfo priceInfo1) {
        this.priceInfo1 = priceInfo1;
    }

    public PriceInfo getPriceInfo2() {
        return priceInfo2;
    }

    public void setPriceInfo2(PriceInfo priceInfo2) {
        this.priceInfo2 = priceInfo2;
    }

    public PriceInfo getPriceInfo3() {
        return priceInfo3;
    }

    public void setPriceInfo3(PriceInfo priceInfo3) {
        this.priceInfo3 = priceInfo3;
    }
}

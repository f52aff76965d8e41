/*
 * An immutable event that pairs an order id with a remark string.
 */
package cn.cyritra.app.event;

public class EventOrderCanceled {

    public final long orderId;
    public final String remark;

    public EventOrderCanceled(long orderId, String remark) {
        this.orderId = orderId;
        this.remark = remark;
    }

}

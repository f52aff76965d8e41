/*
 * Carries one order push: the order id, the message kind, whether it was accepted, the driver JSON
 * and a reason. Only message, accepted and reason can be read back; orderId and driver have
 * setters but no getters here.
 */
package cn.cyritra.app.event;

import com.alibaba.fastjson.JSONObject;

/**
 * A push about one order: message is "order_status", "walker_status" or "cancel_order".
 */
public class EventOrder {

    private long orderId;
    private String message;
    /**
     * False unless set, so a push that never sets it reads as not accepted.
     */
    private boolean accepted;
    private JSONObject driver;
    private String reason;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setDriver(JSONObject driver) {
        this.driver = driver;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

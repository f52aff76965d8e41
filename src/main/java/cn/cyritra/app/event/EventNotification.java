/*
 * A mutable holder for one order notification: a message code, order id, time, status, walker
 * details, addresses, batch destination and reason. Each field has a plain getter and setter with
 * no checks, so any value, including null, is stored as given. Fields that are never set keep
 * their defaults: 0 for the numbers and null for the strings.
 */
package cn.cyritra.app.event;

public class EventNotification {

    /**
     * Stays 0 until setMessage is called, so 0 also covers "no code set".
     */
    private int message = 0;
    /**
     * An order id of 0 means setOrderId was never called.
     */
    private long orderId = 0;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String time = null;
    /**
     * Not initialised explicitly, so it defaults to 0 like message.
     */
    private int orderStatus;
    private String walkerName;
    private String walkerPhone;
    private String walkerPortrait;
    private String walkerCarNum;
    private String orderStartAddress;
    private String orderEndAddress;
    private String batchDestination;
    /**
     * Null until setReason is called.
     */
    private String reason = null;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getWalkerName() {
        return walkerName;
    }

    public void setWalkerName(String walkerName) {
        this.walkerName = walkerName;
    }

    public String getWalkerPhone() {
        return walkerPhone;
    }

    public void setWalkerPhone(String walkerPhone) {
        this.walkerPhone = walkerPhone;
    }

    public String getWalkerPortrait() {
        return walkerPortrait;
    }

    public void setWalkerPortrait(String walkerPortrait) {
        this.walkerPortrait = walkerPortrait;
    }

    public String getWalkerCarNum() {
        return walkerCarNum;
    }

    public void setWalkerCarNum(String walkerCarNum) {
        this.walkerCarNum = walkerCarNum;
    }

    public String getOrderStartAddress() {
        return orderStartAddress;
    }

    public void setOrderStartAddress(String orderStartAddress) {
        this.orderStartAddress = orderStartAddress;
    }

    public String getOrderEndAddress() {
        return orderEndAddress;
    }

    public void setOrderEndAddress(String orderEndAddress) {
        this.orderEndAddress = orderEndAddress;
    }

    public String getBatchDestination() {
        return batchDestination;
    }

    public void setBatchDestination(String batchDestination) {
        this.batchDestination = batchDestination;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

/*
 * Mutable record of one push message: a row id, message id, request id, message code, a times
 * count and a confirmed value, with plain getters and setters.
 */
package cn.cyritra.app.models;

public class PushMsg {
    /**
     * The fields have package access, so classes in cn.cyritra.app.models can read and write them
     * directly, bypassing the accessors.
     */
    int rowId;
    String msgId;
    int requestId;
    int msgCode;
    int times;
    /**
     * confirmed is an int, not a boolean, and its values are not restricted here.
     */
    int confirmed;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }
}

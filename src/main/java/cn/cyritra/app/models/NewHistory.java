/*
 * Mutable serializable record of one order: its ids, its type, status and rating codes, the walker
 * who handled it, a series of timestamps, bill amounts and the start and end addresses. Every
 * field has a plain getter and setter. Nothing is computed, parsed or checked, so values come back
 * exactly as they were set. Implementing Serializable lets whole instances go through Java
 * serialization.
 */
package cn.cyritra.app.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes instances serialized before the change unreadable.
 */
public class NewHistory implements Serializable {

    /**
     * orderId is text, while walkerId below is an int.
     */
    private String orderId;
    /**
     * orderType, orderStatus and orderRating are raw integer codes. Nothing here maps or validates
     * them, and an unset one reads as 0.
     */
    private int orderType;
    private int orderStatus;
    private int orderRating;
    /**
     * An unset walkerId reads as 0, which this class cannot tell apart from a real id of 0.
     */
    private int walkerId;
    private String walkerPortrait;
    private String walkerName;
    /**
     * All time fields are strings stored unparsed. Their format, and any order among them, is left
     * to the code that fills and reads them. An unset one is null.
     */
    private String orderCreateTime;
    private String orderBroadcastTime;
    private String orderAcceptedTime;
    private String orderArrivedTime;
    private String orderStartedTime;
    private String orderCompletedTime;
    /**
     * Bill amounts and the distance are strings, not numbers, so arithmetic on them needs parsing
     * first, and null means never set.
     */
    private String billBaseCost;
    private String billOtherCost;
    private String billDistance;
    private String billDistanceCost;
    private String billPayCost;
    private String billTotalCost;
    /**
     * Addresses are kept as free text, with no coordinates.
     */
    private String orderStartAddress;
    private String orderEndAddress;

    /**
     * orderGoodPrice and orderOtherFee are further untyped amounts, set separately from the bill
     * fields above.
     */
    private String orderGoodPrice;
    private String orderOtherFee;

    /**
     * The accessors below only read or replace a field. None of them copy, trim or validate.
     */
    public int getWalkerId() {
        return walkerId;
    }

    public void setWalkerId(int walkerId) {
        this.walkerId = walkerId;
    }

    public String getWalkerPortrait() {
        return walkerPortrait;
    }

    public void setWalkerPortrait(String walkerPortrait) {
        this.walkerPortrait = walkerPortrait;
    }

    public String getWalkerName() {
        return walkerName;
    }

    public void setWalkerName(String walkerName) {
        this.walkerName = walkerName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderRating() {
        return orderRating;
    }

    public void setOrderRating(int orderRating) {
        this.orderRating = orderRating;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderBroadcastTime() {
        return orderBroadcastTime;
    }

    public void setOrderBroadcastTime(String orderBroadcastTime) {
        this.orderBroadcastTime = orderBroadcastTime;
    }

    public String getOrderAcceptedTime() {
        return orderAcceptedTime;
    }

    public void setOrderAcceptedTime(String orderAcceptedTime) {
        this.orderAcceptedTime = orderAcceptedTime;
    }

    public String getOrderArrivedTime() {
        return orderArrivedTime;
    }

    public void setOrderArrivedTime(String orderArrivedTime) {
        this.orderArrivedTime = orderArrivedTime;
    }

    public String getOrderStartedTime() {
        return orderStartedTime;
    }

    public void setOrderStartedTime(String orderStartedTime) {
        this.orderStartedTime = orderStartedTime;
    }

    public String getOrderCompletedTime() {
        return orderCompletedTime;
    }

    public void setOrderCompletedTime(String orderCompletedTime) {
        this.orderCompletedTime = orderCompletedTime;
    }

    public String getBillBaseCost() {
        return billBaseCost;
    }

    public void setBillBaseCost(String billBaseCost) {
        this.billBaseCost = billBaseCost;
    }

    public String getBillOtherCost() {
        return billOtherCost;
    }

    public void setBillOtherCost(String billOtherCost) {
        this.billOtherCost = billOtherCost;
    }

    public String getBillDistance() {
        return billDistance;
    }

    public void setBillDistance(String billDistance) {
        this.billDistance = billDistance;
    }

    public String getBillDistanceCost() {
        return billDistanceCost;
    }

    public void setBillDistanceCost(String billDistanceCost) {
        this.billDistanceCost = billDistanceCost;
    }

    public String getBillPayCost() {
        return billPayCost;
    }

    public void setBillPayCost(String billPayCost) {
        this.billPayCost = billPayCost;
    }

    public String getBillTotalCost() {
        return billTotalCost;
    }

    public void setBillTotalCost(String billTotalCost) {
        this.billTotalCost = billTotalCost;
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

    public String getOrderGoodPrice() {
        return orderGoodPrice;
    }

    public void setOrderGoodPrice(String orderGoodPrice) {
        this.orderGoodPrice = orderGoodPrice;
    }

    public String getOrderOtherFee() {
        return orderOtherFee;
    }

    public void setOrderOtherFee(String orderOtherFee) {
        this.orderOtherFee = orderOtherFee;
    }
}

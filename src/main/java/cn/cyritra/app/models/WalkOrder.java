/*
 * Mutable data holder for one order record: each private field has a plain getter and setter that
 * store and return the value as given, with no validation, conversion or defaulting. Identifiers,
 * status, payment mode, walker type and order type are ints, so an unset one reads as 0. The
 * rating is a boxed Double and every other field is a String, so those read as null until set.
 * Timestamps and all bill amounts stay as text, so any arithmetic or date handling must parse them
 * where they are used.
 */
package cn.cyritra.app.models;

public class WalkOrder {
	/**
	 * Int fields start at 0, so a zero id cannot be told apart from an id that was never assigned.
	 */
	private int ownerId;
	private int orderId;
	/**
	 * Status is an opaque int code with no constants or transitions defined here, so its meaning
	 * lives with the code that sets and reads it.
	 */
	private int orderStatus;
	private int paymentMode;
	private String orderStartAddress;
	private String orderEndAddress;
	private String orderRemark;
	private int walkerId;
	private int walkerType;
	private String walkerName;
	private String walkerPortrait;
	private String walkerCarNum;
	/**
	 * Boxed so a missing rating can be null; unboxing it into a double while it is null throws
	 * NullPointerException.
	 */
	private Double walkerRating;
	private String walkerPhone;
	/**
	 * Lifecycle timestamps are kept as unparsed strings; nothing here checks their format or that
	 * they come in order.
	 */
	private String createTime;
	private String broadcastTime;
	private String acceptedTime;
	private String arrivedTime;
	private String startedTime;
	private String completedTime;
	/**
	 * Like status and paymentMode, orderType has no range check, so any int, including a negative
	 * one, is stored as given.
	 */
	private int orderType;
	/**
	 * Bill fields are strings, not numbers, so values such as the total are kept exactly as
	 * supplied. Callers must parse them before adding or comparing, and parsing a null or
	 * non-numeric one fails.
	 */
	private String billBaseMiles;
	private String billBasePrice;
	private String billDistance;
	private String billDistanceCost;
	private String billLoadingCost;
	private String billLoadingTime;
	private String billLoadingTimeUnit;
	private String billOtherFee;
	private String billPricePerKilometer;
	private String billPricePerLoadingTimeUnit;
	private String billRemark;
	private String billTotal;
	private String billFreeLoadingMinute;

	/**
	 * Accessors below are pass-throughs: a value read back is the same value or reference that was
	 * set, with no copying or trimming.
	 */
	public int getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public int getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(int paymentMode) {
		this.paymentMode = paymentMode;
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
	public String getOrderRemark() {
		return orderRemark;
	}
	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}
	public int getWalkerId() {
		return walkerId;
	}
	public void setWalkerId(int walkerId) {
		this.walkerId = walkerId;
	}
	public int getWalkerType() {
		return walkerType;
	}
	public void setWalkerType(int walkerType) {
		this.walkerType = walkerType;
	}
	public String getWalkerName() {
		return walkerName;
	}
	public void setWalkerName(String walkerName) {
		this.walkerName = walkerName;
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
	public Double getWalkerRating() {
		return walkerRating;
	}
	public void setWalkerRating(Double walkerRating) {
		this.walkerRating = walkerRating;
	}
	public String getWalkerPhone() {
		return walkerPhone;
	}
	public void setWalkerPhone(String walkerPhone) {
		this.walkerPhone = walkerPhone;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getBroadcastTime() {
		return broadcastTime;
	}
	public void setBroadcastTime(String broadcastTime) {
		this.broadcastTime = broadcastTime;
	}
	public String getAcceptedTime() {
		return acceptedTime;
	}
	public void setAcceptedTime(String acceptedTime) {
		this.acceptedTime = acceptedTime;
	}
	public String getArrivedTime() {
		return arrivedTime;
	}
	public void setArrivedTime(String arrivedTime) {
		this.arrivedTime = arrivedTime;
	}
	public String getStartedTime() {
		return startedTime;
	}
	public void setStartedTime(String startedTime) {
		this.startedTime = startedTime;
	}
	public String getCompletedTime() {
		return completedTime;
	}
	public void setCompletedTime(String completedTime) {
		this.completedTime = completedTime;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public String getBillBaseMiles() {
		return billBaseMiles;
	}
	public void setBillBaseMiles(String billBaseMiles) {
		this.billBaseMiles = billBaseMiles;
	}
	public String getBillBasePrice() {
		return billBasePrice;
	}
	public void setBillBasePrice(String billBasePrice) {
		this.billBasePrice = billBasePrice;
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
	public String getBillLoadingCost() {
		return billLoadingCost;
	}
	public void setBillLoadingCost(String billLoadingCost) {
		this.billLoadingCost = billLoadingCost;
	}
	public String getBillLoadingTime() {
		return billLoadingTime;
	}
	public void setBillLoadingTime(String billLoadingTime) {
		this.billLoadingTime = billLoadingTime;
	}
	public String getBillLoadingTimeUnit() {
		return billLoadingTimeUnit;
	}
	public void setBillLoadingTimeUnit(String billLoadingTimeUnit) {
		this.billLoadingTimeUnit = billLoadingTimeUnit;
	}
	public String getBillOtherFee() {
		return billOtherFee;
	}
	public void setBillOtherFee(String billOtherFee) {
		this.billOtherFee = billOtherFee;
	}
	public String getBillPricePerKilometer() {
		return billPricePerKilometer;
	}
	public void setBillPricePerKilometer(String billPricePerKilometer) {
		this.billPricePerKilometer = billPricePerKilometer;
	}
	public String getBillPricePerLoadingTimeUnit() {
		return billPricePerLoadingTimeUnit;
	}
	public void setBillPricePerLoadingTimeUnit(String billPricePerLoadingTimeUnit) {
		this.billPricePerLoadingTimeUnit = billPricePerLoadingTimeUnit;
	}
	public String getBillRemark() {
		return billRemark;
	}
	public void setBillRemark(String billRemark) {
		this.billRemark = billRemark;
	}
	public String getBillTotal() {
		return billTotal;
	}
	public void setBillTotal(String billTotal) {
		this.billTotal = billTotal;
	}
	public String getBillFreeLoadingMinute() {
		return billFreeLoadingMinute;
	}
	public void setBillFreeLoadingMinute(String billFreeLoadingMinute) {
		this.billFreeLoadingMinute = billFreeLoadingMinute;
	}
}

/*
 * Holds one order as a greenDAO entity: owner, status and payment codes, addresses, walker
 * details, timeline stamps, billing figures and coordinates, plus a lazily loaded list of
 * BatchDestination rows. A DaoSession passed in through __setDaoSession links the object to its
 * WalkOrderDao. delete, update and refresh forward to that DAO only once the link exists.
 * getBatchDests uses the same session to query destinations by this order's id and caches the list
 * until resetBatchDests clears it. Money, distances, time stamps and the start and destination
 * coordinates are kept as strings, so callers parse them themselves.
 */
package cn.cyritra.app;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class WalkOrder {

    /**
     * Primary key, boxed so it can stay null until a value is assigned; getBatchDests passes it as
     * the query key for the destination rows.
     */
    private Long id;
    /**
     * Primitive, so it is never null and reads 0 when an instance is built with either of the
     * shorter constructors.
     */
    private long ownerId;
    /**
     * Status, payment mode and payment status are coded as Integers whose values are not
     * interpreted anywhere in this class; any of them may be null.
     */
    private Integer orderStatus;
    private Integer paymentMode;
    private Integer paymentStatus;
    /**
     * Addresses are free text and are separate from the coordinate strings further down; nothing
     * here keeps the two in step.
     */
    private String orderStartAddress;
    private String orderEndAddress;
    private String orderRemark;
    /**
     * type and orderType are separate fields, each stored and returned unchanged with no link
     * between them.
     */
    private Integer type;
    private Integer orderType;
    /**
     * orderVoice and orderPicture are strings; what they reference is not resolved or loaded in
     * this class.
     */
    private String orderVoice;
    private String orderPicture;
    /**
     * The walker fields describe whoever took the order; all are nullable and are only stored and
     * returned here.
     */
    private Integer walkerId;
    private Integer walkerType;
    private String walkerName;
    private String walkerPortrait;
    private String walkerCarNum;
    private Float walkerRating;
    /**
     * Timeline stamps are plain strings; nothing here parses or orders them, so their format is
     * set by whoever fills them.
     */
    private String orderCreateAt;
    private String orderBroadcastAt;
    private String walkerAcceptedAt;
    private String walkerArrivedAt;
    private String walkStartedAt;
    /**
     * The billing figures from here to productPrice are strings too; no arithmetic on them happens
     * in this class, so billTotal is never checked against its parts.
     */
    private String baseMiles;
    private String basePrice;
    private String billDistance;
    private String billDistanceCost;
    /**
     * freeLoadingMinute, billLoadingTime and loadingTimeUnit are all strings, so any unit
     * conversion between them happens outside this class.
     */
    private String freeLoadingMinute;
    private String billLoadingCost;
    private String billLoadingTime;
    private String loadingTimeUnit;
    private String billOtherFee;
    private String pricePerKilometer;
    private String pricePerLoadingTimeUnit;
    private String billRemark;
    private String billTotal;
    private String productPrice;
    private String walkCompletedAt;
    private String walkerPhone;
    /**
     * The walker's live position uses Double, unlike the start and destination coordinates below,
     * which are strings and must be parsed before any distance math.
     */
    private Double walkerLatitude;
    private Double walkerLongitude;
    private String walkerCurrentAddress;
    /**
     * Start and destination coordinates are strings; a null or empty value reaches callers as is.
     */
    private String startingLatitude;
    private String startingLongitude;
    private String destinationLatitude;
    private String destinationLongitude;
    /**
     * Nullable Integer; no range is enforced on it here.
     */
    private Integer orderRating;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WalkOrderDao myDao;

    /**
     * Cached result of getBatchDests; null means either not loaded yet or cleared by
     * resetBatchDests.
     */
    private List<BatchDestination> batchDests;

    /**
     * Leaves every field null or zero and the entity detached; a DaoSession must be attached
     * before delete, update, refresh or a first getBatchDests call will work.
     */
    public WalkOrder() {
    }

    public WalkOrder(Long id) {
        this.id = id;
    }

    /**
     * Takes every persisted column in field order; the session link and the destination cache are
     * not set, so the new object is still detached.
     */
    public WalkOrder(Long id, long ownerId, Integer orderStatus, Integer paymentMode, Integer paymentStatus, String orderStartAddress, String orderEndAddress, String orderRemark, Integer type, Integer orderType, String orderVoice, String orderPicture, Integer walkerId, Integer walkerType, String walkerName, String walkerPortrait, String walkerCarNum, Float walkerRating, String orderCreateAt, String orderBroadcastAt, String walkerAcceptedAt, String walkerArrivedAt, String walkStartedAt, String baseMiles, String basePrice, String billDistance, String billDistanceCost, String freeLoadingMinute, String billLoadingCost, String billLoadingTime, String loadingTimeUnit, String billOtherFee, String pricePerKilometer, String pricePerLoadingTimeUnit, String billRemark, String billTotal, String productPrice, String walkCompletedAt, String walkerPhone, Double walkerLatitude, Double walkerLongitude, String walkerCurrentAddress, String startingLatitude, String startingLongitude, String destinationLatitude, String destinationLongitude, Integer orderRating) {
        this.id = id;
        this.ownerId = ownerId;
        this.orderStatus = orderStatus;
        this.paymentMode = paymentMode;
        this.paymentStatus = paymentStatus;
        this.orderStartAddress = orderStartAddress;
        this.orderEndAddress = orderEndAddress;
        this.orderRemark = orderRemark;
        this.type = type;
        this.orderType = orderType;
        this.orderVoice = orderVoice;
        this.orderPicture = orderPicture;
        this.walkerId = walkerId;
        this.walkerType = walkerType;
        this.walkerName = walkerName;
        this.walkerPortrait = walkerPortrait;
        this.walkerCarNum = walkerCarNum;
        this.walkerRating = walkerRating;
        this.orderCreateAt = orderCreateAt;
        this.orderBroadcastAt = orderBroadcastAt;
        this.walkerAcceptedAt = walkerAcceptedAt;
        this.walkerArrivedAt = walkerArrivedAt;
        this.walkStartedAt = walkStartedAt;
        this.baseMiles = baseMiles;
        this.basePrice = basePrice;
        this.billDistance = billDistance;
        this.billDistanceCost = billDistanceCost;
        this.freeLoadingMinute = freeLoadingMinute;
        this.billLoadingCost = billLoadingCost;
        this.billLoadingTime = billLoadingTime;
        this.loadingTimeUnit = loadingTimeUnit;
        this.billOtherFee = billOtherFee;
        this.pricePerKilometer = pricePerKilometer;
        this.pricePerLoadingTimeUnit = pricePerLoadingTimeUnit;
        this.billRemark = billRemark;
        this.billTotal = billTotal;
        this.productPrice = productPrice;
        this.walkCompletedAt = walkCompletedAt;
        this.walkerPhone = walkerPhone;
        this.walkerLatitude = walkerLatitude;
        this.walkerLongitude = walkerLongitude;
        this.walkerCurrentAddress = walkerCurrentAddress;
        this.startingLatitude = startingLatitude;
        this.startingLongitude = startingLongitude;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.orderRating = orderRating;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both references; after that delete, update and refresh throw
        // DaoException, and getBatchDests throws unless a list is already cached.
        myDao = daoSession != null ? daoSession.getWalkOrderDao() : null;
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing the id changes which row update, delete and refresh act on and which key a later
     * getBatchDests load uses, but an already cached destination list is not cleared.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    /**
     * Accepts any long, including 0 and negatives; no check is made.
     */
    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getOrderVoice() {
        return orderVoice;
    }

    public void setOrderVoice(String orderVoice) {
        this.orderVoice = orderVoice;
    }

    public String getOrderPicture() {
        return orderPicture;
    }

    public void setOrderPicture(String orderPicture) {
        this.orderPicture = orderPicture;
    }

    public Integer getWalkerId() {
        return walkerId;
    }

    public void setWalkerId(Integer walkerId) {
        this.walkerId = walkerId;
    }

    public Integer getWalkerType() {
        return walkerType;
    }

    public void setWalkerType(Integer walkerType) {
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

    public Float getWalkerRating() {
        return walkerRating;
    }

    public void setWalkerRating(Float walkerRating) {
        this.walkerRating = walkerRating;
    }

    public String getOrderCreateAt() {
        return orderCreateAt;
    }

    public void setOrderCreateAt(String orderCreateAt) {
        this.orderCreateAt = orderCreateAt;
    }

    public String getOrderBroadcastAt() {
        return orderBroadcastAt;
    }

    public void setOrderBroadcastAt(String orderBroadcastAt) {
        this.orderBroadcastAt = orderBroadcastAt;
    }

    public String getWalkerAcceptedAt() {
        return walkerAcceptedAt;
    }

    public void setWalkerAcceptedAt(String walkerAcceptedAt) {
        this.walkerAcceptedAt = walkerAcceptedAt;
    }

    public String getWalkerArrivedAt() {
        return walkerArrivedAt;
    }

    public void setWalkerArrivedAt(String walkerArrivedAt) {
        this.walkerArrivedAt = walkerArrivedAt;
    }

    public String getWalkStartedAt() {
        return walkStartedAt;
    }

    public void setWalkStartedAt(String walkStartedAt) {
        this.walkStartedAt = walkStartedAt;
    }

    public String getBaseMiles() {
        return baseMiles;
    }

    public void setBaseMiles(String baseMiles) {
        this.baseMiles = baseMiles;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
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

    public String getFreeLoadingMinute() {
        return freeLoadingMinute;
    }

    public void setFreeLoadingMinute(String freeLoadingMinute) {
        this.freeLoadingMinute = freeLoadingMinute;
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

    public String getLoadingTimeUnit() {
        return loadingTimeUnit;
    }

    public void setLoadingTimeUnit(String loadingTimeUnit) {
        this.loadingTimeUnit = loadingTimeUnit;
    }

    public String getBillOtherFee() {
        return billOtherFee;
    }

    public void setBillOtherFee(String billOtherFee) {
        this.billOtherFee = billOtherFee;
    }

    public String getPricePerKilometer() {
        return pricePerKilometer;
    }

    public void setPricePerKilometer(String pricePerKilometer) {
        this.pricePerKilometer = pricePerKilometer;
    }

    public String getPricePerLoadingTimeUnit() {
        return pricePerLoadingTimeUnit;
    }

    public void setPricePerLoadingTimeUnit(String pricePerLoadingTimeUnit) {
        this.pricePerLoadingTimeUnit = pricePerLoadingTimeUnit;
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

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getWalkCompletedAt() {
        return walkCompletedAt;
    }

    public void setWalkCompletedAt(String walkCompletedAt) {
        this.walkCompletedAt = walkCompletedAt;
    }

    public String getWalkerPhone() {
        return walkerPhone;
    }

    public void setWalkerPhone(String walkerPhone) {
        this.walkerPhone = walkerPhone;
    }

    public Double getWalkerLatitude() {
        return walkerLatitude;
    }

    public void setWalkerLatitude(Double walkerLatitude) {
        this.walkerLatitude = walkerLatitude;
    }

    public Double getWalkerLongitude() {
        return walkerLongitude;
    }

    public void setWalkerLongitude(Double walkerLongitude) {
        this.walkerLongitude = walkerLongitude;
    }

    public String getWalkerCurrentAddress() {
        return walkerCurrentAddress;
    }

    public void setWalkerCurrentAddress(String walkerCurrentAddress) {
        this.walkerCurrentAddress = walkerCurrentAddress;
    }

    public String getStartingLatitude() {
        return startingLatitude;
    }

    public void setStartingLatitude(String startingLatitude) {
        this.startingLatitude = startingLatitude;
    }

    public String getStartingLongitude() {
        return startingLongitude;
    }

    public void setStartingLongitude(String startingLongitude) {
        this.startingLongitude = startingLongitude;
    }

    public String getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(String destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public String getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(String destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public Integer getOrderRating() {
        return orderRating;
    }

    public void setOrderRating(Integer orderRating) {
        this.orderRating = orderRating;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<BatchDestination> getBatchDests() {
        // Fast path: a cached list is returned without locking and without touching the session.
        if (batchDests == null) {
            // Checked only when a load is needed, so a detached entity can still return a list it
            // cached earlier.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BatchDestinationDao targetDao = daoSession.getBatchDestinationDao();
            // The query runs outside the lock, so two threads racing here may both query the
            // database.
            List<BatchDestination> batchDestsNew = targetDao._queryWalkOrder_BatchDests(id);
            synchronized (this) {
                // Re-checking under the lock means the first list installed wins and a later
                // racer's result is dropped, so every caller ends up sharing one list object.
                if (batchDests == null) {
                    batchDests = batchDestsNew;
                }
            }
        }
        // Callers get the cached list itself; edits to it stay in memory only, as the note above
        // says.
        return batchDests;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBatchDests() {
        // Only drops the cache; the next getBatchDests then needs an attached session to reload.
        batchDests = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so this fails for any object built by hand and
        // never attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all current field values to the stored row matched by the id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the stored values into this object, overwriting any unsaved edits made through
        // the setters.
        myDao.refresh(this);
    }

}

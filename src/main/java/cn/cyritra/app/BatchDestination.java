/*
 * Holds one stop of a batch as a plain mutable bean: the owning order's key, the stop's place in
 * that order's sequence, a status code, start and destination coordinates and addresses, receiver
 * details, a remark and two timestamp strings. BatchDestinationDao writes it to the
 * BATCH_DESTINATION table one field per column, and builds it back from a cursor row by calling
 * the full constructor.
 */
package cn.cyritra.app;

public class BatchDestination {

    /**
     * Boxed so a new stop can be inserted with a null key; after the insert the DAO stores the
     * rowid SQLite assigned back into this field.
     */
    private Long id;
    /**
     * Key of the owning order; BatchDestinationDao._queryWalkOrder_BatchDests selects stops whose
     * ORDER_ID equals it. Being primitive it defaults to 0 and is always written, matching the NOT
     * NULL column.
     */
    private long orderId;
    /**
     * Position within the order; the per-order query sorts on it ascending, so stops with sequence
     * 1, 2 and 3 come back in that order whatever order they were inserted in.
     */
    private int sequence;
    private int status;
    /**
     * Coordinates are kept as text exactly as set, so nothing is rounded on the way to the
     * database; parse them before doing arithmetic.
     */
    private String startingLatitude;
    private String startingLongitude;
    private String startingAddress;
    private String destinationLatitude;
    private String destinationLongitude;
    private String destinationAddress;
    private String receiverName;
    private String receiverPhone;
    private String remark;
    /**
     * Stored as given text; nothing here parses or fills in these timestamps.
     */
    private String createdAt;
    private String updatedAt;

    public BatchDestination() {
    }

    public BatchDestination(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the table's column order, which BatchDestinationDao.readEntity
     * relies on when it passes cursor columns 0 to 14 positionally.
     */
    public BatchDestination(Long id, long orderId, int sequence, int status, String startingLatitude, String startingLongitude, String startingAddress, String destinationLatitude, String destinationLongitude, String destinationAddress, String receiverName, String receiverPhone, String remark, String createdAt, String updatedAt) {
        this.id = id;
        this.orderId = orderId;
        this.sequence = sequence;
        this.status = status;
        this.startingLatitude = startingLatitude;
        this.startingLongitude = startingLongitude;
        this.startingAddress = startingAddress;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.destinationAddress = destinationAddress;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.remark = remark;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getStartingAddress() {
        return startingAddress;
    }

    public void setStartingAddress(String startingAddress) {
        this.startingAddress = startingAddress;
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

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}

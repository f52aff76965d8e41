/*
 * Maps WalkOrder objects to the 47-column WALK_ORDER SQLite table for greenDAO's AbstractDao. A
 * column's position is fixed in four places that must agree: its Properties ordinal n, its slot in
 * the createTable string, bind index n+1 in bindValues, and cursor column offset+n in both
 * readEntity methods. Adding or moving a field therefore means editing all four together. Writes
 * go through bindValues and reads through readEntity and readKey; after an insert,
 * updateKeyAfterInsert stores the SQLite row id in the entity. This DAO also keeps the DaoSession
 * and passes it to each entity it attaches.
 */
package cn.cyritra.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class WalkOrderDao extends AbstractDao<WalkOrder, Long> {

    /**
     * The same name is written literally in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "WALK_ORDER";

    /**
     * Column metadata used when building queries. Each Property carries the ordinal, Java type,
     * field name, primary-key flag and column name. Only Id is flagged as the key, and it maps to
     * the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only property with a primitive type. bindValues binds it without a null check,
         * readEntity reads it without an isNull test, and its column is NOT NULL.
         */
        public final static Property OwnerId = new Property(1, long.class, "ownerId", false, "OWNER_ID");
        /**
         * Integer-typed properties are stored as INTEGER: they are bound with bindLong after
         * widening and read back with getInt, so a value of 3 goes in as 3L and returns as 3.
         */
        public final static Property OrderStatus = new Property(2, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property PaymentMode = new Property(3, Integer.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property PaymentStatus = new Property(4, Integer.class, "paymentStatus", false, "PAYMENT_STATUS");
        /**
         * Address and remark strings are stored as nullable TEXT, unlike ownerId.
         */
        public final static Property OrderStartAddress = new Property(5, String.class, "orderStartAddress", false, "ORDER_START_ADDRESS");
        public final static Property OrderEndAddress = new Property(6, String.class, "orderEndAddress", false, "ORDER_END_ADDRESS");
        public final static Property OrderRemark = new Property(7, String.class, "orderRemark", false, "ORDER_REMARK");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property OrderType = new Property(9, Integer.class, "orderType", false, "ORDER_TYPE");
        /**
         * orderVoice and orderPicture are plain Strings in TEXT columns; this DAO stores only the
         * string value.
         */
        public final static Property OrderVoice = new Property(10, String.class, "orderVoice", false, "ORDER_VOICE");
        public final static Property OrderPicture = new Property(11, String.class, "orderPicture", false, "ORDER_PICTURE");
        /**
         * walkerId is an Integer in a nullable INTEGER column, so a null walkerId is stored as
         * NULL rather than 0.
         */
        public final static Property WalkerId = new Property(12, Integer.class, "walkerId", false, "WALKER_ID");
        public final static Property WalkerType = new Property(13, Integer.class, "walkerType", false, "WALKER_TYPE");
        public final static Property WalkerName = new Property(14, String.class, "walkerName", false, "WALKER_NAME");
        public final static Property WalkerPortrait = new Property(15, String.class, "walkerPortrait", false, "WALKER_PORTRAIT");
        public final static Property WalkerCarNum = new Property(16, String.class, "walkerCarNum", false, "WALKER_CAR_NUM");
        /**
         * Float property stored in a REAL column; bindValues widens it to double and readEntity
         * narrows it back.
         */
        public final static Property WalkerRating = new Property(17, Float.class, "walkerRating", false, "WALKER_RATING");
        /**
         * The timestamp-named fields are plain strings kept verbatim in TEXT columns; this DAO
         * does no date parsing or conversion.
         */
        public final static Property OrderCreateAt = new Property(18, String.class, "orderCreateAt", false, "ORDER_CREATE_AT");
        public final static Property OrderBroadcastAt = new Property(19, String.class, "orderBroadcastAt", false, "ORDER_BROADCAST_AT");
        public final static Property WalkerAcceptedAt = new Property(20, String.class, "walkerAcceptedAt", false, "WALKER_ACCEPTED_AT");
        public final static Property WalkerArrivedAt = new Property(21, String.class, "walkerArrivedAt", false, "WALKER_ARRIVED_AT");
        public final static Property WalkStartedAt = new Property(22, String.class, "walkStartedAt", false, "WALK_STARTED_AT");
        /**
         * Distance, price, fee and total fields are TEXT too, so SQL comparisons on them are
         * textual: "10.5" sorts before "9.1".
         */
        public final static Property BaseMiles = new Property(23, String.class, "baseMiles", false, "BASE_MILES");
        public final static Property BasePrice = new Property(24, String.class, "basePrice", false, "BASE_PRICE");
        public final static Property BillDistance = new Property(25, String.class, "billDistance", false, "BILL_DISTANCE");
        public final static Property BillDistanceCost = new Property(26, String.class, "billDistanceCost", false, "BILL_DISTANCE_COST");
        public final static Property FreeLoadingMinute = new Property(27, String.class, "freeLoadingMinute", false, "FREE_LOADING_MINUTE");
        public final static Property BillLoadingCost = new Property(28, String.class, "billLoadingCost", false, "BILL_LOADING_COST");
        public final static Property BillLoadingTime = new Property(29, String.class, "billLoadingTime", false, "BILL_LOADING_TIME");
        public final static Property LoadingTimeUnit = new Property(30, String.class, "loadingTimeUnit", false, "LOADING_TIME_UNIT");
        public final static Property BillOtherFee = new Property(31, String.class, "billOtherFee", false, "BILL_OTHER_FEE");
        public final static Property PricePerKilometer = new Property(32, String.class, "pricePerKilometer", false, "PRICE_PER_KILOMETER");
        public final static Property PricePerLoadingTimeUnit = new Property(33, String.class, "pricePerLoadingTimeUnit", false, "PRICE_PER_LOADING_TIME_UNIT");
        public final static Property BillRemark = new Property(34, String.class, "billRemark", false, "BILL_REMARK");
        public final static Property BillTotal = new Property(35, String.class, "billTotal", false, "BILL_TOTAL");
        public final static Property ProductPrice = new Property(36, String.class, "productPrice", false, "PRODUCT_PRICE");
        public final static Property WalkCompletedAt = new Property(37, String.class, "walkCompletedAt", false, "WALK_COMPLETED_AT");
        public final static Property WalkerPhone = new Property(38, String.class, "walkerPhone", false, "WALKER_PHONE");
        /**
         * The walker position uses Double and REAL columns, whereas the start and destination
         * coordinates below are Strings in TEXT columns.
         */
        public final static Property WalkerLatitude = new Property(39, Double.class, "walkerLatitude", false, "WALKER_LATITUDE");
        public final static Property WalkerLongitude = new Property(40, Double.class, "walkerLongitude", false, "WALKER_LONGITUDE");
        public final static Property WalkerCurrentAddress = new Property(41, String.class, "walkerCurrentAddress", false, "WALKER_CURRENT_ADDRESS");
        /**
         * A value such as "31.2304" is stored and returned character for character, with no
         * numeric conversion.
         */
        public final static Property StartingLatitude = new Property(42, String.class, "startingLatitude", false, "STARTING_LATITUDE");
        public final static Property StartingLongitude = new Property(43, String.class, "startingLongitude", false, "STARTING_LONGITUDE");
        public final static Property DestinationLatitude = new Property(44, String.class, "destinationLatitude", false, "DESTINATION_LATITUDE");
        public final static Property DestinationLongitude = new Property(45, String.class, "destinationLongitude", false, "DESTINATION_LONGITUDE");
        /**
         * Last ordinal, 46, so the table has 47 columns and bindValues uses indexes 1 through 47.
         */
        public final static Property OrderRating = new Property(46, Integer.class, "orderRating", false, "ORDER_RATING");
    }

    /**
     * Set only by the two-argument constructor. After the one-argument constructor it stays null,
     * and attachEntity then passes null to entities.
     */
    private DaoSession daoSession;

    public WalkOrderDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes both to the base class and into this class's own field; attachEntity hands
     * the field to entities.
     */
    public WalkOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " separates it from the quoted table name. With
        // ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting a WalkOrder with a null id
        // lets SQLite pick the next id. OWNER_ID is the only other NOT NULL column, matching the
        // primitive ownerId.
        db.execSQL("CREATE TABLE " + constraint + "\"WALK_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 1: ownerId
                "\"ORDER_STATUS\" INTEGER," + // 2: orderStatus
                "\"PAYMENT_MODE\" INTEGER," + // 3: paymentMode
                "\"PAYMENT_STATUS\" INTEGER," + // 4: paymentStatus
                "\"ORDER_START_ADDRESS\" TEXT," + // 5: orderStartAddress
                "\"ORDER_END_ADDRESS\" TEXT," + // 6: orderEndAddress
                "\"ORDER_REMARK\" TEXT," + // 7: orderRemark
                "\"TYPE\" INTEGER," + // 8: type
                "\"ORDER_TYPE\" INTEGER," + // 9: orderType
                "\"ORDER_VOICE\" TEXT," + // 10: orderVoice
                "\"ORDER_PICTURE\" TEXT," + // 11: orderPicture
                "\"WALKER_ID\" INTEGER," + // 12: walkerId
                "\"WALKER_TYPE\" INTEGER," + // 13: walkerType
                "\"WALKER_NAME\" TEXT," + // 14: walkerName
                "\"WALKER_PORTRAIT\" TEXT," + // 15: walkerPortrait
                "\"WALKER_CAR_NUM\" TEXT," + // 16: walkerCarNum
                "\"WALKER_RATING\" REAL," + // 17: walkerRating
                "\"ORDER_CREATE_AT\" TEXT," + // 18: orderCreateAt
                "\"ORDER_BROADCAST_AT\" TEXT," + // 19: orderBroadcastAt
                "\"WALKER_ACCEPTED_AT\" TEXT," + // 20: walkerAcceptedAt
                "\"WALKER_ARRIVED_AT\" TEXT," + // 21: walkerArrivedAt
                "\"WALK_STARTED_AT\" TEXT," + // 22: walkStartedAt
                "\"BASE_MILES\" TEXT," + // 23: baseMiles
                "\"BASE_PRICE\" TEXT," + // 24: basePrice
                "\"BILL_DISTANCE\" TEXT," + // 25: billDistance
                "\"BILL_DISTANCE_COST\" TEXT," + // 26: billDistanceCost
                "\"FREE_LOADING_MINUTE\" TEXT," + // 27: freeLoadingMinute
                "\"BILL_LOADING_COST\" TEXT," + // 28: billLoadingCost
                "\"BILL_LOADING_TIME\" TEXT," + // 29: billLoadingTime
                "\"LOADING_TIME_UNIT\" TEXT," + // 30: loadingTimeUnit
                "\"BILL_OTHER_FEE\" TEXT," + // 31: billOtherFee
                "\"PRICE_PER_KILOMETER\" TEXT," + // 32: pricePerKilometer
                "\"PRICE_PER_LOADING_TIME_UNIT\" TEXT," + // 33: pricePerLoadingTimeUnit
                "\"BILL_REMARK\" TEXT," + // 34: billRemark
                "\"BILL_TOTAL\" TEXT," + // 35: billTotal
                "\"PRODUCT_PRICE\" TEXT," + // 36: productPrice
                "\"WALK_COMPLETED_AT\" TEXT," + // 37: walkCompletedAt
                "\"WALKER_PHONE\" TEXT," + // 38: walkerPhone
                "\"WALKER_LATITUDE\" REAL," + // 39: walkerLatitude
                "\"WALKER_LONGITUDE\" REAL," + // 40: walkerLongitude
                "\"WALKER_CURRENT_ADDRESS\" TEXT," + // 41: walkerCurrentAddress
                "\"STARTING_LATITUDE\" TEXT," + // 42: startingLatitude
                "\"STARTING_LONGITUDE\" TEXT," + // 43: startingLongitude
                "\"DESTINATION_LATITUDE\" TEXT," + // 44: destinationLatitude
                "\"DESTINATION_LONGITUDE\" TEXT," + // 45: destinationLongitude
                "\"ORDER_RATING\" INTEGER);"); // 46: orderRating
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALK_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WalkOrder entity) {
        // Parameters not bound below stay NULL only because every binding is cleared first. If the
        // compiled statement is used for another entity, a field that is null now would otherwise
        // keep the value bound last time.
        stmt.clearBindings();

        // A null id is left unbound, so the insert writes NULL into _id and SQLite assigns the
        // rowid that updateKeyAfterInsert later copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the property is a primitive long.
        stmt.bindLong(2, entity.getOwnerId());

        // Each nullable field follows the same pattern: read through the getter once, then bind at
        // ordinal plus one only when non-null. For example, orderStatus is ordinal 2 and bind
        // index 3.
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindLong(3, orderStatus);
        }

        Integer paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindLong(4, paymentMode);
        }

        Integer paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindLong(5, paymentStatus);
        }

        // String fields go through bindString and are stored as given, so an empty string stays
        // distinct from NULL.
        String orderStartAddress = entity.getOrderStartAddress();
        if (orderStartAddress != null) {
            stmt.bindString(6, orderStartAddress);
        }

        String orderEndAddress = entity.getOrderEndAddress();
        if (orderEndAddress != null) {
            stmt.bindString(7, orderEndAddress);
        }

        String orderRemark = entity.getOrderRemark();
        if (orderRemark != null) {
            stmt.bindString(8, orderRemark);
        }

        // type and orderType are separate INTEGER columns at bind indexes 9 and 10.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }

        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(10, orderType);
        }

        String orderVoice = entity.getOrderVoice();
        if (orderVoice != null) {
            stmt.bindString(11, orderVoice);
        }

        String orderPicture = entity.getOrderPicture();
        if (orderPicture != null) {
            stmt.bindString(12, orderPicture);
        }

        Integer walkerId = entity.getWalkerId();
        if (walkerId != null) {
            stmt.bindLong(13, walkerId);
        }

        Integer walkerType = entity.getWalkerType();
        if (walkerType != null) {
            stmt.bindLong(14, walkerType);
        }

        String walkerName = entity.getWalkerName();
        if (walkerName != null) {
            stmt.bindString(15, walkerName);
        }

        String walkerPortrait = entity.getWalkerPortrait();
        if (walkerPortrait != null) {
            stmt.bindString(16, walkerPortrait);
        }

        String walkerCarNum = entity.getWalkerCarNum();
        if (walkerCarNum != null) {
            stmt.bindString(17, walkerCarNum);
        }

        // bindDouble widens the float to double, and REAL holds that value exactly, so getFloat in
        // readEntity recovers the same float; 4.5f is written as 4.5 and read back as 4.5f.
        Float walkerRating = entity.getWalkerRating();
        if (walkerRating != null) {
            stmt.bindDouble(18, walkerRating);
        }

        // Timestamp strings are bound unchanged at indexes 19 through 23.
        String orderCreateAt = entity.getOrderCreateAt();
        if (orderCreateAt != null) {
            stmt.bindString(19, orderCreateAt);
        }

        String orderBroadcastAt = entity.getOrderBroadcastAt();
        if (orderBroadcastAt != null) {
            stmt.bindString(20, orderBroadcastAt);
        }

        String walkerAcceptedAt = entity.getWalkerAcceptedAt();
        if (walkerAcceptedAt != null) {
            stmt.bindString(21, walkerAcceptedAt);
        }

        String walkerArrivedAt = entity.getWalkerArrivedAt();
        if (walkerArrivedAt != null) {
            stmt.bindString(22, walkerArrivedAt);
        }

        String walkStartedAt = entity.getWalkStartedAt();
        if (walkStartedAt != null) {
            stmt.bindString(23, walkStartedAt);
        }

        // From here through productPrice, the billing fields are all bound with bindString at
        // indexes 24 to 37.
        String baseMiles = entity.getBaseMiles();
        if (baseMiles != null) {
            stmt.bindString(24, baseMiles);
        }

        String basePrice = entity.getBasePrice();
        if (basePrice != null) {
            stmt.bindString(25, basePrice);
        }

        String billDistance = entity.getBillDistance();
        if (billDistance != null) {
            stmt.bindString(26, billDistance);
        }

        String billDistanceCost = entity.getBillDistanceCost();
        if (billDistanceCost != null) {
            stmt.bindString(27, billDistanceCost);
        }

        String freeLoadingMinute = entity.getFreeLoadingMinute();
        if (freeLoadingMinute != null) {
            stmt.bindString(28, freeLoadingMinute);
        }

        String billLoadingCost = entity.getBillLoadingCost();
        if (billLoadingCost != null) {
            stmt.bindString(29, billLoadingCost);
        }

        String billLoadingTime = entity.getBillLoadingTime();
        if (billLoadingTime != null) {
            stmt.bindString(30, billLoadingTime);
        }

        String loadingTimeUnit = entity.getLoadingTimeUnit();
        if (loadingTimeUnit != null) {
            stmt.bindString(31, loadingTimeUnit);
        }

        String billOtherFee = entity.getBillOtherFee();
        if (billOtherFee != null) {
            stmt.bindString(32, billOtherFee);
        }

        String pricePerKilometer = entity.getPricePerKilometer();
        if (pricePerKilometer != null) {
            stmt.bindString(33, pricePerKilometer);
        }

        String pricePerLoadingTimeUnit = entity.getPricePerLoadingTimeUnit();
        if (pricePerLoadingTimeUnit != null) {
            stmt.bindString(34, pricePerLoadingTimeUnit);
        }

        String billRemark = entity.getBillRemark();
        if (billRemark != null) {
            stmt.bindString(35, billRemark);
        }

        // billTotal is bound as given, with no rounding or validation here.
        String billTotal = entity.getBillTotal();
        if (billTotal != null) {
            stmt.bindString(36, billTotal);
        }

        String productPrice = entity.getProductPrice();
        if (productPrice != null) {
            stmt.bindString(37, productPrice);
        }

        String walkCompletedAt = entity.getWalkCompletedAt();
        if (walkCompletedAt != null) {
            stmt.bindString(38, walkCompletedAt);
        }

        String walkerPhone = entity.getWalkerPhone();
        if (walkerPhone != null) {
            stmt.bindString(39, walkerPhone);
        }

        // Double walker coordinates bind as REAL, unlike the text start and destination
        // coordinates bound with bindString below.
        Double walkerLatitude = entity.getWalkerLatitude();
        if (walkerLatitude != null) {
            stmt.bindDouble(40, walkerLatitude);
        }

        Double walkerLongitude = entity.getWalkerLongitude();
        if (walkerLongitude != null) {
            stmt.bindDouble(41, walkerLongitude);
        }

        String walkerCurrentAddress = entity.getWalkerCurrentAddress();
        if (walkerCurrentAddress != null) {
            stmt.bindString(42, walkerCurrentAddress);
        }

        // Bound as a string, so whatever number format the entity holds is exactly what the column
        // stores.
        String startingLatitude = entity.getStartingLatitude();
        if (startingLatitude != null) {
            stmt.bindString(43, startingLatitude);
        }

        String startingLongitude = entity.getStartingLongitude();
        if (startingLongitude != null) {
            stmt.bindString(44, startingLongitude);
        }

        String destinationLatitude = entity.getDestinationLatitude();
        if (destinationLatitude != null) {
            stmt.bindString(45, destinationLatitude);
        }

        String destinationLongitude = entity.getDestinationLongitude();
        if (destinationLongitude != null) {
            stmt.bindString(46, destinationLongitude);
        }

        // Last binding, index 47, matching ordinal 46 and the final column of createTable.
        Integer orderRating = entity.getOrderRating();
        if (orderRating != null) {
            stmt.bindLong(47, orderRating);
        }
    }

    @Override
    protected void attachEntity(WalkOrder entity) {
        // Runs the base class's attachment first, then hands this DAO's session to the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for a NULL _id. This lets it pick
        // the key out of a wider joined row without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WalkOrder readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in ordinal order. With offset 0 the id is column 0 and
        // orderRating is column 46; with an offset of 9 for a join they shift to 9 and 55. Each
        // nullable column is tested with isNull first, so a NULL becomes null instead of whatever
        // a numeric getter returns for NULL.
        WalkOrder entity = new WalkOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // paymentMode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // paymentStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orderStartAddress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // orderEndAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderRemark
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // orderType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderVoice
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // orderPicture
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // walkerId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // walkerType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // walkerName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // walkerPortrait
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // walkerCarNum
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // walkerRating
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // orderCreateAt
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // orderBroadcastAt
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // walkerAcceptedAt
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // walkerArrivedAt
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // walkStartedAt
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // baseMiles
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // basePrice
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // billDistance
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // billDistanceCost
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // freeLoadingMinute
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // billLoadingCost
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // billLoadingTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // loadingTimeUnit
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // billOtherFee
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // pricePerKilometer
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // pricePerLoadingTimeUnit
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // billRemark
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // billTotal
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // productPrice
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // walkCompletedAt
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // walkerPhone
            cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39), // walkerLatitude
            cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40), // walkerLongitude
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // walkerCurrentAddress
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // startingLatitude
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // startingLongitude
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // destinationLatitude
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // destinationLongitude
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46) // orderRating
        );
        // No session is set here; that happens only in attachEntity.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WalkOrder entity, int offset) {
        // Overwrites every field of an existing object from the cursor, so a NULL column clears
        // the field instead of leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without an isNull test, matching the NOT NULL column and the primitive setter.
        entity.setOwnerId(cursor.getLong(offset + 1));
        // Integer columns come back through getInt and are autoboxed into the Integer setters;
        // NULL yields null.
        entity.setOrderStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPaymentMode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPaymentStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOrderStartAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderEndAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOrderType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOrderVoice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderPicture(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWalkerId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setWalkerType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setWalkerName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWalkerPortrait(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWalkerCarNum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // REAL is read back through getFloat, the inverse of the widening done by bindDouble at
        // index 18.
        entity.setWalkerRating(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setOrderCreateAt(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOrderBroadcastAt(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWalkerAcceptedAt(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWalkerArrivedAt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWalkStartedAt(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Billing and price columns come back as the exact stored strings.
        entity.setBaseMiles(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBasePrice(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBillDistance(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBillDistanceCost(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFreeLoadingMinute(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBillLoadingCost(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBillLoadingTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLoadingTimeUnit(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBillOtherFee(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPricePerKilometer(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPricePerLoadingTimeUnit(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setBillRemark(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setBillTotal(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setProductPrice(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setWalkCompletedAt(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setWalkerPhone(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // The walker coordinates are the only Double fields and are read with getDouble.
        entity.setWalkerLatitude(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
        entity.setWalkerLongitude(cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40));
        entity.setWalkerCurrentAddress(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // Text coordinates are returned as the stored strings, with NULL mapped to null.
        entity.setStartingLatitude(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setStartingLongitude(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setDestinationLatitude(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setDestinationLongitude(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        // Last column, offset+46; the readEntity offsets, bindValues indexes and Properties
        // ordinals all end here together.
        entity.setOrderRating(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
    }

    @Override
    protected Long updateKeyAfterInsert(WalkOrder entity, long rowId) {
        // rowId is what SQLite returned for the insert. Because _id aliases rowid, this is the
        // stored primary key; for example, the first insert into an empty table gives 1, which is
        // also returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WalkOrder entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True is consistent with this DAO writing into existing objects, in updateKeyAfterInsert
        // and in the three-argument readEntity.
        return true;
    }

}

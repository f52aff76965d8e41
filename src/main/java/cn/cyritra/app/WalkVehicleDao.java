/*
 * Maps WalkVehicle objects to rows of the WALK_VEHICLE SQLite table for greenDAO, keyed by a Long
 * in the "_id" column. createTable and dropTable manage the table, bindValues writes an entity's
 * sixteen fields into an insert or update statement, and readKey and the two readEntity methods
 * read them back from a cursor. Properties fixes the order all of these share: a property's
 * ordinal is its cursor column counted from the offset, and its statement parameter is that
 * ordinal plus one. Prices, distances and sizes are kept as text, priority as an integer and the
 * checked flag as 0 or 1.
 */
package cn.cyritra.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class WalkVehicleDao extends AbstractDao<WalkVehicle, Long> {

    /**
     * Must stay equal to the table name written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "WALK_VEHICLE";

    /**
     * Column descriptors for building queries; each Property gives the ordinal, Java type, field
     * name, whether it is the primary key, and the column name, and the ordinal must match the
     * column's position in createTable and readEntity.
     */
    public static class Properties {
        /**
         * Only Id is the primary key; its column "_id" is declared INTEGER PRIMARY KEY, which
         * SQLite makes an alias of the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property BasePrice = new Property(3, String.class, "basePrice", false, "BASE_PRICE");
        public final static Property BaseMiles = new Property(4, String.class, "baseMiles", false, "BASE_MILES");
        public final static Property FreeLoadingTime = new Property(5, String.class, "freeLoadingTime", false, "FREE_LOADING_TIME");
        public final static Property LoadingTimeUnit = new Property(6, String.class, "loadingTimeUnit", false, "LOADING_TIME_UNIT");
        public final static Property PriceLoadingTime = new Property(7, String.class, "priceLoadingTime", false, "PRICE_LOADING_TIME");
        public final static Property PricePerUnitDistance = new Property(8, String.class, "pricePerUnitDistance", false, "PRICE_PER_UNIT_DISTANCE");
        public final static Property PricePerUnitTime = new Property(9, String.class, "pricePerUnitTime", false, "PRICE_PER_UNIT_TIME");
        public final static Property VehicleLoad = new Property(10, String.class, "vehicleLoad", false, "VEHICLE_LOAD");
        public final static Property VehicleSize = new Property(11, String.class, "vehicleSize", false, "VEHICLE_SIZE");
        public final static Property VehicleUnitPrice = new Property(12, String.class, "vehicleUnitPrice", false, "VEHICLE_UNIT_PRICE");
        public final static Property VehicleUnitKilometrePrice = new Property(13, String.class, "vehicleUnitKilometrePrice", false, "VEHICLE_UNIT_KILOMETRE_PRICE");
        public final static Property Priority = new Property(14, Integer.class, "priority", false, "PRIORITY");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Checked = new Property(15, Boolean.class, "checked", false, "CHECKED");
    }

    public WalkVehicleDao(DaoConfig config) {
        super(config);
    }

    public WalkVehicleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, creating a table that already exists does nothing instead of raising
     * an SQL error; the column order below must follow the Properties ordinals.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WALK_VEHICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT," + // 2: icon
                "\"BASE_PRICE\" TEXT," + // 3: basePrice
                "\"BASE_MILES\" TEXT," + // 4: baseMiles
                "\"FREE_LOADING_TIME\" TEXT," + // 5: freeLoadingTime
                "\"LOADING_TIME_UNIT\" TEXT," + // 6: loadingTimeUnit
                "\"PRICE_LOADING_TIME\" TEXT," + // 7: priceLoadingTime
                "\"PRICE_PER_UNIT_DISTANCE\" TEXT," + // 8: pricePerUnitDistance
                "\"PRICE_PER_UNIT_TIME\" TEXT," + // 9: pricePerUnitTime
                "\"VEHICLE_LOAD\" TEXT," + // 10: vehicleLoad
                "\"VEHICLE_SIZE\" TEXT," + // 11: vehicleSize
                "\"VEHICLE_UNIT_PRICE\" TEXT," + // 12: vehicleUnitPrice
                "\"VEHICLE_UNIT_KILOMETRE_PRICE\" TEXT," + // 13: vehicleUnitKilometrePrice
                "\"PRIORITY\" INTEGER," + // 14: priority
                "\"CHECKED\" INTEGER);"); // 15: checked
    }

    /**
     * With ifExists true, dropping a missing table raises no error; dropping removes every stored
     * vehicle.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALK_VEHICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WalkVehicle entity) {
        // Resets every parameter to NULL, so a field skipped below for being null is written as
        // NULL instead of keeping the value bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite assigns a new rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String basePrice = entity.getBasePrice();
        if (basePrice != null) {
            stmt.bindString(4, basePrice);
        }

        String baseMiles = entity.getBaseMiles();
        if (baseMiles != null) {
            stmt.bindString(5, baseMiles);
        }

        String freeLoadingTime = entity.getFreeLoadingTime();
        if (freeLoadingTime != null) {
            stmt.bindString(6, freeLoadingTime);
        }

        String loadingTimeUnit = entity.getLoadingTimeUnit();
        if (loadingTimeUnit != null) {
            stmt.bindString(7, loadingTimeUnit);
        }

        String priceLoadingTime = entity.getPriceLoadingTime();
        if (priceLoadingTime != null) {
            stmt.bindString(8, priceLoadingTime);
        }

        String pricePerUnitDistance = entity.getPricePerUnitDistance();
        if (pricePerUnitDistance != null) {
            stmt.bindString(9, pricePerUnitDistance);
        }

        String pricePerUnitTime = entity.getPricePerUnitTime();
        if (pricePerUnitTime != null) {
            stmt.bindString(10, pricePerUnitTime);
        }

        String vehicleLoad = entity.getVehicleLoad();
        if (vehicleLoad != null) {
            stmt.bindString(11, vehicleLoad);
        }

        String vehicleSize = entity.getVehicleSize();
        if (vehicleSize != null) {
            stmt.bindString(12, vehicleSize);
        }

        String vehicleUnitPrice = entity.getVehicleUnitPrice();
        if (vehicleUnitPrice != null) {
            stmt.bindString(13, vehicleUnitPrice);
        }

        String vehicleUnitKilometrePrice = entity.getVehicleUnitKilometrePrice();
        if (vehicleUnitKilometrePrice != null) {
            stmt.bindString(14, vehicleUnitKilometrePrice);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            // The Integer is widened to long for bindLong.
            stmt.bindLong(15, priority);
        }

        Boolean checked = entity.getChecked();
        if (checked != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(16, checked ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WalkVehicle readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so column offset+n holds
        // ordinal n: with offset 0 id is column 0 and checked column 15, with offset 16 they are
        // columns 16 and 31. A NULL column becomes a null field, never 0 or false.
        WalkVehicle entity = new WalkVehicle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // basePrice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // baseMiles
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // freeLoadingTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // loadingTimeUnit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // priceLoadingTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pricePerUnitDistance
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pricePerUnitTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vehicleLoad
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // vehicleSize
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // vehicleUnitPrice
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // vehicleUnitKilometrePrice
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // priority
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // checked
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WalkVehicle entity, int offset) {
        // Same column layout as the constructing readEntity, but fills an existing object and
        // overwrites every field, setting it to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBasePrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBaseMiles(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFreeLoadingTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLoadingTimeUnit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPriceLoadingTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPricePerUnitDistance(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPricePerUnitTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVehicleLoad(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVehicleSize(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVehicleUnitPrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVehicleUnitKilometrePrice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPriority(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setChecked(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(WalkVehicle entity, long rowId) {
        // After an insert the rowid is the "_id" value, so the entity takes the key SQLite
        // assigned; rowId 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WalkVehicle entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class update existing rows of this table from entities.
        return true;
    }

}

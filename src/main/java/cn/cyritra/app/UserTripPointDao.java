/*
 * Maps UserTripPoint objects to the USER_TRIP_POINT SQLite table for greenDAO's AbstractDao. The
 * Properties ordinals, the column order in createTable, the parameter indexes in bindValues and
 * the cursor offsets in both readEntity methods must line up: ordinal n is column n, bind index
 * n+1 and cursor column offset+n. The library calls bindValues for writes and readEntity or
 * readKey for reads. After an insert it calls updateKeyAfterInsert to copy the new row id into the
 * object.
 */
package cn.cyritra.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserTripPointDao extends AbstractDao<UserTripPoint, Long> {

    /**
     * The same name is written literally inside createTable and dropTable, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "USER_TRIP_POINT";

    /**
     * Column metadata for building queries. Each Property's first argument is the ordinal shared
     * with the cursor offset and with the bind index minus one. Only Id is flagged as the primary
     * key, and it maps to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TripPointName = new Property(1, String.class, "tripPointName", false, "TRIP_POINT_NAME");
        public final static Property TripPointNickName = new Property(2, String.class, "tripPointNickName", false, "TRIP_POINT_NICK_NAME");
        public final static Property TripPointUserName = new Property(3, String.class, "tripPointUserName", false, "TRIP_POINT_USER_NAME");
        public final static Property TripPointUserPhone = new Property(4, String.class, "tripPointUserPhone", false, "TRIP_POINT_USER_PHONE");
        public final static Property City = new Property(5, String.class, "city", false, "CITY");
        public final static Property PointAddressLat = new Property(6, double.class, "pointAddressLat", false, "POINT_ADDRESS_LAT");
        public final static Property PointAddressLon = new Property(7, double.class, "pointAddressLon", false, "POINT_ADDRESS_LON");
        public final static Property Distance = new Property(8, String.class, "distance", false, "DISTANCE");
    }

    public UserTripPointDao(DaoConfig config) {
        super(config);
    }

    public UserTripPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name. With ifNotExists
        // false, creating a table that already exists raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so an insert without an
        // id gets a fresh one. The two coordinate columns are NOT NULL because the entity holds
        // them as primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TRIP_POINT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TRIP_POINT_NAME\" TEXT," + // 1: tripPointName
                "\"TRIP_POINT_NICK_NAME\" TEXT," + // 2: tripPointNickName
                "\"TRIP_POINT_USER_NAME\" TEXT," + // 3: tripPointUserName
                "\"TRIP_POINT_USER_PHONE\" TEXT," + // 4: tripPointUserPhone
                "\"CITY\" TEXT," + // 5: city
                "\"POINT_ADDRESS_LAT\" REAL NOT NULL ," + // 6: pointAddressLat
                "\"POINT_ADDRESS_LON\" REAL NOT NULL ," + // 7: pointAddressLon
                "\"DISTANCE\" TEXT);"); // 8: distance
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false it raises an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TRIP_POINT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserTripPoint entity) {
        // Unbound parameters read as NULL, so clearing first is what turns a null field into a
        // NULL column. If the compiled statement is used for another entity, a field skipped below
        // would otherwise keep the value bound last time.
        stmt.clearBindings();

        // A null id is left unbound, so _id receives NULL and SQLite assigns the rowid that
        // updateKeyAfterInsert later copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tripPointName = entity.getTripPointName();
        if (tripPointName != null) {
            stmt.bindString(2, tripPointName);
        }

        String tripPointNickName = entity.getTripPointNickName();
        if (tripPointNickName != null) {
            stmt.bindString(3, tripPointNickName);
        }

        String tripPointUserName = entity.getTripPointUserName();
        if (tripPointUserName != null) {
            stmt.bindString(4, tripPointUserName);
        }

        String tripPointUserPhone = entity.getTripPointUserPhone();
        if (tripPointUserPhone != null) {
            stmt.bindString(5, tripPointUserPhone);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
        // Coordinates are bound without a null check since primitives cannot be null.
        stmt.bindDouble(7, entity.getPointAddressLat());
        stmt.bindDouble(8, entity.getPointAddressLon());

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(9, distance);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null for a NULL _id. This lets it pick the key out
        // of a wider joined row without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserTripPoint readEntity(Cursor cursor, int offset) {
        // offset shifts every column: with offset 0 the id is column 0 and distance is column 8;
        // with offset 9 they become columns 9 and 17.
        UserTripPoint entity = new UserTripPoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tripPointName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tripPointNickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tripPointUserName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tripPointUserPhone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
            cursor.getDouble(offset + 6), // pointAddressLat
            cursor.getDouble(offset + 7), // pointAddressLon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // distance
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserTripPoint entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTripPointName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTripPointNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTripPointUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTripPointUserPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Coordinates skip the isNull test, matching the NOT NULL columns and the primitive
        // setters.
        entity.setPointAddressLat(cursor.getDouble(offset + 6));
        entity.setPointAddressLon(cursor.getDouble(offset + 7));
        entity.setDistance(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(UserTripPoint entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id aliases rowid, this is
        // the stored primary key; for example, the first insert into an empty table gives 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserTripPoint entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True is consistent with this DAO writing into existing objects, both in
        // updateKeyAfterInsert and in the three-argument readEntity.
        return true;
    }

}

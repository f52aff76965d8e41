/*
 * Maps BatchDestination objects to rows of the BATCH_DESTINATION SQLite table through greenDAO's
 * AbstractDao, keyed by row id. The Properties ordinals, the column order in createTable, the bind
 * indexes in bindValues and the cursor offsets in both readEntity methods all describe the same
 * fifteen columns, so property n is bound at index n+1 and read at offset+n. Inserts run
 * bindValues and then updateKeyAfterInsert; loads run readKey and readEntity.
 * _queryWalkOrder_BatchDests builds one query on its first call and reuses it for every later
 * order id.
 */
package cn.cyritra.app;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

public class BatchDestinationDao extends AbstractDao<BatchDestination, Long> {

    public static final String TABLENAME = "BATCH_DESTINATION";

    /**
     * Column metadata for query conditions: the ordinal is the column's position, the boolean
     * marks the primary key and the last argument is the SQL column name, so Remark is ordinal 12
     * and column REMARK.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, long.class, "orderId", false, "ORDER_ID");
        public final static Property Sequence = new Property(2, int.class, "sequence", false, "SEQUENCE");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property StartingLatitude = new Property(4, String.class, "startingLatitude", false, "STARTING_LATITUDE");
        public final static Property StartingLongitude = new Property(5, String.class, "startingLongitude", false, "STARTING_LONGITUDE");
        public final static Property StartingAddress = new Property(6, String.class, "startingAddress", false, "STARTING_ADDRESS");
        public final static Property DestinationLatitude = new Property(7, String.class, "destinationLatitude", false, "DESTINATION_LATITUDE");
        public final static Property DestinationLongitude = new Property(8, String.class, "destinationLongitude", false, "DESTINATION_LONGITUDE");
        public final static Property DestinationAddress = new Property(9, String.class, "destinationAddress", false, "DESTINATION_ADDRESS");
        public final static Property ReceiverName = new Property(10, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(11, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
        public final static Property CreatedAt = new Property(13, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(14, String.class, "updatedAt", false, "UPDATED_AT");
    }

    /**
     * Built on first use under the DAO's lock and then shared by all callers.
     */
    private Query<BatchDestination> walkOrder_BatchDestsQuery;

    public BatchDestinationDao(DaoConfig config) {
        super(config);
    }

    public BatchDestinationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gains IF NOT EXISTS, so running it against a database
     * that already has the table does nothing instead of failing. INTEGER PRIMARY KEY makes _id
     * the SQLite rowid, and only the three primitive-backed columns are NOT NULL.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BATCH_DESTINATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 1: orderId
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 2: sequence
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"STARTING_LATITUDE\" TEXT," + // 4: startingLatitude
                "\"STARTING_LONGITUDE\" TEXT," + // 5: startingLongitude
                "\"STARTING_ADDRESS\" TEXT," + // 6: startingAddress
                "\"DESTINATION_LATITUDE\" TEXT," + // 7: destinationLatitude
                "\"DESTINATION_LONGITUDE\" TEXT," + // 8: destinationLongitude
                "\"DESTINATION_ADDRESS\" TEXT," + // 9: destinationAddress
                "\"RECEIVER_NAME\" TEXT," + // 10: receiverName
                "\"RECEIVER_PHONE\" TEXT," + // 11: receiverPhone
                "\"REMARK\" TEXT," + // 12: remark
                "\"CREATED_AT\" TEXT," + // 13: createdAt
                "\"UPDATED_AT\" TEXT);"); // 14: updatedAt
    }

    /**
     * With ifExists false, dropping a table that is not there raises an SQL error.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BATCH_DESTINATION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BatchDestination entity) {
        // The statement is reused between entities, so old bindings are cleared first; any value
        // skipped below for being null is then written as SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the key unbound lets SQLite pick the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound; the index is the property ordinal plus one, so
        // orderId (ordinal 1) goes to index 2.
        stmt.bindLong(2, entity.getOrderId());
        stmt.bindLong(3, entity.getSequence());
        stmt.bindLong(4, entity.getStatus());

        String startingLatitude = entity.getStartingLatitude();
        if (startingLatitude != null) {
            stmt.bindString(5, startingLatitude);
        }

        String startingLongitude = entity.getStartingLongitude();
        if (startingLongitude != null) {
            stmt.bindString(6, startingLongitude);
        }

        String startingAddress = entity.getStartingAddress();
        if (startingAddress != null) {
            stmt.bindString(7, startingAddress);
        }

        String destinationLatitude = entity.getDestinationLatitude();
        if (destinationLatitude != null) {
            stmt.bindString(8, destinationLatitude);
        }

        String destinationLongitude = entity.getDestinationLongitude();
        if (destinationLongitude != null) {
            stmt.bindString(9, destinationLongitude);
        }

        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(10, destinationAddress);
        }

        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(11, receiverName);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(12, receiverPhone);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(14, createdAt);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(15, updatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset; the offset
        // lets the same code read an entity from a wider cursor whose columns do not begin at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BatchDestination readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in constructor order; the three NOT NULL columns are read
        // without a null check, and every other column maps SQL NULL to Java null.
        BatchDestination entity = new BatchDestination( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orderId
            cursor.getInt(offset + 2), // sequence
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startingLatitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startingLongitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startingAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // destinationLatitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // destinationLongitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // destinationAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // receiverName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // receiverPhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createdAt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // updatedAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BatchDestination entity, int offset) {
        // Fills an existing object in place instead of creating one, so a cached instance can be
        // refreshed with the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.getLong(offset + 1));
        entity.setSequence(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setStartingLatitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartingLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartingAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDestinationLatitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDestinationLongitude(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDestinationAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceiverName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReceiverPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatedAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdatedAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(BatchDestination entity, long rowId) {
        // Runs after an insert so the entity carries the rowid the database chose; a stop inserted
        // with a null id that becomes row 7 then returns 7 from getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BatchDestination entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows update and refresh calls for this entity type.
        return true;
    }

    /**
     * Returns every stop of one order sorted by SEQUENCE ascending, or an empty list when the
     * order has none.
     */
    public List<BatchDestination> _queryWalkOrder_BatchDests(long orderId) {
        // Synchronized so two threads arriving together do not both build and assign the shared
        // query.
        synchronized (this) {
            if (walkOrder_BatchDestsQuery == null) {
                QueryBuilder<BatchDestination> queryBuilder = queryBuilder();
                // Parameter 0 of the built query is this ORDER_ID comparison; each call sets it
                // below.
                queryBuilder.where(Properties.OrderId.eq(null));
                // T is the alias greenDAO gives this table in the SELECT it builds, so this sorts
                // on this table's SEQUENCE column.
                queryBuilder.orderRaw("T.\"SEQUENCE\" ASC");
                walkOrder_BatchDestsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting the parameter
        // here cannot change a list another thread is running for a different order id.
        Query<BatchDestination> query = walkOrder_BatchDestsQuery.forCurrentThread();
        query.setParameter(0, orderId);
        return query.list();
    }

}

/*
 * Keeps the app's local SQLite store (five tables: saved trips, walk orders, location points along
 * a walk, the signed-in user, and received push messages) and maps rows to and from the model
 * objects. DBAdapter wraps a SQLiteOpenHelper subclass that builds the schema on first open and,
 * on any version change, drops every table, rebuilds it and clears the stored user id. Callers
 * must construct the adapter, call open() to get the writable database into the shared db field,
 * then run queries, and finally close(). Most push-message and order-update methods turn any
 * exception into a -1 or null result, while the user, trip and most query methods let exceptions
 * reach the caller.
 */
package cn.cyritra.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.cyritra.app.models.PushMsg;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.UserTrip;
import cn.cyritra.app.models.WalkLocation;
import cn.cyritra.app.models.WalkOrder;
import cn.cyritra.app.utils.LogHelper;
import cn.cyritra.app.utils.PreferenceHelper;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Every data method works through the db field, so each one needs a prior open() call; before that
 * the field is null and any query throws.
 */
public class DBAdapter {

	/**
	 * Prefix passed to LogHelper so this class's log lines can be told apart.
	 */
	private static final String TAG = "[ DBAdapter ]";
	/**
	 * Static, so each new DBAdapter replaces the helper that onUpgrade uses; the constructor sets
	 * it before open() can start an upgrade.
	 */
	private static PreferenceHelper preferenceHelper;

	// for db
	private static final String DATABASE_NAME = "UberClientForX";
	/**
	 * Raising this number makes the next open() run onUpgrade, which wipes all five tables, so any
	 * schema change here costs users their local data.
	 */
	private static final int DATABASE_VERSION = 5;

	// table name
	private static final String USER_TRIP = "user_trip";
	/**
	 * These strings are the on-disk table names; changing one without a version bump makes queries
	 * point at a table that does not exist on devices that already have the database.
	 */
	private static final String WALK_ORDER = "walk_order";
	private static final String WALK_LOCATIONS = "walk_locations";
	private static final String TABLE_USER = "User";
	private static final String TABLE_PUSH_MSG = "table_push_msg";

	// table columns : table user
	private static final String KEY_ROW_ID = "row_id";
	/**
	 * Column names of the User table, in the order the create statement uses; getUser reads them
	 * by position, so that order must stay the same.
	 */
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_FIRST_NAME = "first_name";
	private static final String KEY_LAST_NAME = "last_name";
	private static final String KEY_IDENTITY_NO = "identify_card_number";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_SESSION_TOKEN = "session_token";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_PORTRAIT = "portrait";

	// table columns : table push msg
	private static final String KEY_PUSH_MSG_ROW_ID = "row_id";
	/**
	 * Push-message columns. The row id and order id strings are the same text as KEY_ROW_ID and
	 * KEY_ORDER_ID, and the columns only differ by the table they are used with.
	 */
	private static final String KEY_PUSH_MSG_PUSH_TOKEN = "push_token";
	private static final String KEY_PUSH_MSG_ORDER_ID = "order_id";
	private static final String KEY_PUSH_MSG_MSG_CODE = "msg_code";
	private static final String KEY_PUSH_MSG_TIMES = "times";
	private static final String KEY_PUSH_MSG_CONFIRMED = "confirmed";
	/**
	 * The literal is the column name stored on disk, so it must stay exactly as written unless the
	 * version is raised.
	 */
	private static final String KEY_PUSH_MSG_ANNOUNCE = "annouce";

	// table rows : table user_trip
	private static final String KEY_TRIP_ID = "trip_id";
	/**
	 * Columns of the user_trip table, whose key KEY_TRIP_ID is generated by SQLite on insert.
	 */
	private static final String KEY_TRIP_NAME = "trip_name";
	private static final String KEY_S_ADDRESS = "s_address";
	private static final String KEY_D_ADDRESS = "d_address";

	// table rows : walk_order
	private static final String KEY_WALK_ORDER_ID = "walk_order_id";
	/**
	 * Columns of walk_order. Timestamps and all bill fields are stored as text, the walker rating
	 * as real, and ids, status, payment mode and types as integers.
	 */
	private static final String KEY_OWNER_ID = "owner_id";
	private static final String KEY_ORDER_ID = "order_id";
	private static final String KEY_ORDER_STATUS = "order_status";
	private static final String KEY_PAYMENT_MODE = "payment_mode";
	private static final String KEY_ORDER_START_ADDRESS= "order_start_address";
	private static final String KEY_ORDER_END_ADDRESS= "order_end_address";
	private static final String KEY_ORDER_REMARK = "order_remark";
	private static final String KEY_ORDER_TYPE = "order_type";
	private static final String KEY_WALKER_ID = "walker_id";
	private static final String KEY_WALKER_TYPE = "walker_type";
	private static final String KEY_WALKER_NAME = "walker_name";
	private static final String KEY_WALKER_PORTRAIT = "walker_portrait";
	private static final String KEY_WALKER_CAR_NUM = "walker_car_num";
	private static final String KEY_WALKER_RATING = "walker_rating";
	private static final String KEY_WALKER_PHONE = "walker_phone";
	private static final String KEY_ORDER_CREATE_AT= "order_create_at";
	private static final String KEY_ORDER_BROADCAST_AT= "order_broadcast_at";
	private static final String KEY_WALKER_ACCEPTED_AT= "walker_accepted_at";
	private static final String KEY_WALKER_ARRIVED_AT = "walker_arrived_at";
	private static final String KEY_WALK_COMPLETED_AT = "walk_completed_at";
	private static final String KEY_WALK_STARTED_AT= "walk_started_at";
	private static final String KEY_BILL_BASE_MILES = "base_miles";
	private static final String KEY_BILL_BASE_PRICE = "base_price";
	private static final String KEY_BILL_DISTANCE = "bill_distance";
	private static final String KEY_BILL_DISTANCE_COST = "bill_distance_cost";
	private static final String KEY_BILL_FREE_LOADING_MINUTE = "free_loading_minute";
	private static final String KEY_BILL_LOADING_COST = "bill_loading_cost";
	private static final String KEY_BILL_LOADING_TIME = "bill_loading_time";
	private static final String KEY_BILL_LOADING_TIME_UNIT = "loading_time_unit";
	private static final String KEY_BILL_OTHER_FEE = "bill_other_fee";
	private static final String KEY_BILL_PRICE_PER_KILOMTER = "price_per_kilometer";
	private static final String KEY_BILL_PRICE_PER_LOADING_TIME_UNIT= "price_per_loading_time_unit";
	private static final String KEY_BILL_REMARK = "bill_remark";
	private static final String KEY_BILL_TOTAL = "bill_total";

	// table comman rows
	private static final String KEY_LOCATION_ID = "location_id";
	/**
	 * Columns shared by the walk_locations table; order_id links each point to a walk order.
	 */
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_TIME = "time";
	private static final String KEY_DISTANCE = "distance";
	/**
	 * Same column names as KEY_LATITUDE and KEY_LONGITUDE, so either constant can be used in a
	 * query.
	 */
	private static final String KEY_LAT = "latitude";
	private static final String KEY_LON = "longitude";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_CITY = "city";
	private static final String KEY_PROVINCE = "province";
	private static final String KEY_COUNTRY = "country";

	/**
	 * Opens or creates the database file and runs the schema callbacks; closed together with db in
	 * close().
	 */
	private DatabaseHelper DBhelper;
	/**
	 * Writable handle obtained in open(); null until then.
	 */
	private SQLiteDatabase db;

	/**
	 * Builds the helper without touching the disk; the database is only opened, created or
	 * upgraded by the later open() call.
	 */
	public DBAdapter(Context ctx) {

		DBhelper = new DatabaseHelper(ctx);
		preferenceHelper = new PreferenceHelper(ctx);

	}

	/**
	 * Creates the schema on first open and replaces it on any version change; it holds no data of
	 * its own.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs once when the database file does not exist yet, creating all five tables in order;
		 * each statement must succeed or the open fails.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {


			// user_trip keeps a name and two address texts, all required, so inserting a trip with
			// a null field fails.
			StringBuilder userTripCreateSql = new StringBuilder();
			userTripCreateSql.append("create table ");
			userTripCreateSql.append(USER_TRIP);
			userTripCreateSql.append("(");
			userTripCreateSql.append(KEY_TRIP_ID);
			userTripCreateSql.append(" integer primary key autoincrement,");
			userTripCreateSql.append(KEY_TRIP_NAME);
			userTripCreateSql.append(" text not null,");
			userTripCreateSql.append(KEY_S_ADDRESS);
			userTripCreateSql.append(" text not null,");
			userTripCreateSql.append(KEY_D_ADDRESS);
			userTripCreateSql.append(" text not null);");
			db.execSQL(userTripCreateSql.toString());

			// store walk orders
			StringBuilder walkOrderCreateSql = new StringBuilder();
			// walk_order needs owner_id and order_id; order_id is not unique, so the same order
			// can be stored in several rows, each with its own walk_order_id.
			walkOrderCreateSql.append("create table ");
			walkOrderCreateSql.append(WALK_ORDER);
			walkOrderCreateSql.append("(");
			walkOrderCreateSql.append(KEY_WALK_ORDER_ID);
			walkOrderCreateSql.append(" integer primary key autoincrement,");

			// Column order here is also the SELECT * order, though the order readers look columns
			// up by name.
			walkOrderCreateSql.append(KEY_OWNER_ID);
			walkOrderCreateSql.append(" integer not null,");
			walkOrderCreateSql.append(KEY_ORDER_ID);
			walkOrderCreateSql.append(" integer not null,");
			walkOrderCreateSql.append(KEY_ORDER_STATUS);
			walkOrderCreateSql.append(" integer,");
			walkOrderCreateSql.append(KEY_PAYMENT_MODE);
			walkOrderCreateSql.append(" integer,");
			walkOrderCreateSql.append(KEY_ORDER_START_ADDRESS);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_ORDER_END_ADDRESS);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_ORDER_REMARK);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_ORDER_TYPE);
			walkOrderCreateSql.append(" integer,");
			walkOrderCreateSql.append(KEY_WALKER_ID);
			walkOrderCreateSql.append(" integer,");
			walkOrderCreateSql.append(KEY_WALKER_TYPE);
			walkOrderCreateSql.append(" integer,");
			walkOrderCreateSql.append(KEY_WALKER_NAME);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_WALKER_PORTRAIT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_WALKER_CAR_NUM);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_WALKER_RATING);
			walkOrderCreateSql.append(" real,");
			walkOrderCreateSql.append(KEY_ORDER_CREATE_AT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_ORDER_BROADCAST_AT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_WALKER_ACCEPTED_AT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_WALKER_ARRIVED_AT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_WALK_STARTED_AT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_BASE_MILES);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_BASE_PRICE);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_DISTANCE);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_DISTANCE_COST);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_FREE_LOADING_MINUTE);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_LOADING_COST);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_LOADING_TIME);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_LOADING_TIME_UNIT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_OTHER_FEE);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_PRICE_PER_KILOMTER);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_REMARK);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_BILL_TOTAL);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_WALK_COMPLETED_AT);
			walkOrderCreateSql.append(" text,");
			walkOrderCreateSql.append(KEY_WALKER_PHONE);
			walkOrderCreateSql.append(" text)");
			// The table ends with the completed time and walker phone, after the bill columns.
			db.execSQL(walkOrderCreateSql.toString());


			// store walk location points
			StringBuilder walkLocationsCreateSql = new StringBuilder();
			// walk_locations stores one row per recorded point: order id, latitude, longitude,
			// time and a distance kept as text.
			walkLocationsCreateSql.append("create table ");
			walkLocationsCreateSql.append(WALK_LOCATIONS);
			walkLocationsCreateSql.append("(");
			walkLocationsCreateSql.append(KEY_LOCATION_ID);
			walkLocationsCreateSql.append(" integer primary key autoincrement,");

			// Points for many orders share one table and are told apart only by this order_id
			// column.
			walkLocationsCreateSql.append(KEY_ORDER_ID);
			walkLocationsCreateSql.append(" integer not null,");
			walkLocationsCreateSql.append(KEY_LATITUDE);
			walkLocationsCreateSql.append(" numeric,");
			walkLocationsCreateSql.append(KEY_LONGITUDE);
			walkLocationsCreateSql.append(" numeric,");
			walkLocationsCreateSql.append(KEY_TIME);
			walkLocationsCreateSql.append(" numeric,");
			walkLocationsCreateSql.append(KEY_DISTANCE);
			walkLocationsCreateSql.append(" text)");
			db.execSQL(walkLocationsCreateSql.toString());

			//	create table user table
			StringBuilder userCreateSql = new StringBuilder();
			// User table: first name, phone and session token are required, so createUser fails
			// when any of them is null.
			userCreateSql.append("create table ");
			userCreateSql.append(TABLE_USER);
			userCreateSql.append("( ");
			// row_id is column 0 and user_id column 1; getUser's numeric indexes depend on this
			// layout.
			userCreateSql.append(KEY_ROW_ID);
			userCreateSql.append(" integer primary key autoincrement,");
			userCreateSql.append(KEY_USER_ID);
			userCreateSql.append(" integer not null,");
			userCreateSql.append(KEY_FIRST_NAME);
			userCreateSql.append(" text not null,");
			userCreateSql.append(KEY_LAST_NAME);
			userCreateSql.append(" text ,");
			userCreateSql.append(KEY_IDENTITY_NO);
			userCreateSql.append(" text ,");
			userCreateSql.append(KEY_PHONE);
			userCreateSql.append(" text not null,");
			userCreateSql.append(KEY_PASSWORD);
			userCreateSql.append(" text ,");
			userCreateSql.append(KEY_SESSION_TOKEN);
			userCreateSql.append(" text not null,");
			userCreateSql.append(KEY_EMAIL);
			userCreateSql.append(" text ,");
			userCreateSql.append(KEY_PORTRAIT);
			userCreateSql.append(" text");
			userCreateSql.append("); ");
			db.execSQL(userCreateSql.toString());

			StringBuilder pushMsgCreateSql = new StringBuilder();
			// push message table: every column is required, including the announce text, so
			// addPushMsg with a null announce string fails to insert.
			pushMsgCreateSql.append("create table ");
			pushMsgCreateSql.append(TABLE_PUSH_MSG);
			pushMsgCreateSql.append("( ");
			pushMsgCreateSql.append(KEY_PUSH_MSG_ROW_ID);
			pushMsgCreateSql.append(" integer primary key autoincrement,");
			pushMsgCreateSql.append(KEY_PUSH_MSG_PUSH_TOKEN);
			pushMsgCreateSql.append(" text not null,");
			pushMsgCreateSql.append(KEY_PUSH_MSG_ORDER_ID);
			pushMsgCreateSql.append(" integer not null,");
			pushMsgCreateSql.append(KEY_PUSH_MSG_MSG_CODE);
			pushMsgCreateSql.append(" integer not null,");
			pushMsgCreateSql.append(KEY_PUSH_MSG_TIMES);
			pushMsgCreateSql.append(" integer not null,");
			pushMsgCreateSql.append(KEY_PUSH_MSG_CONFIRMED);
			pushMsgCreateSql.append(" integer not null,");
			pushMsgCreateSql.append(KEY_PUSH_MSG_ANNOUNCE);
			pushMsgCreateSql.append(" text not null");
			pushMsgCreateSql.append("); ");
			db.execSQL(pushMsgCreateSql.toString());
		}

		/**
		 * Runs when the stored version differs from DATABASE_VERSION, in the upgrade direction.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The log text warns that the upgrade throws away all local rows.
			LogHelper.info(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			// Each table is dropped by name; IF EXISTS lets this pass on databases made by schemas
			// that lacked some of the tables.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
			db.execSQL("DROP TABLE IF EXISTS " + USER_TRIP);
			db.execSQL("DROP TABLE IF EXISTS " + WALK_ORDER);
			db.execSQL("DROP TABLE IF EXISTS " + WALK_LOCATIONS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUSH_MSG);
			// Rebuilds empty tables, then clears the saved user id so the app does not keep a
			// login that no longer has a User row behind it.
			onCreate(db);

			// set user id to null

			preferenceHelper.putUserId(null);

		}
	}

	//---opens the database---
	public DBAdapter open() throws SQLiteException {
		// Creates or upgrades the file on first use through the helper callbacks, and may throw
		// SQLiteException if the file cannot be opened for writing.
		db = DBhelper.getWritableDatabase();
		return this;
	}

	/**
	 * Safe to call before open(): the null db raises an exception that is caught and reported as
	 * false.
	 */
	public boolean isCreated() {
		try {
			return db.isOpen();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Unlike isCreated, this throws when open() has not been called, because db is still null.
	 */
	public boolean isOpen() {
		return db.isOpen();
	}

	//---closes the database---
	public void close() {
		// Closing the helper closes the database it opened; db.close() then closes the same
		// handle.
		DBhelper.close();
		db.close();
	}

	/**
	 * Returns the row id of the first push message for this order and code pair, or -1 when there
	 * is none or the lookup fails.
	 */
	public int getPushMsgRowId(int orderId, int msgCode) {
		try {
			PushMsg msg = getPushMsg(orderId, msgCode);
			if (msg != null) {
				return msg.getRowId();
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Returns the first row matching both order id and message code, or null when nothing matches
	 * or anything throws. The announce column is not copied into the PushMsg.
	 */
	public PushMsg getPushMsg(int orderId, int msgCode) {
		PushMsg pushMsg = null;
		try {
			// The two integers are written straight into the SQL text; because they are ints, only
			// numeric values can appear there.
			String orderIdSelection = KEY_PUSH_MSG_ORDER_ID + " = " + orderId + " and ";
			String msgCodeSelection = KEY_PUSH_MSG_MSG_CODE + " = " + msgCode;

			String selectQuery = "select * from " + TABLE_PUSH_MSG + " where " + orderIdSelection + msgCodeSelection;

			// select * returns every column, so the fields are found by name, not by position.
			Cursor c = db.rawQuery(selectQuery, null);
			// An empty result leaves pushMsg null, which callers read as 'not stored yet'.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				pushMsg = new PushMsg();
				pushMsg.setRowId(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_ROW_ID)));
				pushMsg.setMsgId(c.getString(c.getColumnIndex(KEY_PUSH_MSG_PUSH_TOKEN)));
				pushMsg.setRequestId(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_ORDER_ID)));
				pushMsg.setMsgCode(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_MSG_CODE)));
				pushMsg.setTimes(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_TIMES)));
				pushMsg.setConfirmed(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_CONFIRMED)));

				c.close();
			}

		} catch (Exception e) {
			pushMsg = null;
		}
		return pushMsg;
	}

	/**
	 * Same row mapping as getPushMsg, but matched on the push token; returns null on no match or
	 * on any failure.
	 */
	public PushMsg getPushMsgByToken(String token) {
		PushMsg pushMsg = null;
		try {
			// The token goes in as a bound argument, so any text in it is compared literally.
			String tokenSelection = KEY_PUSH_MSG_PUSH_TOKEN + " = ? ";

			String selectQuery = "select * from " + TABLE_PUSH_MSG + " where " + tokenSelection;

			Cursor c = db.rawQuery(selectQuery, new String[]{token});
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				pushMsg = new PushMsg();
				pushMsg.setRowId(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_ROW_ID)));
				pushMsg.setMsgId(c.getString(c.getColumnIndex(KEY_PUSH_MSG_PUSH_TOKEN)));
				pushMsg.setRequestId(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_ORDER_ID)));
				pushMsg.setMsgCode(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_MSG_CODE)));
				pushMsg.setTimes(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_TIMES)));
				pushMsg.setConfirmed(c.getInt(c.getColumnIndex(KEY_PUSH_MSG_CONFIRMED)));

				c.close();
			}

		} catch (Exception e) {
			pushMsg = null;
		}
		return pushMsg;
	}

	/**
	 * Inserts a new push message row and returns its row id, or -1 when the insert fails, for
	 * example when msgId or announce is null.
	 */
	public long addPushMsg(String msgId, int orderId, int msgCode, String announce) {
		long result = -1;
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_PUSH_MSG_PUSH_TOKEN, msgId);
			values.put(KEY_PUSH_MSG_ORDER_ID, orderId);
			values.put(KEY_PUSH_MSG_MSG_CODE, msgCode);
			// A new message starts counted once and not yet confirmed; increasePushMsgTimes and
			// confirmPushMsg change these two fields later.
			values.put(KEY_PUSH_MSG_TIMES, 1);
			values.put(KEY_PUSH_MSG_CONFIRMED, 0);
			values.put(KEY_PUSH_MSG_ANNOUNCE, announce);

			// SQLiteDatabase.insert returns -1 on failure instead of throwing.
			result = db.insert(TABLE_PUSH_MSG, null, values);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Reads the current count and writes it back plus one: a row with times 2 ends with times 3
	 * and the method returns 1, the number of rows updated.
	 */
	public long increasePushMsgTimes(int rowId) {
		long result = -1;
		try {
			// getPushMsgTimes returns -1 for an unknown row, and the check below then skips the
			// update so -1 is returned.
			int times = getPushMsgTimes(rowId);
			if (times >= 0) {
				result = updatePushMsgTimes(rowId, times + 1);
			}
		} catch (Exception e) {
			result = -1;
		}
		return result;

	}

	/**
	 * Sets the count directly and returns the number of rows changed: 1 for an existing row id, 0
	 * for an unknown one, -1 if the update throws.
	 */
	public long updatePushMsgTimes(int rowId, int times) {
		long result = -1;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_PUSH_MSG_TIMES, times);
			result = db.update(TABLE_PUSH_MSG, contentValues, KEY_PUSH_MSG_ROW_ID + "=?", new String[]{String.valueOf(rowId)});
		} catch (Exception e) {
			result = -1;
		}

		return result;

	}

	/**
	 * Marks the row as confirmed by setting the flag to 1; returns rows changed, 0 when the id is
	 * unknown.
	 */
	public long confirmPushMsg(int rowId) {
		long result = -1;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_PUSH_MSG_CONFIRMED, 1);
			result = db.update(TABLE_PUSH_MSG, contentValues, KEY_PUSH_MSG_ROW_ID + "=?", new String[]{String.valueOf(rowId)});
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Confirms by push token instead of row id; every row carrying that token is marked, and the
	 * number of rows changed is returned.
	 */
	public long confirmPushMsg(String pushToken) {
		long result = -1;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_PUSH_MSG_CONFIRMED, 1);
			result = db.update(TABLE_PUSH_MSG, contentValues, KEY_PUSH_MSG_PUSH_TOKEN + "=?", new String[]{pushToken});
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Returns the stored times value for the row, or -1 when the row is missing or the query
	 * throws.
	 */
	public int getPushMsgTimes(int rowId) {
		try {
			// rowId is an int, so the concatenated SQL can hold only a number here.
			String rowIdSelection = KEY_PUSH_MSG_ROW_ID + " = " + rowId + " ";

			String selectQuery = "select * from " + TABLE_PUSH_MSG + " where " + rowIdSelection;

			Cursor c = db.rawQuery(selectQuery, null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int times = c.getInt(c.getColumnIndex(KEY_PUSH_MSG_TIMES));
				c.close();
				return times;
			}
		} catch (Exception e) {
			return -1;
		}
		// Reached when the cursor is null or empty.
		return -1;
	}

	// methods for table User

	public long createUser(User user) {

		// Wipes any previous user first, so inserting through this method leaves only one row in
		// the table.
		deleteUser();

		// Password and session token are stored as plain columns of this table.
		ContentValues values = new ContentValues();

		values.put(KEY_USER_ID, user.getUserId());
		values.put(KEY_FIRST_NAME, user.getFname());
		values.put(KEY_LAST_NAME, user.getLname());
		values.put(KEY_IDENTITY_NO, user.getIdentityNO());
		values.put(KEY_PHONE, user.getPhone());
		values.put(KEY_PASSWORD, user.getPassword());
		values.put(KEY_SESSION_TOKEN, user.getSessionToken());
		values.put(KEY_EMAIL, user.getEmail());
		values.put(KEY_PORTRAIT, user.getPortrait());

		// Returns the new row id, or -1 if a required column (first name, phone, session token) is
		// null.
		return db.insert(TABLE_USER, null, values);
	}

	// method to get the logged in user, it contains details of user in field User
	public User getUser() {
		// Reads only the first row, which createUser makes the only one; returns null when no user
		// is stored.
		User user = null;
		String selectQuery = "SELECT * from " + TABLE_USER;

		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			user = new User();
			// Positions 1 to 9 follow the create statement's column order, with row_id at 0;
			// adding or moving a column there breaks these reads.
			user.setUserId(c.getInt(1));
			user.setFname(c.getString(2));
			user.setLname(c.getString(3));
			user.setIdentityNO(c.getString(4));
			user.setPhone(c.getString(5));
			user.setPassword(c.getString(6));
			user.setSessionToken((c.getString(7)));
			user.setEmail(c.getString(8));
			user.setPortrait(c.getString(9));
			c.close();
		}
		return user;
	}

	/**
	 * Delete's user details in SQLite User table
	 */
	public int deleteUser() {
		// Deletes every row, since there is no where clause, and returns how many were removed.
		return db.delete(TABLE_USER, null, null);
	}

// methods for table UserTrip

	public long addTrip(UserTrip trip) {

		// The trip id is left out so SQLite assigns it; the id set on the passed object is ignored
		// on insert.
		ContentValues values = new ContentValues();
		values.put(KEY_TRIP_NAME, trip.getTrip_name());
		values.put(KEY_S_ADDRESS, trip.getS_address());
		values.put(KEY_D_ADDRESS, trip.getD_address());

		// Returns the new trip_id, or -1 when the insert fails.
		return db.insert(USER_TRIP, null, values);
	}

	/**
	 * Overwrites name and both addresses of the row whose id matches the trip; returns rows
	 * changed, 0 when the id is not stored.
	 */
	public int updateTrip(UserTrip trip) {
		ContentValues values = new ContentValues();
		values.put(KEY_TRIP_NAME, trip.getTrip_name());
		values.put(KEY_S_ADDRESS, trip.getS_address());
		values.put(KEY_D_ADDRESS, trip.getD_address());

		// The id is passed as a bound string argument, which SQLite compares with the integer key.
		return db.update(USER_TRIP, values, KEY_TRIP_ID + "=?", new String[]{String.valueOf(trip.getTrip_id())});
	}

	/**
	 * Removes the row with the trip's id and returns 1 if it existed, else 0.
	 */
	public int deleteTrip(UserTrip trip) {
		return db.delete(USER_TRIP, KEY_TRIP_ID + "=?", new String[]{String.valueOf(trip.getTrip_id())});
	}

	/**
	 * Returns every stored trip in the order SQLite yields them; an empty table gives an empty
	 * list, never null.
	 */
	public List<UserTrip> getAllTrip() {
		String selectQuery = "SELECT * from " + USER_TRIP;

		List<UserTrip> tripList = new ArrayList<UserTrip>();
		UserTrip aTrip;
		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.getCount() > 0) {
			// A fresh cursor sits before the first row, so moveToNext visits each row starting
			// from the first.
			while (c.moveToNext()) {
				aTrip = new UserTrip();
				aTrip.setTrip_id(c.getInt(c.getColumnIndex(KEY_TRIP_ID)));
				aTrip.setTrip_name(c.getString(c.getColumnIndex(KEY_TRIP_NAME)));
				aTrip.setS_address(c.getString(c.getColumnIndex(KEY_S_ADDRESS)));
				aTrip.setD_address(c.getString(c.getColumnIndex(KEY_D_ADDRESS)));
				tripList.add(aTrip);
			}
			c.close();
		}
		return tripList;
	}

//	for table walk_order

	/**
	 * For Create Order in SQLite
	 */
	public long addOrder(WalkOrder order) {

		// Copies every order field into its column; the local walk_order_id is left to SQLite, so
		// the same order id can be added more than once.
		ContentValues values = new ContentValues();

		values.put(KEY_OWNER_ID, order.getOwnerId());
		values.put(KEY_ORDER_ID, order.getOrderId());
		values.put(KEY_ORDER_STATUS, order.getOrderStatus());
		values.put(KEY_PAYMENT_MODE, order.getPaymentMode());
		values.put(KEY_ORDER_START_ADDRESS, order.getOrderStartAddress());
		values.put(KEY_ORDER_END_ADDRESS, order.getOrderEndAddress());
		values.put(KEY_ORDER_REMARK, order.getOrderRemark());
		values.put(KEY_ORDER_TYPE, order.getOrderType());
		values.put(KEY_WALKER_ID, order.getWalkerId());
		values.put(KEY_WALKER_TYPE, order.getWalkerType());
		values.put(KEY_WALKER_NAME, order.getWalkerName());
		values.put(KEY_WALKER_PORTRAIT, order.getWalkerPortrait());
		values.put(KEY_WALKER_CAR_NUM, order.getWalkerCarNum());
		values.put(KEY_WALKER_RATING, order.getWalkerRating());
		values.put(KEY_WALKER_PHONE, order.getWalkerPhone());

		values.put(KEY_ORDER_CREATE_AT, order.getCreateTime());
		values.put(KEY_ORDER_BROADCAST_AT, order.getBroadcastTime());
		values.put(KEY_WALKER_ACCEPTED_AT, order.getAcceptedTime());
		values.put(KEY_WALKER_ARRIVED_AT, order.getArrivedTime());
		values.put(KEY_WALK_STARTED_AT, order.getStartedTime());
		values.put(KEY_WALK_COMPLETED_AT, order.getCompletedTime());

		values.put(KEY_BILL_BASE_MILES, order.getBillBaseMiles());
		values.put(KEY_BILL_BASE_PRICE, order.getBillBasePrice());
		values.put(KEY_BILL_DISTANCE, order.getBillDistance());
		values.put(KEY_BILL_DISTANCE_COST, order.getBillDistanceCost());
		values.put(KEY_BILL_FREE_LOADING_MINUTE, order.getBillFreeLoadingMinute());
		values.put(KEY_BILL_LOADING_COST, order.getBillLoadingCost());
		values.put(KEY_BILL_LOADING_TIME, order.getBillLoadingTime());
		values.put(KEY_BILL_LOADING_TIME_UNIT, order.getBillLoadingTimeUnit());
		values.put(KEY_BILL_OTHER_FEE, order.getBillOtherFee());
		values.put(KEY_BILL_PRICE_PER_KILOMTER, order.getBillPricePerKilometer());
		values.put(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT, order.getBillPricePerLoadingTimeUnit());
		values.put(KEY_BILL_REMARK, order.getBillRemark());
		values.put(KEY_BILL_TOTAL, order.getBillTotal());

		// Returns the new local row id, or -1 if owner id or order id are missing.
		return db.insert(WALK_ORDER, null, values);

	}

	/**
	 * Inserts the orders one by one with the same mapping as addOrder and returns how many were
	 * given; an empty list returns 0.
	 */
	public long addOrders(List<WalkOrder> orders) {

		for (int i=0; i<orders.size(); i++) {
			WalkOrder order = orders.get(i);

			ContentValues values = new ContentValues();

			values.put(KEY_OWNER_ID, order.getOwnerId());
			values.put(KEY_ORDER_ID, order.getOrderId());
			values.put(KEY_ORDER_STATUS, order.getOrderStatus());
			values.put(KEY_PAYMENT_MODE, order.getPaymentMode());
			values.put(KEY_ORDER_START_ADDRESS, order.getOrderStartAddress());
			values.put(KEY_ORDER_END_ADDRESS, order.getOrderEndAddress());
			values.put(KEY_ORDER_REMARK, order.getOrderRemark());
			values.put(KEY_ORDER_TYPE, order.getOrderType());
			values.put(KEY_WALKER_ID, order.getWalkerId());
			values.put(KEY_WALKER_TYPE, order.getWalkerType());
			values.put(KEY_WALKER_NAME, order.getWalkerName());
			values.put(KEY_WALKER_PORTRAIT, order.getWalkerPortrait());
			values.put(KEY_WALKER_CAR_NUM, order.getWalkerCarNum());
			values.put(KEY_WALKER_RATING, order.getWalkerRating());
			values.put(KEY_WALKER_PHONE, order.getWalkerPhone());

			values.put(KEY_ORDER_CREATE_AT, order.getCreateTime());
			values.put(KEY_ORDER_BROADCAST_AT, order.getBroadcastTime());
			values.put(KEY_WALKER_ACCEPTED_AT, order.getAcceptedTime());
			values.put(KEY_WALKER_ARRIVED_AT, order.getArrivedTime());
			values.put(KEY_WALK_STARTED_AT, order.getStartedTime());
			values.put(KEY_WALK_COMPLETED_AT, order.getCompletedTime());

			values.put(KEY_BILL_BASE_MILES, order.getBillBaseMiles());
			values.put(KEY_BILL_BASE_PRICE, order.getBillBasePrice());
			values.put(KEY_BILL_DISTANCE, order.getBillDistance());
			values.put(KEY_BILL_DISTANCE_COST, order.getBillDistanceCost());
			values.put(KEY_BILL_FREE_LOADING_MINUTE, order.getBillFreeLoadingMinute());
			values.put(KEY_BILL_LOADING_COST, order.getBillLoadingCost());
			values.put(KEY_BILL_LOADING_TIME, order.getBillLoadingTime());
			values.put(KEY_BILL_LOADING_TIME_UNIT, order.getBillLoadingTimeUnit());
			values.put(KEY_BILL_OTHER_FEE, order.getBillOtherFee());
			values.put(KEY_BILL_PRICE_PER_KILOMTER, order.getBillPricePerKilometer());
			values.put(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT, order.getBillPricePerLoadingTimeUnit());
			values.put(KEY_BILL_REMARK, order.getBillRemark());
			values.put(KEY_BILL_TOTAL, order.getBillTotal());

			// On the first failed insert the method returns -1 at once; rows inserted before it
			// stay in the table, since no transaction wraps the loop.
			long orderId = db.insert(WALK_ORDER, null, values);
			if (orderId < 0) {
				return -1;
			}

		}
		// Reached only when every insert succeeded.
		return orders.size();
	}

	/**
	 * Get walk order details from SQLite
	 */
	public WalkOrder getWalkOrder(int orderId) {

		// Sorting by walk_order_id descending puts the most recently inserted row for this order
		// first, so duplicates resolve to the newest copy.
		String selectQuery = "SELECT * from " + WALK_ORDER + " where " + KEY_ORDER_ID + " = " + orderId + " order by " + KEY_WALK_ORDER_ID + " desc ";
		WalkOrder walkOrder = new WalkOrder();

		Cursor cursor = db.rawQuery(selectQuery, null);
		// moveToFirst is false on an empty result, which leads to the null return below.
		if (cursor.moveToFirst()) {
			walkOrder.setOwnerId(cursor.getInt(cursor.getColumnIndex(KEY_OWNER_ID)));
			walkOrder.setOrderId(cursor.getInt(cursor.getColumnIndex(KEY_ORDER_ID)));
			walkOrder.setOrderStatus(cursor.getInt(cursor.getColumnIndex(KEY_ORDER_STATUS)));
			walkOrder.setPaymentMode(cursor.getInt(cursor.getColumnIndex(KEY_PAYMENT_MODE)));
			walkOrder.setOrderStartAddress(cursor.getString(cursor.getColumnIndex(KEY_ORDER_START_ADDRESS)));
			walkOrder.setOrderEndAddress(cursor.getString(cursor.getColumnIndex(KEY_ORDER_END_ADDRESS)));
			walkOrder.setOrderRemark(cursor.getString(cursor.getColumnIndex(KEY_ORDER_REMARK)));
			walkOrder.setOrderType(cursor.getInt(cursor.getColumnIndex(KEY_ORDER_TYPE)));
			walkOrder.setWalkerId(cursor.getInt(cursor.getColumnIndex(KEY_WALKER_ID)));
			walkOrder.setWalkerType(cursor.getInt(cursor.getColumnIndex(KEY_WALKER_TYPE)));
			walkOrder.setWalkerName(cursor.getString(cursor.getColumnIndex(KEY_WALKER_NAME)));
			walkOrder.setWalkerPortrait(cursor.getString(cursor.getColumnIndex(KEY_WALKER_PORTRAIT)));
			walkOrder.setWalkerRating(cursor.getDouble(cursor.getColumnIndex(KEY_WALKER_RATING)));
			walkOrder.setWalkerCarNum(cursor.getString(cursor.getColumnIndex(KEY_WALKER_CAR_NUM)));
			walkOrder.setWalkerPhone(cursor.getString(cursor.getColumnIndex(KEY_WALKER_PHONE)));

			walkOrder.setCreateTime(cursor.getString(cursor.getColumnIndex(KEY_ORDER_CREATE_AT)));
			walkOrder.setBroadcastTime(cursor.getString(cursor.getColumnIndex(KEY_ORDER_BROADCAST_AT)));
			walkOrder.setAcceptedTime(cursor.getString(cursor.getColumnIndex(KEY_WALKER_ACCEPTED_AT)));
			walkOrder.setArrivedTime(cursor.getString(cursor.getColumnIndex(KEY_WALKER_ARRIVED_AT)));
			walkOrder.setStartedTime(cursor.getString(cursor.getColumnIndex(KEY_WALK_STARTED_AT)));
			walkOrder.setCompletedTime(cursor.getString(cursor.getColumnIndex(KEY_WALK_COMPLETED_AT)));

			walkOrder.setBillBaseMiles(cursor.getString(cursor.getColumnIndex(KEY_BILL_BASE_MILES)));
			walkOrder.setBillBasePrice(cursor.getString(cursor.getColumnIndex(KEY_BILL_BASE_PRICE)));
			walkOrder.setBillDistance(cursor.getString(cursor.getColumnIndex(KEY_BILL_DISTANCE)));
			walkOrder.setBillDistanceCost(cursor.getString(cursor.getColumnIndex(KEY_BILL_DISTANCE_COST)));
			walkOrder.setBillFreeLoadingMinute(cursor.getString(cursor.getColumnIndex(KEY_BILL_FREE_LOADING_MINUTE)));
			walkOrder.setBillLoadingCost(cursor.getString(cursor.getColumnIndex(KEY_BILL_LOADING_COST)));
			walkOrder.setBillLoadingTime(cursor.getString(cursor.getColumnIndex(KEY_BILL_LOADING_TIME)));
			walkOrder.setBillLoadingTimeUnit(cursor.getString(cursor.getColumnIndex(KEY_BILL_LOADING_TIME_UNIT)));
			walkOrder.setBillOtherFee(cursor.getString(cursor.getColumnIndex(KEY_BILL_OTHER_FEE)));
			walkOrder.setBillPricePerKilometer(cursor.getString(cursor.getColumnIndex(KEY_BILL_PRICE_PER_KILOMTER)));
			walkOrder.setBillPricePerLoadingTimeUnit(cursor.getString(cursor.getColumnIndex(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT)));
			walkOrder.setBillRemark(cursor.getString(cursor.getColumnIndex(KEY_BILL_REMARK)));
			walkOrder.setBillTotal(cursor.getString(cursor.getColumnIndex(KEY_BILL_TOTAL)));
		} else {
			// A null result means no row for this order id; the freshly built object is dropped.
			walkOrder= null;
		}

		return walkOrder;

	}

	/**
	 * Returns every stored order with the same field mapping as getWalkOrder; an empty table gives
	 * an empty list.
	 */
	public List<WalkOrder> getWalkOrders() {
		List<WalkOrder> orderList = new ArrayList<>();

		// Sorted by the create time text in descending order, so the order follows string
		// comparison of the stored values, not a parsed date.
		String selectQuery = "SELECT * from " + WALK_ORDER + " order by " + KEY_ORDER_CREATE_AT + " desc";

		Cursor cursor = db.rawQuery(selectQuery, null);
		// Each pass builds a new WalkOrder, so list entries never share state.
		while (cursor.moveToNext()) {
			WalkOrder walkOrder = new WalkOrder();

			walkOrder.setOwnerId(cursor.getInt(cursor.getColumnIndex(KEY_OWNER_ID)));
			walkOrder.setOrderId(cursor.getInt(cursor.getColumnIndex(KEY_ORDER_ID)));
			walkOrder.setOrderStatus(cursor.getInt(cursor.getColumnIndex(KEY_ORDER_STATUS)));
			walkOrder.setPaymentMode(cursor.getInt(cursor.getColumnIndex(KEY_PAYMENT_MODE)));
			walkOrder.setOrderStartAddress(cursor.getString(cursor.getColumnIndex(KEY_ORDER_START_ADDRESS)));
			walkOrder.setOrderEndAddress(cursor.getString(cursor.getColumnIndex(KEY_ORDER_END_ADDRESS)));
			walkOrder.setOrderRemark(cursor.getString(cursor.getColumnIndex(KEY_ORDER_REMARK)));
			walkOrder.setOrderType(cursor.getInt(cursor.getColumnIndex(KEY_ORDER_TYPE)));
			walkOrder.setWalkerId(cursor.getInt(cursor.getColumnIndex(KEY_WALKER_ID)));
			walkOrder.setWalkerType(cursor.getInt(cursor.getColumnIndex(KEY_WALKER_TYPE)));
			walkOrder.setWalkerName(cursor.getString(cursor.getColumnIndex(KEY_WALKER_NAME)));
			walkOrder.setWalkerPortrait(cursor.getString(cursor.getColumnIndex(KEY_WALKER_PORTRAIT)));
			walkOrder.setWalkerRating(cursor.getDouble(cursor.getColumnIndex(KEY_WALKER_RATING)));
			walkOrder.setWalkerCarNum(cursor.getString(cursor.getColumnIndex(KEY_WALKER_CAR_NUM)));
			walkOrder.setWalkerPhone(cursor.getString(cursor.getColumnIndex(KEY_WALKER_PHONE)));

			walkOrder.setCreateTime(cursor.getString(cursor.getColumnIndex(KEY_ORDER_CREATE_AT)));
			walkOrder.setBroadcastTime(cursor.getString(cursor.getColumnIndex(KEY_ORDER_BROADCAST_AT)));
			walkOrder.setAcceptedTime(cursor.getString(cursor.getColumnIndex(KEY_WALKER_ACCEPTED_AT)));
			walkOrder.setArrivedTime(cursor.getString(cursor.getColumnIndex(KEY_WALKER_ARRIVED_AT)));
			walkOrder.setStartedTime(cursor.getString(cursor.getColumnIndex(KEY_WALK_STARTED_AT)));
			walkOrder.setCompletedTime(cursor.getString(cursor.getColumnIndex(KEY_WALK_COMPLETED_AT)));

			walkOrder.setBillBaseMiles(cursor.getString(cursor.getColumnIndex(KEY_BILL_BASE_MILES)));
			walkOrder.setBillBasePrice(cursor.getString(cursor.getColumnIndex(KEY_BILL_BASE_PRICE)));
			walkOrder.setBillDistance(cursor.getString(cursor.getColumnIndex(KEY_BILL_DISTANCE)));
			walkOrder.setBillDistanceCost(cursor.getString(cursor.getColumnIndex(KEY_BILL_DISTANCE_COST)));
			walkOrder.setBillFreeLoadingMinute(cursor.getString(cursor.getColumnIndex(KEY_BILL_FREE_LOADING_MINUTE)));
			walkOrder.setBillLoadingCost(cursor.getString(cursor.getColumnIndex(KEY_BILL_LOADING_COST)));
			walkOrder.setBillLoadingTime(cursor.getString(cursor.getColumnIndex(KEY_BILL_LOADING_TIME)));
			walkOrder.setBillLoadingTimeUnit(cursor.getString(cursor.getColumnIndex(KEY_BILL_LOADING_TIME_UNIT)));
			walkOrder.setBillOtherFee(cursor.getString(cursor.getColumnIndex(KEY_BILL_OTHER_FEE)));
			walkOrder.setBillPricePerKilometer(cursor.getString(cursor.getColumnIndex(KEY_BILL_PRICE_PER_KILOMTER)));
			walkOrder.setBillPricePerLoadingTimeUnit(cursor.getString(cursor.getColumnIndex(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT)));
			walkOrder.setBillRemark(cursor.getString(cursor.getColumnIndex(KEY_BILL_REMARK)));
			walkOrder.setBillTotal(cursor.getString(cursor.getColumnIndex(KEY_BILL_TOTAL)));

			orderList.add(walkOrder);

		}
		cursor.close();

		return orderList;
	}

	/**
	 * delete the first order found in the local order table
	 */
	public int deleteFirstOrder() {
		// Takes whatever row SQLite returns first; no sort column is given.
		String selectQuery = "SELECT * from " + WALK_ORDER + " desc ";
		WalkOrder walkOrder = new WalkOrder();

		// On an empty table moveToFirst is false and the object keeps the WalkOrder default order
		// id.
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			walkOrder.setOrderId(cursor.getInt(cursor.getColumnIndex(KEY_ORDER_ID)));
		}

		if (walkOrder != null) {
			// Deletes all rows sharing the first row's order id, so duplicates of that order go
			// too; returns the count removed.
			return	db.delete(WALK_ORDER, KEY_ORDER_ID + "=?", new String[]{String.valueOf(walkOrder.getOrderId())});
		} else {
			return -1;
		}

	}

	/**
	 * delete all order that's exist in local database
	 */
	public int cleanOrders() {
		// Removes every order row and returns how many were deleted; deleteAllOrders performs the
		// same delete.
		return db.delete(WALK_ORDER, null, null);
	}

	// for table walk_locations

	public long addWalkLocations(List<WalkLocation> orderLocations) {

		try {

			// An empty list returns -1 without touching the table.
			if (orderLocations.size() <= 0 || orderLocations == null) return -1;

			for (int i=0; i<orderLocations.size(); i++) {
				WalkLocation orderLocation = orderLocations.get(i);
				ContentValues values = new ContentValues();
				values.put(KEY_ORDER_ID, orderLocation.getOrderId());
				values.put(KEY_LATITUDE, orderLocation.getLatitude());
				values.put(KEY_LONGITUDE, orderLocation.getLongitude());
				values.put(KEY_DISTANCE, orderLocation.getDistance());
				values.put(KEY_TIME, orderLocation.getTime());

				// Each point is inserted on its own; the returned row id is not used.
				db.insert(WALK_LOCATIONS, null, values);
			}
			// Returns the number of points passed in, or -1 if any step throws.
			return orderLocations.size();
		} catch (Exception e) {
			return -1;
		}

	}

	/**
	 * Returns the points of one order as map coordinates sorted by their time column; an empty
	 * list when none are stored, null if the query throws.
	 */
	public ArrayList<com.amap.api.maps2d.model.LatLng> getAMapLocations(int order_id) {
		ArrayList<com.amap.api.maps2d.model.LatLng> locations = new ArrayList<com.amap.api.maps2d.model.LatLng>();

		StringBuilder selectQuery = new StringBuilder();

		selectQuery.append("select * from ");
		selectQuery.append(WALK_LOCATIONS);
		selectQuery.append(" where ");
		selectQuery.append(KEY_ORDER_ID + " = " + order_id);
		// time is a numeric column, so sorting compares values numerically where they were stored
		// as numbers.
		selectQuery.append(" order by " + KEY_TIME);

		try {
			Cursor c = db.rawQuery(selectQuery.toString(), null);
			com.amap.api.maps2d.model.LatLng point;
			// moveToFirst guards the do-while, so an order with no points never reads an empty
			// cursor.
			if (c.moveToFirst()) {
				do {
					point = new com.amap.api.maps2d.model.LatLng(c.getDouble(c.getColumnIndex(KEY_LATITUDE)), c.getDouble(c.getColumnIndex(KEY_LONGITUDE)));
					locations.add(point);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			// null here differs from an empty list: it marks a failed query, not a missing order.
			return null;
		}
		return locations;
	}

	/**
	 * get order last location information
	 */
	public WalkLocation getLastLocation (int order_id) {

		// Returns the last row of this order's points, or null when it has none.
		WalkLocation walkLocation = null;

		// No ORDER BY is given, so 'last' is the last row in whatever order SQLite returns them.
		String selectQuery = "SELECT * from " + WALK_LOCATIONS + " where " + KEY_ORDER_ID + " = " + order_id;

		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.getCount() > 0) {
			walkLocation = new WalkLocation();
			// moveToLast is safe here because the count check above proved at least one row.
			c.moveToLast();
			walkLocation.setOrderId(c.getInt(c.getColumnIndex(KEY_ORDER_ID)));
			walkLocation.setDistance(c.getString(c.getColumnIndex(KEY_DISTANCE)));
			walkLocation.setTime(c.getString(c.getColumnIndex(KEY_TIME)));
			walkLocation.setLatitude(c.getDouble(c.getColumnIndex(KEY_LATITUDE)));
			walkLocation.setLongitude(c.getDouble(c.getColumnIndex(KEY_LONGITUDE)));
		}
		return walkLocation;
	}


	/**
	 * get the distance of the last stored location, 0 if there is none
	 */
	public Double getLocationDistance () {


			// Looks at every stored point regardless of order id and returns the distance of the
			// last row read.
			Double distance = 0.0;
			StringBuilder selectQuery = new StringBuilder();

			selectQuery.append("select * from ");
			// No where clause, so points from all orders are included.
			selectQuery.append(WALK_LOCATIONS);

			try {
				Cursor c = db.rawQuery(selectQuery.toString(), null);
				// An empty table gives 0.0; the text distance column is read as a double by
				// SQLite's conversion.
				if (c.moveToLast()) {
					distance = c.getDouble(c.getColumnIndex(KEY_DISTANCE));
				} else {
					distance = 0.0;
				}
			} catch (Exception e) {
				// null marks a failed query, unlike the 0.0 returned for an empty table.
				return null;
			}
			return distance;

	}

	/**
	 * Delete all locations that in locations list
	 */
	public int deleteAllLocations() {
		// Removes every location point and returns the count; cleanLocationPoints does the same
		// delete.
		return db.delete(WALK_LOCATIONS, null, null);
	}

	/**
	 * True when the walk_locations table holds at least one row for any order.
	 */
	public boolean isLocationsExists() {

		String selectQuery = "SELECT * from " + WALK_LOCATIONS;
		boolean result = false;
		Cursor c = db.rawQuery(selectQuery, null);
		// The count check guards both result and close, so an empty table reports false.
		if (c != null && c.getCount()>0) {
			result = true;
			c.close();
		}
		return result;
	}

	/**
	 * To clean all location points on it.
	 */
	public int cleanLocationPoints() {
		// Same delete as deleteAllLocations.
		return db.delete(WALK_LOCATIONS, null, null);
	}

	/**
	 * clean all orders
	 */
	public int deleteAllOrders() {
		// Same delete as cleanOrders.
		return db.delete(WALK_ORDER, null, null);
	}

	/**
	 * update order status inside local database, storing the time for
	 * arrived (4), started (5) and completed (6)
	 */
	public long updateOrderStatus(int orderId, int status, String timeStamp) {
		// Returns the number of rows changed, every row with this order id being updated; -1 if
		// the update throws.
		long result = -1;
		try {
			ContentValues values = new ContentValues();

			// The status is always written, even when no time field matches it.
			values.put(KEY_ORDER_STATUS, status);

			// A null or empty timestamp means only the status changes; for example status 5 with
			// an empty stamp leaves walk_started_at as it was.
			if (!TextUtils.isEmpty(timeStamp)) {

				switch (status) {
					case 4:
						values.put(KEY_WALKER_ARRIVED_AT, timeStamp);
						break;
					case 5:
						values.put(KEY_WALK_STARTED_AT, timeStamp);
						break;
					case 6:
						values.put(KEY_WALK_COMPLETED_AT, timeStamp);
						break;
					default:
						break;
				}

			}

			// Matching by order id, not the local key, updates every duplicate row of the same
			// order.
			result = db.update(WALK_ORDER, values, KEY_ORDER_ID + "=?", new String[]{String.valueOf(orderId)});
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * delete the order with the given id from local order table
	 */
	public int deleteOrder(int orderId) {
		// Deletes every row with this order id; returns the count removed, 0 when none, -1 if the
		// delete throws.
		int result = -1;
		try {
			result = db.delete(WALK_ORDER, KEY_ORDER_ID + "=?", new String[]{String.valueOf(orderId)});
		} catch (Exception e) {
			result = -1;
		}

		return result;
	}

	/**
	 * Removes every order whose status is 0 or 1 and returns how many went, or -1 if the delete
	 * throws.
	 */
	public int cleanWrongOrder() {
		int result = -1;
		try {
			// The two status values are bound as strings and SQLite compares them with the integer
			// column.
			result = db.delete(WALK_ORDER, KEY_ORDER_STATUS + " in(?,?)", new String[]{String.valueOf(0), String.valueOf(1)});
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Writes the walker details, status, and start and completion times from the given order onto
	 * every row with its order id; returns rows changed or -1.
	 */
	public int updateOrderWalker(WalkOrder walkOrder) {
		int result = -1;
		try {
			ContentValues values = new ContentValues();

			// Walker id, accepted and arrived times and the bill fields are not part of this
			// update and keep their stored values.
			values.put(KEY_WALKER_TYPE, walkOrder.getWalkerType());
			values.put(KEY_ORDER_STATUS, walkOrder.getOrderStatus());
			values.put(KEY_WALKER_NAME, walkOrder.getWalkerName());
			values.put(KEY_WALKER_PORTRAIT, walkOrder.getWalkerPortrait());
			values.put(KEY_WALKER_PHONE, walkOrder.getWalkerPhone());
			values.put(KEY_WALKER_RATING, walkOrder.getWalkerRating());
			values.put(KEY_WALKER_CAR_NUM, walkOrder.getWalkerCarNum());
			values.put(KEY_WALK_STARTED_AT, walkOrder.getStartedTime());
			values.put(KEY_WALK_COMPLETED_AT, walkOrder.getCompletedTime());

			// Returns 0 when the order id is not stored locally, so callers can tell a missing
			// order from a failed update.
			result = db.update(WALK_ORDER, values, KEY_ORDER_ID + "=?", new String[]{String.valueOf(walkOrder.getOrderId())});

		} catch (Exception e) {
			result = -1;
		}

		return result;
	}
}

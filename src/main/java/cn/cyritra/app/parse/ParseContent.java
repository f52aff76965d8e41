/*
 * Turns the server's JSON answers into model objects for the older screens. isSuccess and
 * getErrorCode give the status, getVerifyId the SMS id; the list readers build a fresh list or
 * append to the caller's, and jsonToWalkOrder turns one order object into a WalkOrder for the
 * login, order and history readers. Two readers also write: parseUserAndStoreToDb replaces the
 * stored user and orders in DBHelper and hands the whole answer to ParseHelper.loginInit, and
 * saveOrder adds one order to both stores. Each public reader catches the JSON error and returns
 * false, -1, null, an empty string or whatever it had built so far; jsonToWalkOrder instead throws
 * to its caller.
 */
package cn.cyritra.app.parse;

import android.content.Context;

import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.models.History;
import cn.cyritra.app.models.PointGame;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.VehicalType;
import cn.cyritra.app.models.WalkOrder;
import cn.cyritra.app.models.WalkerPoint;
import cn.cyritra.app.retrofit.ParseHelper;
import cn.cyritra.app.utils.LogHelper;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answers as HttpRequester delivers them (the body as text, or null when the
 * request failed) for the older screens, and keeps the owner and his orders in db.DBHelper and,
 * through retrofit.ParseHelper, in the newer store, where the push receiver and the profile and
 * order screens read them. The answers are those retrofit.ParseHelper reads: {"success":true, ...}
 * or {"success":false, "error_code":N}.
 */
public class ParseContent {

    private static final String TAG = "ParseContent";

    private DBHelper dbHelper;
    private ParseHelper parseHelper;

    public ParseContent(Context context) {
        dbHelper = new DBHelper(context);
        // Requires the application object to be BmkpApplication, or this cast throws; ParseHelper
        // is shared through it, while a new DBHelper is made per ParseContent.
        parseHelper = ((BmkpApplication) context.getApplicationContext()).getParseHelper();
    }

    public boolean isSuccess(String response) {
        // A null body means the request failed, so it counts as failure without parsing.
        if (response == null) {
            return false;
        }
        try {
            // optBoolean falls back to false when success is missing, so {"error_code":4006} reads
            // as failure.
            return new JSONObject(response).optBoolean("success", false);
        } catch (JSONException e) {
            LogHelper.warn(TAG, response);
            return false;
        }
    }

    /**
     * -1 when the answer has no error code.
     */
    public int getErrorCode(String response) {
        // Catching Exception rather than only JSONException also turns a null response into -1; an
        // error_code that cannot be read as a number also gives -1.
        try {
            return new JSONObject(response).optInt("error_code", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getVerifyId(String response) {
        try {
            // Without verify_id the empty string comes back, which UberRegisterFragment treats as
            // no code received yet.
            return new JSONObject(response).getString("verify_id");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The login answer: owner {id, name, identify_card_number, phone, token, email, portrait} and
     * the orders in progress. The owner replaces the stored one and the orders replace the stored
     * orders, in both stores: the profile and the order screens read the newer one. Null when the
     * answer cannot be read.
     */
    public User parseUserAndStoreToDb(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // All parsing happens before any store is written, so a missing key throws here and
            // leaves the old user and orders untouched.
            JSONObject owner = json.getJSONObject("owner");
            User user = new User();
            user.setUserId(owner.getInt("id"));
            user.setFname(owner.getString("name"));
            user.setIdentityNO(owner.getString("identify_card_number"));
            user.setPhone(owner.getString("phone"));
            user.setSessionToken(owner.getString("token"));
            user.setEmail(owner.getString("email"));
            user.setPortrait(owner.getString("portrait"));
            JSONArray orders = json.getJSONArray("orders");
            List<WalkOrder> walkOrders = new ArrayList<WalkOrder>();
            // Each order goes through jsonToWalkOrder; one bad order aborts the whole login parse
            // and returns null.
            for (int i = 0; i < orders.length(); i++) {
                walkOrders.add(jsonToWalkOrder(orders.getJSONObject(i)));
            }
            // The old orders are deleted before the new ones are added, so the older store ends up
            // holding exactly the login answer's orders.
            dbHelper.createUser(user);
            dbHelper.deleteAllWalkOrders();
            dbHelper.addWalkOrders(walkOrders);
            // The whole answer, not just the owner, goes to the newer store.
            parseHelper.loginInit(json);
            return user;
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, e.getMessage());
            return null;
        }
    }

    /**
     * The order-created answer: the order is stored, in both stores. Returns its id, or -1.
     */
    public long saveOrder(String response) {
        try {
            // Only the nested order object is read; a missing order key returns -1 before either
            // store changes.
            JSONObject json = new JSONObject(response).getJSONObject("order");
            WalkOrder order = jsonToWalkOrder(json);
            // into the newer store as the order polling puts the server's orders there
            parseHelper.refreshWalkOrder(new JSONArray().put(json));
            // The newer store is written first, so when the older store's add returns a negative
            // value the method returns -1 although the newer store already has the order.
            return dbHelper.addWalkOrder(order) < 0 ? -1 : order.getOrderId();
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, e.getMessage());
            return -1;
        }
    }

    /**
     * The bill of the order-detail answer. Null when the order has no bill yet.
     */
    public History getOrderDetail(String response) {
        try {
            // Reads order.bill; an order without a bill, or with a null bill, throws here and
            // yields null.
            JSONObject bill = new JSONObject(response).getJSONObject("order").getJSONObject("bill");
            History history = new History();
            history.setBasePrice(bill.getString("base_price"));
            history.setDistance(bill.getString("distance"));
            // time takes loading_time and timecost takes loading_cost, pairing the loading
            // duration with its charge.
            history.setTime(bill.getString("loading_time"));
            history.setDistanceCost(bill.getString("distance_cost"));
            history.setTimecost(bill.getString("loading_cost"));
            history.setTotal(bill.getString("total"));
            return history;
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, e.getMessage());
            return null;
        }
    }

    /**
     * The track answer's locations, appended to points.
     */
    public void parsePathRequest(String response, ArrayList<LatLng> points) {
        try {
            // Points parsed before a bad entry stay in the caller's list; the rest are skipped.
            JSONArray locations = new JSONObject(response).getJSONArray("locations");
            for (int i = 0; i < locations.length(); i++) {
                JSONObject location = locations.getJSONObject(i);
                points.add(new LatLng(location.getDouble("latitude"), location.getDouble("longitude")));
            }
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, e.getMessage());
        }
    }

    /**
     * The nearby walkers, appended to points with their type as id and its name as title.
     */
    public List<WalkerPoint> parseProviders(String response, List<WalkerPoint> points) {
        // Indexed by the walker type: index 0 is unused and types 1 to 5 pick their entry, e.g.
        // type 3 gets titles[3]; any other type leaves title unset.
        String[] titles = {"", "微面斑马", "中面斑马", "货车斑马", "冷链斑马", "两轮斑马"};
        try {
            JSONArray walkers = new JSONObject(response).getJSONArray("walkers");
            for (int i = 0; i < walkers.length(); i++) {
                JSONObject walker = walkers.getJSONObject(i);
                WalkerPoint point = new WalkerPoint();
                point.id = walker.getInt("type");
                if (point.id > 0 && point.id < titles.length) {
                    point.title = titles[point.id];
                }
                // Coordinates arrive as strings here and are parsed with Double.parseDouble.
                point.lat = Double.parseDouble(walker.getString("latitude"));
                point.lon = Double.parseDouble(walker.getString("longitude"));
                points.add(point);
            }
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, e.getMessage());
        }
        // The same list passed in is returned, now holding every walker read before any error.
        return points;
    }

    /**
     * The history answer's orders, newest first; an empty list when it cannot be read.
     */
    public List<WalkOrder> parseHistory(String response) {
        // Built fresh on each call; on an error it holds the orders read before it.
        List<WalkOrder> orders = new ArrayList<WalkOrder>();
        try {
            JSONArray array = new JSONObject(response).getJSONArray("orders");
            for (int i = 0; i < array.length(); i++) {
                orders.add(jsonToWalkOrder(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, e.getMessage());
        }
        return orders;
    }

    /**
     * The walker types; an empty list when the answer cannot be read.
     */
    public List<VehicalType> getVehicleTypes(String response) {
        List<VehicalType> types = new ArrayList<VehicalType>();
        try {
            // Catches any exception, so every failure ends with the types read so far;
            // String.valueOf keeps the log call working when response is null.
            JSONArray array = new JSONObject(response).getJSONArray("walker_types");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                VehicalType type = new VehicalType();
                type.setId(json.getLong("id"));
                type.setName(json.getString("name"));
                type.setIcon(json.getString("icon"));
                type.setBasePrice(json.getString("base_price"));
                type.setPricePerUnitDistance(json.getString("price_per_kilometer"));
                // pricePerUnitTime has no answer key here and stays null on every type.
                type.setFreeLoadingTime(json.getString("free_loading_minute"));
                type.setPriceLoadingTime(json.getString("price_per_loading_time_unit"));
                type.setLoadingTimeUnit(json.getString("loading_time_unit"));
                types.add(type);
            }
        } catch (Exception e) {
            LogHelper.warn(TAG, String.valueOf(response));
        }
        return types;
    }

    /**
     * The games that earn points; an empty list when the answer cannot be read.
     */
    public List<PointGame> getPointGames(String response) {
        List<PointGame> games = new ArrayList<PointGame>();
        try {
            // Same pattern as getVehicleTypes: any failure keeps the games read so far.
            JSONArray array = new JSONObject(response).getJSONArray("games");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                PointGame game = new PointGame();
                game.setGameName(json.getString("name"));
                game.setGameAbstract(json.getString("abstract"));
                game.setGameRatio(json.getString("ratio"));
                game.setGameUrl(json.getString("url"));
                games.add(game);
            }
        } catch (Exception e) {
            LogHelper.warn(TAG, String.valueOf(response));
        }
        return games;
    }

    private WalkOrder jsonToWalkOrder(JSONObject json) throws JSONException {
        WalkOrder order = new WalkOrder();
        // Keys read with get are required and throw JSONException, which the caller's catch
        // handles; keys read with opt fall back to the empty string when absent.
        order.setOwnerId(json.getInt("owner_id"));
        order.setOrderId(json.getInt("id"));
        order.setOrderStatus(json.getInt("status"));
        order.setPaymentMode(json.getInt("payment_mode"));
        order.setOrderStartAddress(json.getString("starting_address"));
        order.setOrderEndAddress(json.getString("destination_address"));
        order.setOrderRemark(json.getString("remark"));
        order.setOrderType(json.getInt("order_type"));
        order.setCreateTime(json.getString("created_at"));
        order.setBroadcastTime(json.optString("order_broadcast_at"));
        order.setAcceptedTime(json.optString("walker_accepted_at"));
        order.setArrivedTime(json.optString("walker_arrived_at"));
        order.setStartedTime(json.optString("walk_started_at"));
        order.setCompletedTime(json.optString("walk_completed_at"));
        // isNull is true both for a missing walker and an explicit null, so an order with no
        // walker skips this block and keeps the walker fields at their defaults.
        if (!json.isNull("walker")) {
            JSONObject walker = json.getJSONObject("walker");
            order.setWalkerId(walker.getInt("id"));
            order.setWalkerType(walker.getInt("type"));
            order.setWalkerName(walker.getString("name"));
            order.setWalkerPortrait(walker.getString("portrait"));
            order.setWalkerPhone(walker.getString("phone"));
            order.setWalkerCarNum(walker.getString("car_num"));
            order.setWalkerRating(walker.getDouble("rating"));
        }
        // A real bill wins; when bill is missing or null the estimate bill is used, and if that is
        // also absent optJSONObject gives null and no bill fields are set.
        JSONObject bill = json.isNull("bill") ? json.optJSONObject("estimate_bill") : json.getJSONObject("bill");
        if (bill != null) {
            // base_miles and the other opt fields may be absent and become the empty string, while
            // base_price, distance, the two costs, loading_time, other_fee and total are required.
            order.setBillBaseMiles(bill.optString("base_miles"));
            order.setBillBasePrice(bill.getString("base_price"));
            order.setBillDistance(bill.getString("distance"));
            order.setBillDistanceCost(bill.getString("distance_cost"));
            order.setBillFreeLoadingMinute(bill.optString("free_loading_minute"));
            order.setBillLoadingCost(bill.getString("loading_cost"));
            order.setBillLoadingTime(bill.getString("loading_time"));
            order.setBillLoadingTimeUnit(bill.optString("loading_time_unit"));
            order.setBillOtherFee(bill.getString("other_fee"));
            order.setBillPricePerKilometer(bill.optString("price_per_kilometer"));
            order.setBillPricePerLoadingTimeUnit(bill.optString("price_per_loading_time_unit"));
            order.setBillRemark(bill.optString("remark"));
            order.setBillTotal(bill.getString("total"));
        }
        return order;
    }
}

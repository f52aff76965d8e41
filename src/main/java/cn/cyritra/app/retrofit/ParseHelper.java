/*
 * Parses server JSON responses into the app's models (User, WalkOrder, BatchDestination,
 * WalkVehicle, NewHistory, WalkerPoint and LatLng path points). For login, order creation, order
 * updates and order refresh, it also writes the results into the local database through a DbHelper
 * taken from BmkpApplication. jsonToWalkOrder and jsonToBatchDestination are the shared
 * converters: both first look up an existing row by id and overwrite its fields, so the methods
 * that persist their results update known records instead of starting from blank objects.
 * refreshWalkOrder ties the pieces together: it reads each order's stored status, converts the new
 * JSON, posts EventBus notifications when the status or a batch stop has advanced, and then
 * deletes, updates or inserts the order. Most parsers read keys with the strict org.json getters,
 * so a missing required key raises JSONException to the caller; loginInit alone catches it and
 * returns null.
 */
package cn.cyritra.app.retrofit;

import android.content.Context;
import android.text.TextUtils;

import cn.cyritra.app.BatchDestination;
import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.User;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.WalkVehicle;
import cn.cyritra.app.event.EventNotification;
import cn.cyritra.app.event.EventOrderCanceled;
import cn.cyritra.app.event.EventRefreshDB;
import cn.cyritra.app.models.NewHistory;
import cn.cyritra.app.models.WalkerPoint;
import cn.cyritra.app.utils.LogHelper;

import com.amap.api.maps2d.model.LatLng;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseHelper {

    /**
     * Fetched once in the constructor. parseWalkOrder, updateWalkOrderStatus, saveWalkOrder,
     * jsonToWalkOrder and refreshWalkOrder use this field, while loginInit and
     * jsonToBatchDestination ask the application again through getDbHelper().
     */
    private DbHelper dbHelper;
    private ServerApi serverApi;

    private Context context;
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * One fractional digit with English symbols, so the decimal separator is always a dot whatever
     * the device locale. That matters where the formatted text is fed back into Float.parseFloat.
     * With the default half-even rounding, 4.86 becomes "4.9" and 12 becomes "12.0".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    /**
     * The context's application context must be a BmkpApplication, otherwise the casts here throw
     * ClassCastException. The database helper is cached now, but the context is kept so
     * getDbHelper() can fetch it again later.
     */
    public ParseHelper(Context context) {
        this.context = context;
        this.dbHelper = ((BmkpApplication) context.getApplicationContext())
                .getDBHelper();
        this.serverApi = ((BmkpApplication) context.getApplicationContext()).getServerApi();
    }

    /**
     * Looks the helper up through the application on every call instead of returning the cached
     * field.
     */
    public DbHelper getDbHelper() {
        return ((BmkpApplication) context.getApplicationContext())
                .getDBHelper();
    }

    /**
     * 获取 verify id
     */
    public String getVerifyId(JSONObject json) throws JSONException {
        // A null response yields an empty string rather than an exception, but a response lacking
        // "verify_id" still throws JSONException.
        if (json == null) {
            return "";
        }
        return json.getString("verify_id");
    }

    /**
     * json 数据格式化成 user
     */

    public User loginInit(JSONObject json) throws JSONException {
        // Rebuilds the local session from a login response: the user row is replaced, all stored
        // orders and batch destinations are cleared, and only orders that are still relevant are
        // written back. Any JSONException from the owner or orders data is logged and turns the
        // result into null, so callers check for null rather than catching.
        User user = null;
        // Grab window in seconds: 30 × 60 = 1800, i.e. thirty minutes.
        final int GRAB_SECOND = 30 * 60;
        try {
            JSONObject userJson = json.getJSONObject("owner");
            JSONArray walkOrders = json.getJSONArray("orders");

            user = new User();
            user.setId(userJson.getLong("id"));
            user.setName(userJson.getString("name"));
            user.setIdCardNumber(userJson.getString("identify_card_number"));
            user.setPhone(userJson.getString("phone"));
            user.setSessionToken(userJson.getString("token"));
            user.setEmail(userJson.getString("email"));
            user.setPortrait(userJson.getString("portrait"));
            user.setSessionToken(userJson.getString("token"));

            // The stored user is replaced rather than merged, so fields absent from this response
            // do not survive from an earlier login.
            getDbHelper().deleteUser();
            getDbHelper().addUser(user);

            // Cleared before rebuilding, so orders the server no longer returns disappear locally.
            // This runs even when the orders array is empty, which then leaves both tables empty.
            getDbHelper().deleteAllOrders();
            getDbHelper().deleteAllBatchDestination();
            if (walkOrders.length() > 0) {
                List<WalkOrder> walkOrderList = new ArrayList<>();
                List<BatchDestination> batchDestinationList = new ArrayList<>();
                for (int i = 0; i < walkOrders.length(); i++) {
                    JSONObject orderJson = walkOrders.getJSONObject(i);
                    int status = orderJson.getInt("status");
                    String created_at = orderJson.getString("created_at");
                    // Stays 0 when created_at is empty or cannot be parsed, so such orders are
                    // never dropped by the expiry check below.
                    int seconds = 0;
                    if (!TextUtils.isEmpty(created_at)) {
                        try {
                            // SimpleDateFormat parses in the default time zone, so the default is
                            // switched to GMT+8 first and created_at is read as GMT+8 wall-clock
                            // time. The setting changes the default for the whole process, not
                            // only this parse.
                            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
                            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(created_at);
                            Calendar calendar = Calendar.getInstance();
                            long nowTime = calendar.getTimeInMillis();
                            // Age of the order in whole seconds. Example: an order created 45
                            // minutes ago gives 2700, which exceeds 1800, so with status 0 it is
                            // skipped; at 20 minutes it gives 1200 and is kept.
                            seconds = (int) ((nowTime - date.getTime()) / 1000);
                        } catch (ParseException e) {
                            LogHelper.e(ParseHelper.class, "初始化过期订单过滤失败");
                        }
                    }
                    // 未被接单且已超过抢单时限的订单不再保存
                    if (status == 0 && seconds > GRAB_SECOND) {
                        continue;
                    }
                    WalkOrder order = jsonToWalkOrder(orderJson);
                    walkOrderList.add(order);
                    // Batch destinations are collected only for orders that passed the expiry
                    // check; a missing or null "batch_orders" contributes none.
                    if (orderJson.has("batch_orders") && !orderJson.isNull("batch_orders")) {
                        JSONArray batchOrders = orderJson
                                .getJSONArray("batch_orders");
                        for (int j = 0; j < batchOrders.length(); j++) {
                            BatchDestination batchDestination = jsonToBatchDestination(batchOrders
                                    .getJSONObject(j));
                            batchDestinationList.add(batchDestination);
                        }
                    }

                }
                // Both lists are written in bulk after the loop, so a JSONException on any order
                // means none of them are stored.
                getDbHelper().addWalkOrders(walkOrderList);
                getDbHelper().addBatchDestinations(batchDestinationList);
            }
        } catch (JSONException e) {
            LogHelper.e(ParseHelper.class, e.getMessage());
            user = null;
        }

        return user;
    }

    /**
     * json数据格式化成 vehicle_types
     */
    public List<WalkVehicle> getVehicleTypes(JSONObject json) throws JSONException {

        // Returns null for a null response. Otherwise every entry in "walker_types" must carry all
        // the keys read below, and base_price and price_per_kilometer must be numeric strings or
        // Double.parseDouble throws NumberFormatException.
        List<WalkVehicle> walkVehicles = null;
        JSONObject vehicleTypesJson;
        JSONArray typesArray;
        if (json == null) {
            return null;
        } else {
            walkVehicles = new ArrayList<WalkVehicle>();
            vehicleTypesJson = json;
            typesArray = vehicleTypesJson.getJSONArray("walker_types");

            for (int i = 0; i < typesArray.length(); i++) {
                WalkVehicle walkVehicle = new WalkVehicle();
                JSONObject currentJson = typesArray.getJSONObject(i);

                walkVehicle.setId(currentJson.getLong("id"));
                walkVehicle.setIcon(currentJson.getString("icon"));
                walkVehicle.setName(currentJson.getString("name"));
                walkVehicle.setBasePrice(currentJson.getString("base_price"));
                walkVehicle.setBaseMiles(currentJson.getString("base_miles"));
                walkVehicle.setFreeLoadingTime(currentJson.getString("free_loading_minute"));
                walkVehicle.setPricePerUnitDistance(currentJson.getString("price_per_kilometer"));
                walkVehicle.setLoadingTimeUnit(currentJson.getString("loading_time_unit"));
                walkVehicle.setPriceLoadingTime(currentJson.getString("price_per_loading_time_unit"));
                walkVehicle.setPriority(currentJson.getInt("priority"));

                // The raw fields above are kept for calculations; these four are display labels
                // built from them.
                walkVehicle.setVehicleLoad("载重量 " + currentJson.getString("weight"));
                walkVehicle.setVehicleSize("体积 " + currentJson.getString("size"));
                // Example: base_price "30" and base_miles "5" produce "起步价 30.0元（5公里）". The base
                // miles are inserted as received; only the price is reformatted.
                walkVehicle.setVehicleUnitPrice("起步价 "
                        + decimalFormat.format(Double.parseDouble(walkVehicle.getBasePrice())) + "元（"
                        + walkVehicle.getBaseMiles() + "公里）");
                // Example: price_per_kilometer "3" produces "每公里3.0元".
                walkVehicle.setVehicleUnitKilometrePrice("每公里"
                        + decimalFormat.format(Double.parseDouble(walkVehicle.getPricePerUnitDistance())) + "元");

                // Every parsed vehicle starts unselected.
                walkVehicle.setChecked(false);
                walkVehicles.add(walkVehicle);
            }
        }
        return walkVehicles;
    }

    /**
     * json 数据格式化成 ArrayList<History>
     */

    public ArrayList<NewHistory> parseHistory(JSONObject json,
                                              ArrayList<NewHistory> historyArrayList) throws JSONException {
        // Appends to the caller's list and returns that same list, so successive pages can
        // accumulate in one list. A null response returns the list unchanged.
        if (json != null) {
            JSONArray list = json.getJSONArray("orders");
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject job = list.getJSONObject(i);

                    NewHistory history = new NewHistory();

                    history.setOrderId(job.getString("id"));

                    history.setOrderCreateTime(job.getString("created_at"));

                    history.setOrderBroadcastTime(job.getString("order_broadcast_at"));

                    history.setOrderAcceptedTime(job.getString("walker_accepted_at"));

                    history.setOrderArrivedTime(job
                            .getString("walker_arrived_at"));
                    history.setOrderStartedTime(job
                            .getString("walk_started_at"));
                    history.setOrderCompletedTime(job
                            .getString("walk_completed_at"));
                    history.setOrderStatus(job.getInt("status"));

                    history.setOrderStartAddress(job.getString("starting_address"));

                    history.setOrderEndAddress(job.getString("destination_address"));

                    history.setOrderType(job.getInt("order_type"));

                    // Rating is optional; it is read only when present and not JSON null.
                    if (!job.isNull("rating") && job.has("rating")) {
                        history.setOrderRating(job.getInt("rating"));
                    }

                    // isNull is true both for an absent key and for JSON null, so orders without a
                    // bill keep the history's default cost fields.
                    if (!job.isNull("bill")) {
                        JSONObject billJson = job.getJSONObject("bill");
                        history.setOrderOtherFee(billJson
                                .getString("other_fee"));

                        // The total goes through decimalFormat, while the other amounts are copied
                        // as sent: a total of 56 shows as "￥56.0", a distance of "12" as "12km".
                        // The same formatted total fills the pay cost below.
                        history.setBillTotalCost("￥" + decimalFormat.format(billJson.getDouble("total")));
                        history.setBillBaseCost("￥" + billJson.getString("base_price"));
                        history.setBillDistance(billJson.getString("distance")
                                + "km");
                        history.setBillDistanceCost("￥"
                                + billJson.getString("distance_cost"));
                        history.setBillOtherCost("￥"
                                + billJson.getString("other_fee"));
                        history.setBillPayCost("￥"
                                + decimalFormat.format(billJson.getDouble("total")));
                    }

                    // Walker details are filled only for orders that have a walker object.
                    if (!job.isNull("walker")) {
                        JSONObject walkerJson = job.getJSONObject("walker");
                        history.setWalkerId(walkerJson.getInt("id"));
                        history.setWalkerName(walkerJson.getString("name"));
                        history.setWalkerPortrait(walkerJson
                                .getString("portrait"));
                    }

                    historyArrayList.add(history);
                }
            }
        }
        return historyArrayList;
    }

    /**
     * json's data change to WalkerPoint's List
     */
    public List<WalkerPoint> parseProviders(JSONObject json, List<WalkerPoint> list)
            throws JSONException {
        // The results are appended to the caller's list, which is also returned. A null list logs
        // a warning and returns null before the response is read, while json itself must be
        // non-null.
        if (list == null) {
            LogHelper.warn("parseProviderLocations",
                    "No where to put results!");
            return null;
        } else {
            JSONArray jsonArray = json.getJSONArray("walkers");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                WalkerPoint mc = new WalkerPoint();

                int id = jsonObject.getInt("type");
                mc.id = id;
                // Titles are assigned only for types 1 to 5; any other type leaves title at
                // whatever WalkerPoint starts with.
                if (id == 1) {
                    mc.title = "微面斑马";
                } else if (id == 2) {
                    mc.title = "中面斑马";
                } else if (id == 3) {
                    mc.title = "货车斑马";
                } else if (id == 4) {
                    mc.title = "冷链斑马";
                } else if (id == 5) {
                    mc.title = "两轮斑马";
                }
                // getString accepts a coordinate sent either as a JSON string or as a number, and
                // parseDouble then converts it.
                mc.lat = Double.parseDouble(jsonObject.getString("latitude"));
                mc.lon = Double.parseDouble(jsonObject.getString("longitude"));
                list.add(mc);
            }

            return list;
        }
    }

    /**
     * get the path of OrderId
     */
    public double parseOrderPath(JSONObject json, ArrayList<LatLng> list)
            throws JSONException {
        // Appends every location to the caller's list in response order and returns the route
        // distance.
        JSONArray jsonArray = json.getJSONArray("locations");
        double totalDistance = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            LatLng mc = new LatLng(jsonObject.getDouble("latitude"),
                    jsonObject.getDouble("longitude"));
            list.add(mc);
            // Only the last point's distance is used; earlier distance fields are ignored.
            // Example: three points whose last has distance 12.3 return 12.3. If the last point
            // has no distance, the result stays 0 even if earlier points carry one.
            if (i == jsonArray.length() - 1 && jsonObject.has("distance")) {
                totalDistance = jsonObject.getDouble("distance");
            }
        }
        return totalDistance;
    }

    /**
     * 获取相应订单的 Walk order
     */
    public void parseWalkOrder(JSONObject json, long orderId)
            throws JSONException {
        // Only updates an order that already exists locally; for an unknown id nothing is written
        // and no error is raised. A non-null response must contain a "walker" object, or
        // JSONException is thrown before the lookup.
        if (json != null) {
            JSONObject walkerJson = json.getJSONObject("walker");
            WalkOrder walkOrder = dbHelper.getWalkOrder(orderId);
            if (dbHelper.getWalkOrder(orderId) != null) {
                walkOrder.setId(orderId);

                walkOrder.setWalkerId(walkerJson.getInt("id"));
                walkOrder.setWalkerName(walkerJson.getString("name"));
                walkOrder.setWalkerPortrait(walkerJson.getString("portrait"));
                walkOrder.setWalkerPhone(walkerJson.getString("phone"));
                // Rounded to one decimal through the formatted text: a rating of 4.86 is stored as
                // 4.9F.
                walkOrder.setWalkerRating(Float
                        .parseFloat(decimalFormat.format(walkerJson
                                .getDouble("rating"))));

                walkOrder.setWalkerLatitude(walkerJson.getDouble("latitude"));
                walkOrder.setWalkerLongitude(walkerJson.getDouble("longitude"));
                walkOrder.setPaymentStatus(json.getInt("payment_status"));

                dbHelper.updateWalkerOrder(walkOrder);
            }
        }
    }

    /**
     * 更新相应订单的 state
     */
    public void updateWalkOrderStatus(long orderId, int orderStatus, String createdAt, double latitude, double longitude
            , int paymentStatus) throws JSONException {

        // Applies a status push to a stored order; an unknown order id is ignored.
        WalkOrder walkOrder = dbHelper.getWalkOrder(orderId);
        if (dbHelper.getWalkOrder(orderId) != null) {
            walkOrder.setId(orderId);
            walkOrder.setOrderStatus(orderStatus);
            walkOrder.setWalkerLatitude(latitude);
            walkOrder.setWalkerLongitude(longitude);
            walkOrder.setPaymentStatus(paymentStatus);
            // The timestamp field written depends on the new status: 4 sets the arrived time, 5
            // the started time and 6 the completed time. Any other status updates only status,
            // walker position and payment status, and createdAt is then unused.
            switch (orderStatus) {
                case 4:
                    walkOrder.setWalkerArrivedAt(createdAt);
                    break;
                case 5:
                    walkOrder.setWalkStartedAt(createdAt);
                    break;
                case 6:
                    walkOrder.setWalkCompletedAt(createdAt);
                    break;
            }

            dbHelper.updateWalkerOrder(walkOrder);
        }
    }

    /**
     * 保存创建后的订单
     */
    public long saveWalkOrder(JSONObject json, String totalCost) throws JSONException {
        // Returns -1 when the response is null or no user is stored, and 1 once the order is
        // saved.
        long result = -1;
        if (json == null) {
            result = -1;
        } else {
            // Without a stored user, nothing is parsed or written.
            User user = dbHelper.getUser();
            if (user != null) {
                JSONObject orderJson = json.getJSONObject("order");

                // totalCost is only a fallback: jsonToCreateWalkOrder prefers the order's own
                // total_cost and lets estimate_bill.total override both.
                WalkOrder walkOrder = jsonToCreateWalkOrder(orderJson, totalCost);
                // Batch destinations are taken from the nested "order" object when present there,
                // otherwise from the top level of the response; if neither has them, none are
                // saved.
                if (orderJson.has("batch_orders")
                        && !orderJson.isNull("batch_orders")) {

                    JSONArray batchOrders = orderJson
                            .getJSONArray("batch_orders");
                    List<BatchDestination> dest = new ArrayList<>();
                    for (int j = 0; j < batchOrders.length(); j++) {
                        BatchDestination batchDestination = jsonToBatchDestination(batchOrders
                                .getJSONObject(j));
                        dest.add(batchDestination);
                    }
                    dbHelper.addBatchDestinations(dest);
                } else {
                    if (json.has("batch_orders") && !json.isNull("batch_orders")) {
                        JSONArray batchOrders = json
                                .getJSONArray("batch_orders");
                        List<BatchDestination> dest = new ArrayList<>();
                        for (int j = 0; j < batchOrders.length(); j++) {
                            BatchDestination batchDestination = jsonToBatchDestination(batchOrders
                                    .getJSONObject(j));
                            dest.add(batchDestination);
                        }
                        dbHelper.addBatchDestinations(dest);
                    }
                }

                // Destinations are written before the order itself.
                dbHelper.addWalkOrder(walkOrder);
                result = 1;
            }
        }
        return result;
    }

    /**
     * 将json数据转换成 WalkOrder
     */
    public WalkOrder jsonToWalkOrder(JSONObject json) throws JSONException {
        // Converts one order object, reusing the stored order with the same id so fields that this
        // JSON does not set keep their stored values. A null argument returns null.
        WalkOrder walkOrder = null;
        if (json == null) {
            return null;
        } else {
            // "id" is read after "order_id", so it wins when both are present; with neither, the
            // lookup uses id 0.
            long id = 0;
            if (json.has("order_id") && !json.isNull("order_id")) {
                id = json.getLong("order_id");
            }
            if (json.has("id") && !json.isNull("id")) {
                id = json.getLong("id");
            }
            // A stored order already has its id set; a new WalkOrder gets the id from the JSON
            // with the same precedence as above.
            walkOrder = dbHelper.getWalkOrder(id);
            if (walkOrder == null) {
                walkOrder = new WalkOrder();
                if (json.has("order_id") && !json.isNull("order_id")) {
                    walkOrder.setId(json.getLong("order_id"));
                }
                if (json.has("id") && !json.isNull("id")) {
                    walkOrder.setId(json.getLong("id"));
                }
            }


            walkOrder.setOwnerId(json.getInt("owner_id"));
            walkOrder.setOrderStatus(json.getInt("status"));
            walkOrder.setPaymentStatus(json.getInt("payment_status"));
            walkOrder.setPaymentMode(json.getInt("payment_mode"));
            walkOrder.setOrderStartAddress(json.getString("starting_address"));
            walkOrder.setOrderEndAddress(json.getString("destination_address"));
            walkOrder.setOrderRemark(json.getString("remark"));
            walkOrder.setOrderCreateAt(json.getString("created_at"));
            walkOrder.setType(json.getInt("type"));
            walkOrder.setOrderType(json.getInt("order_type"));
            walkOrder.setStartingLatitude(json.getString("starting_latitude"));
            walkOrder.setStartingLongitude(json.getString("starting_longitude"));
            walkOrder.setDestinationLatitude(json.getString("destination_latitude"));
            walkOrder.setDestinationLongitude(json.getString("destination_longitude"));

            // Bill total precedence is total_cost first, then bill.total; a non-null estimate_bill
            // below overwrites either with its own total. Example: total_cost "80" with
            // estimate_bill total "75" ends as "75".
            if (json.has("total_cost") && !json.isNull("total_cost")) {
                walkOrder.setBillTotal(json.getString("total_cost"));
            } else {
                if (json.has("bill") && !json.isNull("bill")) {
                    JSONObject billJson = json.getJSONObject("bill");
                    if (billJson.has("total") && !billJson.isNull("total")) {
                        walkOrder.setBillTotal(billJson.getString("total"));
                    }
                }
            }

            // isNull is also true for a missing key, so orders without walker_id skip this block.
            // Walker details also need the nested walker object.
            if (!json.isNull("walker_id")) {

                walkOrder.setWalkerId(json.getInt("walker_id"));
                if (json.has("walker") && !json.isNull("walker")) {
                    JSONObject walkerJson = json.getJSONObject("walker");
                    walkOrder.setWalkerType(walkerJson.getInt("type"));
                    walkOrder.setWalkerName(walkerJson.getString("name"));
                    walkOrder.setWalkerPortrait(walkerJson
                            .getString("portrait"));
                    walkOrder.setWalkerPhone(walkerJson.getString("phone"));
                    // Rating is optional here; when present it is rounded to one decimal, e.g.
                    // 4.86 to 4.9F.
                    if (walkerJson.has("rating")) {
                        walkOrder.setWalkerRating(Float
                                .parseFloat(decimalFormat.format(walkerJson
                                        .getDouble("rating"))));
                    }

                    walkOrder.setWalkerCarNum(walkerJson.getString("car_num"));
                    walkOrder.setWalkerLatitude(walkerJson
                            .getDouble("latitude"));
                    walkOrder.setWalkerLongitude(walkerJson
                            .getDouble("longitude"));
                    walkOrder.setWalkerCurrentAddress(walkerJson.getString("current_address"));
                }
            }

            if (json.has("estimate_bill") && !json.isNull("estimate_bill")) {
                JSONObject estimateJson = json.getJSONObject("estimate_bill");

                walkOrder.setBaseMiles(estimateJson.getString("base_miles"));
                walkOrder.setBasePrice(estimateJson.getString("base_price"));
                walkOrder.setBillDistance(estimateJson.getString("distance"));
                walkOrder.setBillDistanceCost(estimateJson
                        .getString("distance_cost"));
                walkOrder.setFreeLoadingMinute(estimateJson.getString("free_loading_minute"));
                walkOrder.setBillLoadingCost(estimateJson
                        .getString("loading_cost"));
                walkOrder.setBillLoadingTime(estimateJson
                        .getString("loading_time"));
                walkOrder.setLoadingTimeUnit(estimateJson.getString("loading_time_unit"));
                walkOrder.setBillOtherFee(estimateJson.getString("other_fee"));
                walkOrder.setPricePerKilometer(estimateJson
                        .getString("price_per_kilometer"));
                walkOrder.setPricePerLoadingTimeUnit(estimateJson.
                        getString("price_per_loading_time_unit"));
                walkOrder.setBillRemark(estimateJson.getString("remark"));
                walkOrder.setBillTotal(estimateJson.getString("total"));
                // optString returns an empty string when goods_price is absent, so this is the
                // only estimate field that may be missing without throwing.
                walkOrder.setProductPrice(estimateJson.optString("goods_price"));
            }
        }

        return walkOrder;
    }

    /**
     * json 数据格式化成 CREATE WALKORDER
     */
    public WalkOrder jsonToCreateWalkOrder(JSONObject json, String totalCost)
            throws JSONException {
        // Builds a fresh order for a just-created booking without consulting the database, so no
        // stored fields are carried over. A null argument returns null.
        WalkOrder walkOrder = null;
        if (json == null) {
            return null;
        } else {
            walkOrder = new WalkOrder();
            if (json.has("order_id") && !json.isNull("order_id")) {
                walkOrder.setId(json.getLong("order_id"));
            }
            if (json.has("id") && !json.isNull("id")) {
                walkOrder.setId(json.getLong("id"));
            }

            walkOrder.setOwnerId(json.getInt("owner_id"));
            // A created order always starts at status 0, the state loginInit treats as not yet
            // taken.
            walkOrder.setOrderStatus(0);
            walkOrder.setPaymentMode(json.getInt("payment_mode"));
            walkOrder.setOrderStartAddress(json.getString("starting_address"));
            walkOrder.setOrderEndAddress(json.getString("destination_address"));
            walkOrder.setOrderRemark(json.getString("remark"));
            // The creation time is the device's current time, not the server's created_at, written
            // in GMT+8, the zone the wait screen reads it in.
            SimpleDateFormat createAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            createAt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            walkOrder.setOrderCreateAt(createAt.format(new Date()));
            walkOrder.setType(json.getInt("type"));
            walkOrder.setOrderType(json.getInt("order_type"));
            walkOrder.setStartingLatitude(json.getString("starting_latitude"));
            walkOrder.setStartingLongitude(json.getString("starting_longitude"));
            walkOrder.setDestinationLatitude(json
                    .getString("destination_latitude"));
            walkOrder.setDestinationLongitude(json
                    .getString("destination_longitude"));

            // Total precedence is the order's total_cost, else the caller's totalCost; a non-null
            // estimate_bill below overwrites either.
            if (json.has("total_cost") && !json.isNull("total_cost")) {
                walkOrder.setBillTotal(json.getString("total_cost"));
            } else {
                walkOrder.setBillTotal(totalCost);
            }

            // Unlike in jsonToWalkOrder, a non-null walker_id here requires the walker object and
            // its rating, or JSONException is thrown.
            if (!json.isNull("walker_id")) {

                walkOrder.setWalkerId(json.getInt("walker_id"));
                JSONObject walkerJson = json.getJSONObject("walker");
                walkOrder.setWalkerType(walkerJson.getInt("type"));
                walkOrder.setWalkerName(walkerJson.getString("name"));
                walkOrder.setWalkerPortrait(walkerJson.getString("portrait"));
                walkOrder.setWalkerPhone(walkerJson.getString("phone"));
                walkOrder.setWalkerRating(Float
                        .parseFloat(decimalFormat.format(walkerJson
                                .getDouble("rating"))));

                walkOrder.setWalkerCarNum(walkerJson.getString("car_num"));
                walkOrder.setWalkerLatitude(walkerJson.getDouble("latitude"));
                walkOrder.setWalkerLongitude(walkerJson.getDouble("longitude"));
                walkOrder.setWalkerCurrentAddress(walkerJson.getString("current_address"));
            }

            if (json.has("estimate_bill") && !json.isNull("estimate_bill")) {
                JSONObject estimateJson = json.getJSONObject("estimate_bill");

                walkOrder.setBaseMiles(estimateJson.getString("base_miles"));
                walkOrder.setBasePrice(estimateJson.getString("base_price"));
                walkOrder.setBillDistance(estimateJson.getString("distance"));
                walkOrder.setBillDistanceCost(estimateJson
                        .getString("distance_cost"));
                walkOrder.setFreeLoadingMinute(estimateJson.getString("free_loading_minute"));
                walkOrder.setBillLoadingCost(estimateJson
                        .getString("loading_cost"));
                walkOrder.setBillLoadingTime(estimateJson
                        .getString("loading_time"));
                walkOrder.setLoadingTimeUnit(estimateJson.getString("loading_time_unit"));
                walkOrder.setBillOtherFee(estimateJson.getString("other_fee"));
                walkOrder.setPricePerKilometer(estimateJson
                        .getString("price_per_kilometer"));
                walkOrder.setPricePerLoadingTimeUnit(estimateJson.
                        getString("price_per_loading_time_unit"));
                walkOrder.setBillRemark(estimateJson.getString("remark"));
                walkOrder.setBillTotal(estimateJson.getString("total"));
                walkOrder.setProductPrice(estimateJson.optString("goods_price"));
            }
        }

        return walkOrder;
    }

    /**
     * 将 json 数据转载化成 BatchDestination 数据
     */
    public BatchDestination jsonToBatchDestination(JSONObject json)
            throws JSONException {
        // Updates the stored destination with the same id when there is one, otherwise creates a
        // new one with that id. Every field below is required, and a null argument returns null.
        // Callers persist the result themselves.
        BatchDestination batchDestination = null;
        if (json == null) {
            return null;
        } else {
            batchDestination = getDbHelper().getBatchDestinationById(
                    json.getLong("id"));

            if (batchDestination == null) {
                batchDestination = new BatchDestination();
                batchDestination.setId(json.getLong("id"));
            }
            batchDestination.setOrderId(json.getLong("order_id"));
            batchDestination.setSequence(json.getInt("sequence"));
            batchDestination.setStatus(json.getInt("status"));
            batchDestination.setStartingLatitude(json
                    .getString("starting_latitude"));
            batchDestination.setStartingLongitude(json
                    .getString("starting_longitude"));
            batchDestination.setStartingAddress(json
                    .getString("starting_address"));
            batchDestination.setDestinationLatitude(json
                    .getString("destination_latitude"));
            batchDestination.setDestinationLongitude(json
                    .getString("destination_longitude"));
            batchDestination.setDestinationAddress(json
                    .getString("destination_address"));
            batchDestination.setReceiverName(json.getString("receiver_name"));
            batchDestination.setReceiverPhone(json.getString("receiver_phone"));
            batchDestination.setRemark(json.getString("remark"));
            batchDestination.setCreatedAt(json.getString("created_at"));
            batchDestination.setUpdatedAt(json.getString("updated_at"));
        }
        return batchDestination;
    }

    /**
     * Syncs a list of orders from the server with the local database and turns status changes into
     * notifications. A null array does nothing, and each order object needs an "id".
     */
    public void refreshWalkOrder(JSONArray walkOrders) throws JSONException {
        if (walkOrders != null) {
            for (int i = 0; i < walkOrders.length(); i++) {
                JSONObject json = walkOrders.getJSONObject(i);
                // The old status is captured before conversion so the comparison below uses the
                // stored value, not the one converted from the JSON.
                WalkOrder tempWalkOrder = dbHelper.getWalkOrder(json.getLong("id"));
                int orderStatus = 0;
                if (tempWalkOrder != null) {
                    orderStatus = tempWalkOrder.getOrderStatus();
                }
                WalkOrder walkOrder = jsonToWalkOrder(json);
                int orderStatusNow = walkOrder.getOrderStatus();

                // Only orders already stored can trigger notifications; new ones are just inserted
                // in the else branch.
                if (tempWalkOrder != null) {
                    if (orderStatusNow != orderStatus) {
                        EventNotification eventNotification = new EventNotification();
                        eventNotification.setOrderId(walkOrder.getId());
                        eventNotification.setOrderStartAddress(walkOrder.getOrderStartAddress());
                        eventNotification.setOrderEndAddress(walkOrder.getOrderEndAddress());
                        // Each handled status sets a message code and the details the notification
                        // shows; statuses not listed leave the code unset.
                        switch (orderStatusNow) {
                            case -2:
                                // 订单被取消
                                eventNotification.setMessage(161);
                                eventNotification.setWalkerName(walkOrder.getWalkerName());
                                eventNotification.setReason(walkOrder.getOrderRemark().trim());
                                // Sticky, so a subscriber that registers after this call still
                                // receives the cancellation.
                                EventBus.getDefault().postSticky(new EventOrderCanceled(walkOrder.getId(), walkOrder.getOrderRemark().trim()));
                                break;
                            case 2:
                            case 4:
                                // 订单被接单
                                eventNotification.setMessage(162);
                                eventNotification.setWalkerName(walkOrder.getWalkerName());
                                eventNotification.setWalkerPhone(walkOrder.getWalkerPhone());
                                eventNotification.setWalkerPortrait(walkOrder.getWalkerPortrait());
                                eventNotification.setWalkerCarNum(walkOrder.getWalkerCarNum());
                                break;
                            case 5:
                                // 订单被出发
                                eventNotification.setMessage(163);
                                break;
                            case 6:
                                // 订单被完成
                                eventNotification.setMessage(164);
                                break;
                        }

                        // Posting requires a non-zero message code, so a change to a status
                        // outside the switch, such as 3, produces no notification.
                        if (eventNotification.getMessage() != 0) {
                            EventBus.getDefault().post(eventNotification);
                        }
                    }
                    // The time is only used in the log line below and is formatted in the current
                    // default time zone.
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String time = format.format(new Date());
                    // Statuses -3, -2, -1 and 10 remove the order and its batch destinations.
                    // Statuses 4, 5 and 6 also sync batch destinations before updating, and every
                    // other status just updates the order. This branch runs even when the status
                    // has not changed.
                    switch (orderStatusNow) {
                        case -3:
                        case -2:
                        case -1:
                        case 10:
                            dbHelper.deleteWalkOrder(walkOrder.getId());

                            dbHelper.deleteBatchDestinations(walkOrder
                                    .getBatchDests());
                            break;
                        case 4:
                        case 5:
                        case 6:
                            if (json.has("batch_orders")
                                    && !json.isNull("batch_orders")) {
                                JSONArray batchOrders = json
                                        .getJSONArray("batch_orders");
                                List<BatchDestination> batchDestinationList = new ArrayList<>();
                                for (int j = 0; j < batchOrders.length(); j++) {
                                    // The stored stop status is read before jsonToBatchDestination
                                    // updates the same record. An unknown stop defaults to 1 but
                                    // never notifies, since the check below requires a stored
                                    // record.
                                    BatchDestination temp = dbHelper.getBatchDestinationById(batchOrders.getJSONObject(j).getLong("id"));
                                    int status = 1;
                                    if (temp != null) {
                                        status = temp.getStatus();
                                    }
                                    BatchDestination batchDestination = jsonToBatchDestination(batchOrders
                                            .getJSONObject(j));
                                    batchDestinationList.add(batchDestination);

                                    if (temp != null) {
                                        // Fires only when a stop advanced by exactly one step:
                                        // stored 1 and incoming 2 notify, while a jump from 1 to 3
                                        // or an unchanged status does not.
                                        if (batchDestination.getStatus() == status + 1) {
                                            // 批量订单送单完成
                                            EventNotification eventNotification = new EventNotification();
                                            eventNotification.setOrderId(walkOrder.getId());
                                            eventNotification.setOrderStatus(walkOrder.getOrderStatus());
                                            eventNotification.setOrderStartAddress(walkOrder.getOrderStartAddress());
                                            eventNotification.setOrderEndAddress(walkOrder.getOrderEndAddress());
                                            eventNotification.setMessage(167);
                                            eventNotification.setBatchDestination(batchDestination.getDestinationAddress());
                                            EventBus.getDefault().post(eventNotification);
                                        }
                                    }
                                }
                                // Written in bulk after the loop, so a JSONException on any stop
                                // leaves all of them and the order itself unsaved.
                                dbHelper.updateBatchDestinations(batchDestinationList);
                            }
                            dbHelper.updateWalkerOrder(walkOrder);
                            break;
                        default:
                            dbHelper.updateWalkerOrder(walkOrder);
                            break;
                    }
                    LogHelper.info("ParesHelper", "orderId:" + walkOrder.getId()
                            + " status:" + walkOrder.getOrderStatus()
                            + " payment" + walkOrder.getPaymentStatus() + " time: "
                            + time);
                } else {
                    // A new order is stored without any notification.
                    dbHelper.addWalkOrder(walkOrder);
                }

                // A sticky refresh event is posted after every order, so a list of five orders
                // posts five; late subscribers receive the last one.
                EventRefreshDB eventRefreshDB = new EventRefreshDB();
                EventBus.getDefault().postSticky(eventRefreshDB);
            }
        }
    }
}

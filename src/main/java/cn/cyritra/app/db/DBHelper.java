/*
 * Wraps a DBAdapter so that each database operation is one self-contained call: every method opens
 * the adapter, makes a single adapter call, closes it and returns the adapter's result unchanged.
 * The methods are synchronized on this helper, so on one instance an open/call/close cycle never
 * overlaps another. Separate DBHelper instances each build their own adapter, and this lock does
 * not coordinate them. getOrder is the only method built on another method of this class rather
 * than on the adapter directly.
 */
package cn.cyritra.app.db;

import android.content.Context;

import cn.cyritra.app.models.PushMsg;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.UserTrip;
import cn.cyritra.app.models.WalkLocation;
import cn.cyritra.app.models.WalkOrder;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {

    /**
     * Owned by this helper and opened and closed around every call, so no method leaves it open
     * for callers.
     */
    private DBAdapter dbAdapter;

    /**
     * Creates the adapter that every method below opens and closes around its one call.
     */
    public DBHelper(Context context) {
        dbAdapter = new DBAdapter(context);
    }

    /**
     * The result is held in a local before close() so it can still be returned after the adapter
     * is shut.
     */
    public synchronized long createUser(User user) {
        long val;
        dbAdapter.open();
        val = dbAdapter.createUser(user);
        dbAdapter.close();
        return val;
    }

    public synchronized User getUser() {
        User u;
        dbAdapter.open();
        u = dbAdapter.getUser();
        dbAdapter.close();
        return u;
    }

    public synchronized int deleteUser() {
        int val;
        dbAdapter.open();
        val = dbAdapter.deleteUser();
        dbAdapter.close();
        return val;
    }

    public synchronized long AddTrip(UserTrip trip) {
        long val;
        dbAdapter.open();
        val = dbAdapter.addTrip(trip);
        dbAdapter.close();
        return val;
    }

    public synchronized int deleteTrip(UserTrip trip) {
        int val;
        dbAdapter.open();
        val = dbAdapter.deleteTrip(trip);
        dbAdapter.close();
        return val;
    }

    public synchronized int updateTrip(UserTrip trip) {
        int val;
        dbAdapter.open();
        val = dbAdapter.updateTrip(trip);
        dbAdapter.close();
        return val;
    }

    public synchronized List<UserTrip> getAllTrip() {
        List<UserTrip> trips;
        dbAdapter.open();
        trips = dbAdapter.getAllTrip();
        dbAdapter.close();
        return trips;
    }

    public synchronized long addWalkOrder(WalkOrder order) {
        long index;
        dbAdapter.open();
        index = dbAdapter.addOrder(order);
        dbAdapter.close();
        return index;
    }

    /**
     * Hands the whole list to the adapter in one open/close cycle rather than one cycle per order;
     * the long is the adapter's return value.
     */
    public synchronized long addWalkOrders(List<WalkOrder> walkOrders) {
        long index;
        dbAdapter.open();
        index = dbAdapter.addOrders(walkOrders);
        dbAdapter.close();
        return index;
    }

    public synchronized WalkOrder getWalkOrder(int orderId) {
        WalkOrder order;
        dbAdapter.open();
        order = dbAdapter.getWalkOrder(orderId);
        dbAdapter.close();
        return order;
    }

    /**
     * Reuses getWalkOrders, which opens and closes the adapter itself; that nested synchronized
     * call re-enters the lock this thread already holds. Returns the element at index 0, or null
     * when the list is empty; for example, three stored orders give the one at index 0.
     */
    public synchronized WalkOrder getOrder(){
        List<WalkOrder> orders = getWalkOrders();
        WalkOrder order = null;
        if (orders.size() > 0) {
            order = orders.get(0);
        }
        return order;
    }

    public synchronized List<WalkOrder> getWalkOrders() {
        List<WalkOrder> WalkOrders;
        dbAdapter.open();
        WalkOrders = dbAdapter.getWalkOrders();
        dbAdapter.close();
        return WalkOrders;
    }

    public synchronized int deleteFirstOrder() {
        int val;
        dbAdapter.open();
        val = dbAdapter.deleteFirstOrder();
        dbAdapter.close();
        return val;
    }

    public synchronized long addWalkLocations(List<WalkLocation> walkLocations) {
        long index;
        dbAdapter.open();
        index = dbAdapter.addWalkLocations(walkLocations);
        dbAdapter.close();
        return index;
    }

    /**
     * Same cycle, but the adapter call returns map points for the order as LatLng objects rather
     * than WalkLocation rows.
     */
    public synchronized ArrayList<LatLng> getWalkLocations(int order_id) {
        ArrayList<LatLng> walkLocations;
        dbAdapter.open();
        walkLocations = dbAdapter.getAMapLocations(order_id);
        dbAdapter.close();
        return walkLocations;
    }

    /**
     * Returns a single WalkLocation for the order, as picked by the adapter's getLastLocation.
     */
    public synchronized WalkLocation getLastLocation(int order_id) {
        WalkLocation walkLocation;
        dbAdapter.open();
        walkLocation = dbAdapter.getLastLocation(order_id);
        dbAdapter.close();
        return walkLocation;
    }

    /**
     * Looks a push message up by order id and type and returns the adapter's int row id; the
     * push-message update methods below take an int rowId.
     */
    public synchronized int getPushMsgRowId(int orderId, int type) {
        int id;
        dbAdapter.open();
        id = dbAdapter.getPushMsgRowId(orderId, type);
        dbAdapter.close();
        return id;
    }

    public synchronized PushMsg getPushMsg(int orderId, int type) {
        PushMsg pushMsg;
        dbAdapter.open();
        pushMsg = dbAdapter.getPushMsg(orderId, type);
        dbAdapter.close();
        return pushMsg;
    }

    public synchronized PushMsg getPushMsgByToken(String token) {
        PushMsg pushMsg;
        dbAdapter.open();
        pushMsg = dbAdapter.getPushMsgByToken(token);
        dbAdapter.close();
        return pushMsg;
    }

    public synchronized long addPushMsg(String token, int orderId, int type, String msg) {
        long index;
        dbAdapter.open();
        index = dbAdapter.addPushMsg(token, orderId, type, msg);
        dbAdapter.close();
        return index;
    }

    public synchronized long increasePushMsgTimes(int rowId) {
        long number;
        dbAdapter.open();
        number = dbAdapter.increasePushMsgTimes(rowId);
        dbAdapter.close();
        return number;
    }

    public synchronized long confirmPushMsg(int rowId) {
        long number;
        dbAdapter.open();
        number = dbAdapter.confirmPushMsg(rowId);
        dbAdapter.close();
        return number;
    }

    /**
     * Overload of the row-id version that selects the push message by its token instead.
     */
    public synchronized long confirmPushMsg(String token) {
        long number;
        dbAdapter.open();
        number = dbAdapter.confirmPushMsg(token);
        dbAdapter.close();
        return number;
    }

    public synchronized long updatePushMsgTimes(int rowId, int times) {
        long count;
        dbAdapter.open();
        count = dbAdapter.updatePushMsgTimes(rowId, times);
        dbAdapter.close();
        return count;
    }

    /**
     * Also reached through updateStatusByOrderId, which makes the same adapter call with the same
     * arguments.
     */
    public synchronized long updateOrderStatus(int orderId, int status, String note) {
        long index;
        dbAdapter.open();
        index = dbAdapter.updateOrderStatus(orderId, status, note);
        dbAdapter.close();
        return index;
    }

    /**
     * Takes no order id; the adapter's getLocationDistance decides which stored locations are
     * measured.
     */
    public synchronized double getDistance() {
        double distance;
        dbAdapter.open();
        distance = dbAdapter.getLocationDistance();
        dbAdapter.close();
        return distance;
    }

    /**
     * Same adapter call as updateOrderStatus, so either name gives the same result for the same
     * arguments.
     */
    public synchronized long updateStatusByOrderId(int orderId, int status, String note) {
        long index;
        dbAdapter.open();
        index = dbAdapter.updateOrderStatus(orderId, status, note);
        dbAdapter.close();
        return index;
    }

    /**
     * Removes every walk order through the adapter; the int is the adapter's own result, passed
     * through.
     */
    public synchronized int deleteAllWalkOrders() {
        int val;
        dbAdapter.open();
        val = dbAdapter.deleteAllOrders();
        dbAdapter.close();
        return val;
    }

    public synchronized long deleteOrder(int orderId){
        long index;
        dbAdapter.open();
        index = dbAdapter.deleteOrder(orderId);
        dbAdapter.close();
        return index;
    }

    public synchronized long updateOrderWalker(WalkOrder order){
        long index;
        dbAdapter.open();
        index = dbAdapter.updateOrderWalker(order);
        dbAdapter.close();
        return index;
    }

    public synchronized long cleanWrongOrder(){
        dbAdapter.open();
        long val = dbAdapter.cleanWrongOrder();
        dbAdapter.close();
        return val;
    }

    /**
     * Removes stored locations through deleteAllLocations; walk orders are cleared separately by
     * deleteAllWalkOrders.
     */
    public synchronized int deleteAllLocations(){
        int val;
        dbAdapter.open();
        val = dbAdapter.deleteAllLocations();
        dbAdapter.close();
        return val;
    }


}

/*
 * Wraps a greenDAO DaoSession with table-specific helpers for the user, trip points, walk orders,
 * walk vehicles and batch destinations. The constructor caches one DAO per table, and the methods
 * are thin calls to that DAO's insert, update, delete or a QueryBuilder query, with no
 * coordination across tables. Calls run synchronously on the caller's thread.
 */
package cn.cyritra.app.retrofit;

import cn.cyritra.app.BatchDestination;
import cn.cyritra.app.BatchDestinationDao;
import cn.cyritra.app.DaoSession;
import cn.cyritra.app.User;
import cn.cyritra.app.UserDao;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.UserTripPointDao;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.WalkOrderDao;
import cn.cyritra.app.WalkVehicle;
import cn.cyritra.app.WalkVehicleDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DbHelper {
    DaoSession daoSession;
    UserDao userDao;
    UserTripPointDao tripPointDao;
    WalkOrderDao walkOrderDao;
    WalkVehicleDao walkVehicleDao;
    BatchDestinationDao batchDestinationDao;

    /**
     * All five DAOs are fetched once here and reused by every method.
     */
    public DbHelper(DaoSession daoSession) {
        this.daoSession = daoSession;
        userDao = daoSession.getUserDao();
        tripPointDao = daoSession.getUserTripPointDao();
        walkOrderDao = daoSession.getWalkOrderDao();
        walkVehicleDao = daoSession.getWalkVehicleDao();
        batchDestinationDao = daoSession.getBatchDestinationDao();

    }

    public void addUser(User user) {
        userDao.insert(user);
    }

    public void deleteUser() {
        userDao.deleteAll();
    }

    public void updateUser(User user) {
        userDao.update(user);
    }

    /**
     * unique() returns null when the table is empty and throws a DaoException if more than one row
     * exists, so the table is expected to hold at most one user.
     */
    public User getUser() {
        QueryBuilder<User> qb = userDao.queryBuilder();
        return qb.unique();

    }

    public void addTripPoint(UserTripPoint user) {
        tripPointDao.insert(user);
    }

    public void deleteTripPoint(UserTripPoint user) {
        tripPointDao.delete(user);
    }

    public void deleteAllTripPoint() {
        tripPointDao.deleteAll();
    }

    public void updateTripPoint(UserTripPoint user) {
        tripPointDao.update(user);
    }

    /**
     * Same single-row rule as getUser, applied to the whole trip point table.
     */
    public UserTripPoint getTripPoint() {
        QueryBuilder<UserTripPoint> qb = tripPointDao.queryBuilder();
        return qb.unique();

    }

    /**
     * Keeps rows where either the nickname or the name is set, lowest id first; getShowTripPoints
     * below requires the name itself.
     */
    public List<UserTripPoint> getTripPoints() {
        QueryBuilder<UserTripPoint> qb = tripPointDao.queryBuilder();
        qb.orderAsc(UserTripPointDao.Properties.Id);
        qb.where(qb.or(UserTripPointDao.Properties.TripPointNickName.isNotNull(), UserTripPointDao.Properties.TripPointName.isNotNull()));
        return qb.list();

    }

    public List<UserTripPoint> getShowTripPoints() {
        QueryBuilder<UserTripPoint> qb = tripPointDao.queryBuilder();
        qb.orderAsc(UserTripPointDao.Properties.Id);
        qb.where(UserTripPointDao.Properties.TripPointName.isNotNull());
        return qb.list();
    }

    public void addWalkLocation(WalkOrder order) {
        walkOrderDao.insert(order);
    }

    public void addWalkOrders(List<WalkOrder> orders) {
        walkOrderDao.insertInTx(orders);
    }

    public void deleteAllOrders() {
        walkOrderDao.deleteAll();

    }

    /**
     * Sorts by id descending and takes the first, so it returns the order with the highest id, or
     * null when there are none.
     */
    public WalkOrder getWalkOrder() {
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.orderDesc(WalkOrderDao.Properties.Id);
        List<WalkOrder> list = qb.list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Id is the key, so at most one row matches, and unique() yields null when none does.
     */
    public WalkOrder getWalkOrder(long order_id) {
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Id.eq(order_id));
        return qb.unique();
    }

    public List<WalkOrder> getWalkOrders() {
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.orderDesc(WalkOrderDao.Properties.Id);
        return qb.list();
    }

    /**
     * Sums each order's bill total parsed from its string form, e.g. "12.5" and "7.5" give 20.0;
     * an empty table gives 0, and a null or non-numeric total makes parseDouble throw.
     */
    public double getOrdersTotal() {
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.orderDesc(WalkOrderDao.Properties.Id);
        List<WalkOrder> list = qb.list();
        double total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += Double.parseDouble(list.get(i).getBillTotal());
        }
        return total;
    }

    /**
     * Ordered by id, not by Sequence as getAllAddress uses.
     */
    public List<BatchDestination> getOrderBatches(long id) {
        QueryBuilder<BatchDestination> qb = batchDestinationDao.queryBuilder();
        qb.where(BatchDestinationDao.Properties.OrderId.eq(id));
        qb.orderAsc(BatchDestinationDao.Properties.Id);
        return qb.list();
    }

    /**
     * Only status values 0 and 1 match.
     */
    public List<WalkOrder> getWalkCreateOrders(){
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(
                qb.or(WalkOrderDao.Properties.OrderStatus.eq(0),
                        WalkOrderDao.Properties.OrderStatus.eq(1))
        );
        return qb.list();
    }

    /**
     * between is inclusive, so statuses 4 through 9 all match.
     */
    public List<WalkOrder> getWalkInWalkOrders(){
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(
                WalkOrderDao.Properties.OrderStatus.between(4, 9)
        );
        return qb.list();
    }

    /**
     * Replaces the table: existing vehicles are deleted before the new list is inserted in one
     * transaction.
     */
    public void addWalkVehicles(List<WalkVehicle> vehicles) {
        deleteAllWalkVehicle();
        walkVehicleDao.insertInTx(vehicles);
    }

    public void deleteAllWalkVehicle() {
        walkVehicleDao.deleteAll();
    }

    /**
     * The id is compared as a String here.
     */
    public WalkVehicle getWalkVehicle(String id) {
        QueryBuilder<WalkVehicle> qb = walkVehicleDao.queryBuilder();
        qb.where(WalkVehicleDao.Properties.Id.eq(id));
        return qb.unique();
    }

    /**
     * Highest priority first.
     */
    public List<WalkVehicle> getWalkVehicles(){
        QueryBuilder<WalkVehicle> qb = walkVehicleDao.queryBuilder();
        qb.orderDesc(WalkVehicleDao.Properties.Priority);
        return qb.list();
    }

    public void updateWalkerOrder(WalkOrder order){
        walkOrderDao.update(order);
    }

    /**
     * Returns the row only when exactly one matches, otherwise null.
     */
    public WalkOrder getWalkOrderByOrderId(long orderId){
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Id.eq(orderId));
        List<WalkOrder> list = qb.list();
        return list != null && list.size() == 1 ? list.get(0) : null;
    }
    public void deleteWalkOrder(WalkOrder order){
        walkOrderDao.delete(order);
    }

    public void deleteWalkOrder(long orderId){
        walkOrderDao.deleteByKey(orderId);
    }

    public void deleteAllWalkOrder(){
    }

    public void addWalkOrder(WalkOrder order){
        walkOrderDao.insert(order);
    }

    public void addBatchDestination(BatchDestination batchDestination){
        batchDestinationDao.insert(batchDestination);
    }

    public void addBatchDestinations(List<BatchDestination> batchDestinations){
        batchDestinationDao.insertInTx(batchDestinations);
    }

    public void deleteBatchDestination(BatchDestination batchDestination){
        batchDestinationDao.delete(batchDestination);
    }

    /**
     * Issues one delete per element, by its id, rather than a single batched call.
     */
    public void deleteBatchDestinations(List<BatchDestination> batchDestinations){
        for(int i = 0; i < batchDestinations.size(); i++){
            batchDestinationDao.deleteByKey(batchDestinations.get(i).getId());
        }
    }

    public void deleteAllBatchDestination(){
        batchDestinationDao.deleteAll();
    }

    public void updateBatchDestination(BatchDestination batchDestination){
        batchDestinationDao.update(batchDestination);
    }

    public void updateBatchDestinations(List<BatchDestination> batchDestinations){
        batchDestinationDao.updateInTx(batchDestinations);
    }

    /**
     * Builds an order's route from its legs sorted by Sequence: each leg's starting address, then
     * the last leg's destination. Legs A→B and B→C give [A, B, C]; no legs give an empty list.
     */
    public List<String> getAllAddress(long orderId){
        QueryBuilder<BatchDestination> qb = batchDestinationDao.queryBuilder();
        qb.orderAsc(BatchDestinationDao.Properties.Sequence);
        qb.where(BatchDestinationDao.Properties.OrderId.eq(orderId));
        List<BatchDestination> list = qb.list();
        List<String> addressList = new ArrayList<>();
        for(int i = 0; i < list.size(); i ++){
            addressList.add(list.get(i).getStartingAddress());
            if(i == list.size() - 1){
                addressList.add(list.get(i).getDestinationAddress());
            }
        }
        return addressList;
    }
    /**
     * Same lookup by key as getWalkOrder(long), for batch destinations.
     */
    public BatchDestination getBatchDestinationById(long id){
        QueryBuilder<BatchDestination> qb = batchDestinationDao.queryBuilder();
        qb.where(BatchDestinationDao.Properties.Id.eq(id));
        return qb.unique();
    }
}

/*
 * Handles custom push broadcasts whose JSON payload sits under zebra-content and is keyed by
 * msgCode. Messages with an order object load the stored WalkOrder by id, write the new status,
 * walker details and timestamps back through DbHelper, and then post an EventOrder on the default
 * EventBus. An accepted 1002, a 1005 and a 1006 also post an EventNotification through
 * notifyChange. A 1009 message without an order becomes a local broadcast that carries a dialog
 * title and content. Any parse or lookup failure ends handling in the single catch, which only
 * logs it.
 */
package cn.cyritra.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.event.EventNotification;
import cn.cyritra.app.event.EventOrder;
import cn.cyritra.app.push.DriverLocationMessage;
import cn.cyritra.app.push.OrderCancelMessage;
import cn.cyritra.app.push.OrderResultMessage;
import cn.cyritra.app.push.PushMessage;
import cn.cyritra.app.retrofit.DbHelper;
import cn.cyritra.app.utils.LogHelper;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver{
	private static String TAG = "PushMessageReceiver";
    private DbHelper helper = null;

    @Override
	public void onReceive(Context context, Intent intent)
	{
		LogHelper.warn(TAG, "onReceive");
		// Only this action is processed, and the push data arrives as a JSON string in the
		// com.avos.avoscloud.Data extra.
		if ("com.bmkp.app.UPDATE_STATUS".equals(intent.getAction()))
		{
			// 初始化
			BmkpApplication application = (BmkpApplication) context.getApplicationContext();
			// helper is taken from the application's shared DbHelper on every matching broadcast,
			// before any order lookup uses it.
			helper = application.getDBHelper();

			intent.getExtras().getString("com.avos.avoscloud.Channel");
			String msg = intent.getExtras().getString("com.avos.avoscloud.Data");
			LogHelper.warn(PushMessageService.class, "receive:" + msg);
			try
			{
				// 获取Push内容
				JSONObject obj = new JSONObject(msg);
				// Each getX call below throws JSONException when its key is missing or has the
				// wrong type, which skips the rest of the message and lands in the catch, so
				// zebra-content, msgCode, time and pushToken must all be present for anything to
				// happen.
				JSONObject zebraObj = obj.getJSONObject("zebra-content");
				int msgCode = zebraObj.getInt("msgCode");
				String pushTime = zebraObj.getString("time");
				zebraObj.getString("pushToken");
				// This format only renders the local receive time for the log, while pushTime is
				// stored later exactly as the server sent it.
				SimpleDateFormat pushFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				StringBuilder nstr = new StringBuilder();
				nstr.append("\n[自定义消息]");
				nstr.append("\n[MsgCode: " + msgCode + "]");
				nstr.append("\n[PushTime: " + pushTime + "]");
				nstr.append("\n[AcceptTime: " + pushFormat.format(new Date())
						+ "]");
				nstr.append("\n[MsgContent: " + zebraObj.toString() + "]");
				LogHelper.info(PushMessageService.class, nstr.toString());

				// 更新状态
				switch (msgCode)
				{
					// 1001 is parsed as a DriverLocationMessage and takes no part in the order
					// switch.
					case 1001: {
						// 更新位置
						DriverLocationMessage driverLocation = JSON.parseObject(zebraObj.toString(),DriverLocationMessage.class);
						break;
					}
					default: {
						// Every other code is treated as an order update only when an order object
						// is present, and the order id selects the local WalkOrder to change.
						if (zebraObj.has("order")) {
							//获取订单id
							JSONObject orderobj = zebraObj.getJSONObject("order");
							long orderId = orderobj.getLong("id");
							EventOrder eventOrder = new EventOrder();
							eventOrder.setOrderId(orderId);
							// 解析推送消息
							PushMessage pushMsg = JSON.parseObject(msg,PushMessage.class);
							if (pushMsg == null) {
                                LogHelper.warn(PushMessageService.class, "push message is null!");
								return;
							}
                            // The stored copy is read once and then changed per code, so each case
                            // writes back the stored fields plus only the ones it sets.
                            WalkOrder walkOrder = helper.getWalkOrder(orderId);
							switch (msgCode) {
								case 1002://接单
									// The accepted flag and driver for the EventOrder come from
									// the push content parsed as OrderResultMessage, separately
									// from the driver_accepted field that drives the database
									// update.
									OrderResultMessage orderResult = JSON.parseObject(pushMsg.getContent(),OrderResultMessage.class);
									if (zebraObj.has("driver_accepted")){
										//true为已接单，false为未接单
										if (zebraObj.getBoolean("driver_accepted")){
											//更新数据库
											JSONObject walkerObj = orderobj.getJSONObject("walker");
											walkOrder.setId(orderId);
											walkOrder.setWalkerType(walkerObj.getInt("type"));
											walkOrder.setWalkerName(walkerObj.getString("name"));
											walkOrder.setWalkerPortrait(walkerObj.getString("portrait"));
											walkOrder.setWalkerPhone(walkerObj.getString("phone"));
											// Rounds the rating to one decimal before storing it,
											// e.g. 4.26 becomes "4.3" and then 4.3f; the English
											// symbols keep a dot as the separator so
											// Float.parseFloat can read it whatever the default
											// locale is.
											walkOrder.setWalkerRating(Float.parseFloat(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(walkerObj.getDouble("rating"))));
											walkOrder.setWalkerCarNum(walkerObj.getString("car_num"));
											walkOrder.setOrderStatus(orderobj.getInt("status"));
											walkOrder.setWalkerLatitude(walkerObj.getDouble("latitude"));
											walkOrder.setWalkerLongitude(walkerObj.getDouble("longitude"));
											walkOrder.setWalkerCurrentAddress(walkerObj.getString("current_address"));
											//填写订单开始散步或者结束散步的时间
											if (walkOrder.getOrderStatus() == 5){
												walkOrder.setWalkStartedAt(pushTime);
											}else if(walkOrder.getOrderStatus() == 6){
												walkOrder.setWalkCompletedAt(pushTime);
											}
											//更新信息
                                            helper.updateWalkerOrder(walkOrder);
											notifyChange(walkOrder, 162);
										}else {
											//删除该order订单
                                            helper.deleteWalkOrder(walkOrder);
                                        }
									}
									eventOrder.setMessage("order_status");
									eventOrder.setAccepted(orderResult.isAccepted());
									eventOrder.setDriver(orderResult.getDriver());
									EventBus.getDefault().post(eventOrder);
									break;
								case 1003:
									//更新状态
									walkOrder.setOrderStatus(3);
									helper.updateWalkerOrder(walkOrder);
									eventOrder.setMessage("walker_status");
									EventBus.getDefault().post(eventOrder);
									break;
								case 1004://已上车
									//更新状态
									walkOrder.setOrderStatus(4);
									walkOrder.setWalkerArrivedAt(pushTime);
									//订单更新
                                    helper.updateWalkerOrder(walkOrder);
									eventOrder.setMessage("walker_status");
									EventBus.getDefault().post(eventOrder);
									break;
								case 1005://开始散步
									//更新状态
									walkOrder.setOrderStatus(5);
									walkOrder.setWalkStartedAt(pushTime);
									//订单更新
                                    helper.updateWalkerOrder(walkOrder);
									notifyChange(walkOrder, 163);
									eventOrder.setMessage("walker_status");
									EventBus.getDefault().post(eventOrder);
									break;
								case 1006://散步结束
									//更新状态
									walkOrder.setOrderStatus(6);
									walkOrder.setWalkCompletedAt(pushTime);
									//订单更新
                                    helper.updateWalkerOrder(walkOrder);
									notifyChange(walkOrder, 164);
									eventOrder.setMessage("walker_status");
									EventBus.getDefault().post(eventOrder);
									break;
								case 1007://取消订单
									//删除该订单
                                    helper.deleteWalkOrder(orderId);
									OrderCancelMessage orderCancel = JSON.parseObject(zebraObj.getJSONObject("order").toString(),OrderCancelMessage.class);
									eventOrder.setMessage("cancel_order");
									eventOrder.setReason(orderCancel.getRemark());
									EventBus.getDefault().post(eventOrder);
									break;
								default:LogHelper.warn(PushMessageService.class, "unhandle push message:" + msg);
									break;
							}
						}
						
					}
				}
				// This runs after the first switch but only for messages with no order object,
				// which skipped all the order handling above.
				if (zebraObj.has("order") == false) {
					switch (msgCode) {
						case 1009: {
							//公告类型
							String title = zebraObj.getString("title");
							// abstract, icon and updated_at.date are read but not kept; if any of
							// them is missing, the JSONException aborts the message before the
							// dialog broadcast.
							zebraObj.getString("abstract");
							zebraObj.getString("icon");
							String content = zebraObj.getString("content");
							JSONObject update = zebraObj.getJSONObject("updated_at");
							update.getString("date");
							Intent intent1 = new Intent();
							intent1.setAction("INTENT_ACTION_BASEDIALOG");
							intent1.putExtra("INTENT_ACTION_BASEDIALOG_TITLE",title);
							intent1.putExtra("INTENT_ACTION_BASEDIALOG_CONTENT",content);
							// Sent through LocalBroadcastManager, so only receivers registered in
							// this app's process for INTENT_ACTION_BASEDIALOG get the title and
							// content.
							LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
							break;
						}
						default: {
							break;
						}
					}
				}
			}
			catch (Exception e)
			{
				// Catches Exception, so runtime errors during parsing or database updates are also
				// only logged here, and the broadcast ends without rethrowing.
				LogHelper.warn(PushMessageService.class, "Push Error:" + e.getMessage());
			}
		}
	}

	/**
	 * Shows the change in the status bar (NotiMgrService), as the order polling does for a change it finds: once a push
	 * has stored the change, the polling finds none.
	 */
	private static void notifyChange(WalkOrder walkOrder, int message) {
		// Every field is read from walkOrder as passed, so callers invoke this after setting the
		// new walker data; message is passed through unchanged.
		EventNotification notification = new EventNotification();
		notification.setOrderId(walkOrder.getId());
		notification.setMessage(message);
		notification.setOrderStartAddress(walkOrder.getOrderStartAddress());
		notification.setOrderEndAddress(walkOrder.getOrderEndAddress());
		notification.setWalkerName(walkOrder.getWalkerName());
		notification.setWalkerPhone(walkOrder.getWalkerPhone());
		notification.setWalkerCarNum(walkOrder.getWalkerCarNum());
		EventBus.getDefault().post(notification);
	}
}

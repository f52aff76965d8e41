/*
 * Listens on the default EventBus for EventNotification events and turns each one into a system
 * notification keyed by order id. Its text depends on the event's message code. Tapping the
 * notification opens TripActivity with the order id, or MainMapActivity for code 161. A partial
 * wake lock is held from onCreate until onDestroy so that events keep being handled.
 */
package cn.cyritra.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;

import cn.cyritra.app.R;
import cn.cyritra.app.activity.MainMapActivity;
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.event.EventNotification;

import de.greenrobot.event.EventBus;

public class NotiMgrService extends Service {

	NotificationManager notificationManager;
	private PowerManager.WakeLock wakeLock = null;

	@Override
	public void onCreate() {
		// 注册事件总线
		EventBus.getDefault().register(this);
		super.onCreate();
		notificationManager = (NotificationManager) this
				.getSystemService(Service.NOTIFICATION_SERVICE);
		PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				NotiMgrService.class.getName());
		// Released in onDestroy; until then the CPU stays awake while the service runs.
		wakeLock.acquire();

	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	public void onEventMainThread(EventNotification event) {

		String title = "";
		String content = "";
		// TripActivity is the default target. Case 161 changes only the class, so the orderId
		// extra stays on the intent.
		Intent intent = new Intent(this, TripActivity.class);
		intent.putExtra("orderId", event.getOrderId());

		// Codes not listed fall to default with an empty title and text, and a notification is
		// still posted.
		switch (event.getMessage()) {
		case 161: {

			title = "司机" + event.getWalkerName() + "取消了订单！";
			intent.setClass(this, MainMapActivity.class);
			if (event.getReason() != null && !event.getReason().isEmpty()) {
				content = "取消理由：" + event.getReason();
			} else {
				content = "点击重新发单！";
			}
			break;
		}
		case 162:
			title = "司机" + event.getWalkerName() + "接单了！";
			content = "电话：" + event.getWalkerPhone() + "\n车牌号："
					+ event.getWalkerCarNum();
			break;
		case 163:
			title = "运输开始 ！";
			content = "司机到达发货地：" + event.getOrderStartAddress();
			break;
		case 164:
			title = "运输完成 ！";
			content = "司机到达目的地：" + event.getOrderEndAddress();
			break;
		case 167:
			// When the order status is 6, the method returns and no notification is shown for this
			// code.
			if(event.getOrderStatus() != 6){
				title = "运输中···";
				content = "司机到达途径地：" + event.getBatchDestination();
			}else{
				return;
			}
			break;
	
		default:
			break;
		}

		// The order id, cast to int, is both the request code and the notification id, so a newer
		// event for the same order replaces the earlier notification.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) event.getOrderId(), intent, 0);

		Notification notify = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("斑马快跑提醒您：您的订单有了新动态")
				.setContentTitle(title)
				.setContentText(content).setContentIntent(pendingIntent)
				.getNotification();

		// The notification is dismissed when the user taps it.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.flags |= Notification.DEFAULT_SOUND;

		notify.sound = Uri.withAppendedPath(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
		notificationManager.notify((int) event.getOrderId(), notify);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}

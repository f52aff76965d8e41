/*
 * Keeps the locally stored walk orders in step with the server while the service runs, and
 * registers the device for push. On creation it starts NotiMgrService, schedules two tasks every
 * 10 seconds on a two-thread pool, and holds a partial wake lock. When a user is stored, it also
 * subscribes to the public channel and tags the installation with the user id. One task fetches
 * the user's in-progress orders and the other fetches details for every stored order; both hand
 * the returned JSON array to ParseHelper.refreshWalkOrder. onDestroy undoes this setup and starts
 * the service again unless a StopServiceEvent has set stopped.
 */
package cn.cyritra.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.User;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.activity.MainActivity;
import cn.cyritra.app.event.StopServiceEvent;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.retrofit.DbHelper;
import cn.cyritra.app.retrofit.ParseHelper;
import cn.cyritra.app.retrofit.ServerApi;
import cn.cyritra.app.utils.LogHelper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessageService extends Service {

	private User user;

	private ServerApi serverApi;

	private DbHelper daoHelper;

    private ParseHelper parseHelper;

	private WalkOrder order;

	private PowerManager.WakeLock wakeLock = null;

	private Timer timer;

	private boolean refreshFlag = false;

	/**
	 * Set only by the StopServiceEvent handler; onDestroy restarts the service while it stays
	 * false.
	 */
	private boolean stopped = false;

	ScheduledExecutorService scheduler;
	ScheduledFuture orderInProgressHandle;
	ScheduledFuture orderDetailHandle;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_STICKY asks the system to recreate the service after killing it, and the intent
		// itself is ignored.
		return START_STICKY;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		LogHelper.warn(PushMessageService.class, "onCreate");

		//注册eventBus
		EventBus.getDefault().registerSticky(this);

        serverApi = ((BmkpApplication)getApplication()).getServerApi();

        daoHelper = ((BmkpApplication)getApplication()).getDBHelper();

        parseHelper = ((BmkpApplication)getApplication()).getParseHelper();

		//开启通知服务
		startService(new Intent(this, NotiMgrService.class));

		//开启任务
		scheduler = Executors.newScheduledThreadPool(2);
		// An initial delay of 0 runs both tasks at once, then each repeats every 10 seconds; with
		// two pool threads they can overlap.
		orderInProgressHandle = scheduler.scheduleAtFixedRate(orderInProgressWork, 0, 10, TimeUnit.SECONDS);
		orderDetailHandle = scheduler.scheduleAtFixedRate(orderDetailWork, 0, 10, TimeUnit.SECONDS);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,PushMessageService.class.getName());
		// Held for the service's whole life so the tasks keep running with the screen off, and
		// released only in onDestroy.
		wakeLock.acquire();
		user = daoHelper.getUser();
		// Subscription and the custom_id tag happen only if a user is stored at creation, so a
		// later login is not registered until the service is created again.
		if (user != null) {
			// 连接
			PushService.setDefaultPushCallback(this, MainActivity.class);
			PushService.subscribe(this, "public", MainActivity.class);
			AVInstallation installtion = AVInstallation.getCurrentInstallation();
			installtion.put("custom_id", user.getId());
			AVInstallation.getCurrentInstallation().saveInBackground(saveCallback);
		}
	}

	/**
	 * onCreate registers with registerSticky, so a StopServiceEvent posted before the service
	 * exists is delivered as soon as it is created; removing the sticky event afterwards stops the
	 * next start from ending at once.
	 */
	public void onEventMainThread(StopServiceEvent event){
		stopped = true;
		stopSelf();
		EventBus.getDefault().removeStickyEvent(StopServiceEvent.class);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		//解除eventBus注册
		EventBus.getDefault().unregister(this);
		PushService.unsubscribe(this, "public");
		AVInstallation.getCurrentInstallation().saveInBackground();
		if (wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
		}

		//取消任务
		if (orderInProgressHandle != null){
			// cancel(true) also interrupts a run in progress, not just future runs.
			orderInProgressHandle.cancel(true);
		}
		if (orderDetailHandle != null){
			orderDetailHandle.cancel(true);
		}

		// 重新启动服务 (unless a StopServiceEvent stopped it)
		if (!stopped) {
			// Restarting keeps the polling alive after the system or another caller destroys the
			// service.
			Intent intent = new Intent(this, PushMessageService.class);
			startService(intent);
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	private SaveCallback saveCallback = new SaveCallback(){

		@Override
		public void done(AVException e)
		{
			if (e == null)
			{
				String val = AVInstallation.getCurrentInstallation()
						.getInstallationId();
				LogHelper.warn(PushMessageService.class, "installationId:" + val);
			}
		}

	};

	//获取进行中的订单状态
	Runnable orderInProgressWork = new Runnable(){
		@Override
		public void run() {
			// The user is read on each run, so a logout between runs stops the requests without
			// rescheduling anything.
			User user = daoHelper.getUser();
			if(user != null) {
				serverApi.orderInProgress(user.getId(), user.getSessionToken(), new OrderInProgressHandler());
			}
		}
	};

	//处理未完成订单的handler
	class OrderInProgressHandler extends CallbackHandler {
		@Override
		public void onSuccess(JSONObject data) {
			try {
				// A missing or JSON-null order field means there is nothing to refresh, and the
				// local orders stay unchanged.
				if (data != null && data.has("order") && !data.isNull("order")) {
					JSONArray oders = data.getJSONArray("order");
					//刷新订单
					parseHelper.refreshWalkOrder(oders);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onError(int code, JSONObject data) {
			LogHelper.e(PushMessageService.class,"获取订单状态异常");
		}
		@Override
		public void onFailure(Throwable throwable) {
			String errorMsg = (throwable != null) ? throwable.getMessage() : "获取订单状态异常";
			LogHelper.e(PushMessageService.class,errorMsg);
		}
	}

	//获取订单列表中订单详情的任务
	Runnable orderDetailWork = new Runnable(){
		@Override
		public void run() {
			//查询数据
            User user = daoHelper.getUser();
            List<WalkOrder> orders = daoHelper.getWalkOrders();
			// Builds a comma-separated id list, e.g. orders with ids 7, 9 and 12 give "7,9,12";
			// with no stored orders, no request is made.
			if(user != null && orders.size() > 0 ) {
                StringBuilder orderIds = new StringBuilder();
                orderIds.append(orders.get(0).getId());
                for (int i = 1; i < orders.size(); i++) {
                    orderIds.append("," + orders.get(i).getId());
                }
				serverApi.getOrdersDetail(user.getId().toString(), user.getSessionToken(), orderIds.toString(), new OrdersDetailHandler());
			}
		}
	};

	//处理订单列表中订单详情的Handler
	class OrdersDetailHandler extends CallbackHandler {
		@Override
		public void onSuccess(JSONObject data) {
			try {
				// getJSONArray throws when orders is absent, and null data throws as well; either
				// is caught and printed, leaving the local orders as they were.
				JSONArray oders = data.getJSONArray("orders");
                parseHelper.refreshWalkOrder(oders);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		@Override
		public void onError(int code, JSONObject data) {
			LogHelper.e(PushMessageService.class,"获取订单状态异常");
		}
		@Override
		public void onFailure(Throwable throwable) {
			String errorMsg = (throwable != null) ? throwable.getMessage() : "获取订单状态异常";
			LogHelper.e(PushMessageService.class,errorMsg);
		}
	}
}

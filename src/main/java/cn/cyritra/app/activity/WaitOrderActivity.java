/*
 * Shows a waiting screen for a walk order, with a cycling animation, rotating titles, a clock and
 * a rising walker count, until the order moves on, is cancelled or reaches 30 minutes. Two
 * java.util.Timer threads post TimingEvent every second and AnimEvent every 150 ms on the default
 * EventBus. The onEventMainThread handlers receive these on the UI thread while the activity is
 * registered between onStart and onStop. An EventRefreshDB event rereads the order and leaves for
 * TripActivity or the main map. The launching Intent must carry extras, because onCreate, onStart
 * and onKeyDown read them.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.event.AnimEvent;
import cn.cyritra.app.event.EventRefreshDB;
import cn.cyritra.app.event.TimingEvent;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.ActivityStack;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.TimeUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WaitOrderActivity extends BaseActivity{

	@Bind(R.id.layoutBack)
	RelativeLayout layoutBack;
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.ivAnim)
	ImageView ivAnim;
	@Bind(R.id.tvNoticeWalkerNum)
	TextView tvNoticeWalkerNum;
	@Bind(R.id.tvWaitTime)
	TextView tvWaitTime;
	
	/**
	 * Both timers are created in onCreate and cancelled in onDestroy, which stops further posts
	 * from their threads.
	 */
	private Timer timingTimer;
    private Timer animTimer;    
    private long orderId;
    private WalkOrder order;
    private User user;
    private int maxWalkerNum;
    private int minWalkerNum;
        
    String[] waitTitle;
    
    private int[] anim = new int[]{
    		R.drawable.wait_order_loading_1,
    		R.drawable.wait_order_loading_2,
    		R.drawable.wait_order_loading_3,
    		R.drawable.wait_order_loading_4,
    		R.drawable.wait_order_loading_5,
    		R.drawable.wait_order_loading_6,
    		R.drawable.wait_order_loading_7,
    		R.drawable.wait_order_loading_8,
    };
    /**
     * nowString indexes waitTitle and nowImg indexes anim; each handler uses its index and then
     * increments it, and the wrap back to 0 happens before the next use.
     */
    private int nowString = 0;
    private int nowImg = 0;
    
    /**
     * Posted unchanged in each TimingEvent and then overwritten with the event's count on the UI
     * thread; onCreate replaces the 1800 default with the order's age when the creation time
     * parses and is under 30 minutes.
     */
    private int elapsedSeconds = 1800;
    TimerTask timingTask = new TimerTask(){
        @Override
        public void run(){
            EventBus.getDefault().post(new TimingEvent(elapsedSeconds));

        }};
        
    /**
     * Runs on the timer thread. After frame 7 is shown, the handler leaves nowImg at 8, so the
     * next tick posts 0; one pass over the eight frames takes 8 × 150 ms = 1.2 s.
     */
    TimerTask animTask = new TimerTask(){
        @Override
        public void run(){
        	if(nowImg == anim.length){
        		nowImg = 0;
        	}
            EventBus.getDefault().post(new AnimEvent(nowImg));
        }};
    
    
	@OnClick(R.id.btnCancelOrder) 
	public void btnCancelOrder(View view){
		// The order is cancelled only from the dialog's OK action, which starts the request and
		// then closes the dialog; the result arrives in CancelOrderCallBack.
		showOKCancelDialog("您要取消订单吗", "", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancelOrder();
				dismissBaseDialog();
			}
		});
	}
    
    @OnClick(R.id.layoutBack) public void layoutBack(View view){
    	AndyUtils.showToast("请在菜单中的订单管理查看订单状态", WaitOrderActivity.this);
    	startActivity(new Intent(WaitOrderActivity.this, MainMapActivity.class));
		WaitOrderActivity.this.finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wait_order);
        ButterKnife.bind(this);
        
        waitTitle = getResources().getStringArray(R.array.text_wait_order_title);
        
        timingTimer = new Timer();
        animTimer = new Timer();
        
        // getExtras() must not be null here; the order and the user may still come back null, and
        // later code checks for that.
        orderId = getIntent().getExtras().getLong("orderId");
        order = getDBHelper().getWalkOrder(orderId);
		user = getDBHelper().getUser();
		
		// Runs after order is loaded, because the ranges depend on its type.
		initWalkerNum();
		tvNoticeWalkerNum.setText(String.valueOf(minWalkerNum));
		
		if(order != null){
			// This changes the default zone for the whole process. The parser below then reads the
			// creation time as GMT+8. Example: created 10 minutes ago gives t = 600000 ms and
			// elapsedSeconds = 600.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			try {
				Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(order.getOrderCreateAt());
				Calendar now = Calendar.getInstance();
				// t is the current time minus the parsed creation time, in ms, and the limit is
				// 30*60*1000 = 1,800,000 ms; a parse failure leaves elapsedSeconds at its default.
				long t = now.getTimeInMillis() - d.getTime();
				// 订单创建已超过30分钟则返回主界面
				if(t >= 30*60*1000){
					goToMain();
				} else {
					elapsedSeconds = (int) (t/1000);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
        // Both tasks first fire with no delay. Each TimerTask field can be scheduled only once,
        // which holds because onCreate runs once per instance.
        timingTimer.schedule(timingTask, 0, 1000);
        animTimer.schedule(animTask, 0, 150);
	}

	/**
	 * Picks a random start count and cap by order type. The (int) cast truncates, so case 1 gives
	 * a min of 4..15 and a max of 20..49, and case 4 gives 1..2 and 15..19. Any other type leaves
	 * both at 0.
	 */
	private void initWalkerNum() {
		if(order != null){
			switch(order.getType()){
			case 1:
				minWalkerNum = (int) (4+Math.random()*12);
				maxWalkerNum = (int) (20+Math.random()*30);
				break;
			case 2:
				minWalkerNum = (int) (5+Math.random()*10);
				maxWalkerNum = (int) (30+Math.random()*20);
				break;
			case 3:
				minWalkerNum = (int) (5+Math.random()*5);
				maxWalkerNum = (int) (30+Math.random()*10);
				break;
			case 4:
				minWalkerNum = (int) (1+Math.random()*2);
				maxWalkerNum = (int) (15+Math.random()*5);
				break;
			case 5:
				minWalkerNum = (int) (5+Math.random()*5);
				maxWalkerNum = (int) (20+Math.random()*20);
				break;
			}
		}
	}
	
	/**
	 * On every 12th nonzero second it adds 1 to 3 walkers while min has not passed max. Example:
	 * with min 18 and max 20 at second 24, min can become 21, and then min <= max stops further
	 * growth.
	 */
	public void onEventMainThread(TimingEvent event){
		elapsedSeconds = event.count;
		if(nowString == waitTitle.length){
    		nowString = 0;
    	}
		tvTitle.setText(waitTitle[nowString]);
		nowString++;
		tvWaitTime.setText(TimeUtil.formatSecondToTimeStr2(elapsedSeconds));
		
		if(elapsedSeconds%12 == 0 && elapsedSeconds != 0 && minWalkerNum <= maxWalkerNum){
			minWalkerNum += (int) (1+Math.random()*3);
			tvNoticeWalkerNum.setText(String.valueOf(minWalkerNum));
		}
		
		if(elapsedSeconds >= 30*60){
			goToMain();
		}
	}
	
	/**
	 * Takes nowImg from the event, then advances it for the timer thread's next post.
	 */
	public void onEventMainThread(AnimEvent event){
		nowImg = event.count;
		ivAnim.setImageResource(anim[nowImg]);
		nowImg++;
	}
	
	public void goToMain(){
		startActivity(new Intent().setClass(WaitOrderActivity.this, MainMapActivity.class));
		WaitOrderActivity.this.finish();
	}
	
	private void cancelOrder(){
		// Without a network only a toast appears. Otherwise the order is reread from the database,
		// so one already deleted locally is not sent, and nothing happens if the order or the user
		// is missing.
		if (!AndyUtils.isNetworkAvailable(WaitOrderActivity.this)) {
			AndyUtils.showToast(getResources().getString(R.string.no_internet),
					WaitOrderActivity.this);
		}else
		{
			WalkOrder wo = getDBHelper().getWalkOrder(orderId);
			if(wo != null && user != null){
				showProgressDialog("取消订单...");
				getApi().cancelOrder(
						String.valueOf(user.getId()), 
						user.getSessionToken(), 
						String.valueOf(wo.getId()), 
						new CancelOrderCallBack());
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Timer and refresh events reach this activity only while it is registered, and the timers
		// keep posting while it is stopped.
		EventBus.getDefault().register(this);
		String className = getIntent().getExtras().getString("className");
		// Coming from the evaluation screen, every other activity except WaitOrderActivity is
		// popped from ActivityStack, and this repeats on every onStart.
		if("evaluateActivity".equals(className)){
			ActivityStack.getInstance().popAllActivityExceptOne(WaitOrderActivity.class);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timingTimer.cancel();    
        animTimer.cancel();
	}
	
	long exitTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu is swallowed. Back is consumed on ACTION_DOWN for any className, and unknown names
		// do nothing; other back actions reach super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: // 菜单键按下
			return true;
		case KeyEvent.KEYCODE_BACK: // 返回键按下
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				String className = getIntent().getExtras().getString("className");
				if("evaluateActivity".equals(className)){
					AndyUtils.showToast("请在菜单中的订单管理查看订单状态", WaitOrderActivity.this);
					startActivity(new Intent(WaitOrderActivity.this, MainMapActivity.class));
					WaitOrderActivity.this.finish();
				} else if("createdFragment".equals(className)){
					finish();
				}
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onEventMainThread(EventRefreshDB event){
		order = getDBHelper().getWalkOrder(orderId);
		// Status above 1 means the order left the waiting state; an order the refresh deleted
		// (cancelled or closed) returns to the main map.
		if(order == null){
			goToMain();
		}else if(order.getOrderStatus()>1){
			Intent intent = new Intent();
			intent.putExtra("orderId", orderId);
			intent.putExtra("type", "waitOrder");
			// No finish() is called here; FLAG_ACTIVITY_CLEAR_TOP only removes activities above an
			// existing TripActivity.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(WaitOrderActivity.this, TripActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Every outcome removes the progress dialog that cancelOrder showed. Only success deletes the
	 * local order row and leaves for the main map; on errors and failures the user stays here and
	 * can retry.
	 */
	class CancelOrderCallBack extends CallbackHandler {

		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			removeProgressDialog();
			AndyUtils.showToast("订单取消成功", WaitOrderActivity.this);
			getDBHelper().deleteWalkOrder(orderId);
			goToMain();
		}

		@Override
		public void onError(int code, JSONObject data) {
			super.onError(code, data);
			removeProgressDialog();
			AndyUtils.showToast("订单取消失败", WaitOrderActivity.this);
		}

		@Override
		public void onFailure(Throwable e) {
			super.onFailure(e);
			removeProgressDialog();
			AndyUtils.showToast("订单取消失败", WaitOrderActivity.this);
		}
	}
    
}

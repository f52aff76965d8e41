/*
 * Serves as the base activity: it binds ButterKnife views on every setContentView, turns three
 * local-broadcast actions into dialogs, records itself in ActivityStack, and reports resume and
 * pause to MobclickAgent. isRunning is true only between onResume and onPause, and it gates the
 * plain Dialog popups and the timeout dialog. The fragment-based dialogs check isFinishing instead
 * and commit with state loss allowed. One baseDialog reference is tracked, and most show methods
 * dismiss the previous one first. The helper getters cast the Application to BmkpApplication, so
 * the app must run with that class.
 */
package cn.cyritra.app.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.R;
import cn.cyritra.app.activity.MainActivity;
import cn.cyritra.app.dialog.BaseDialogFragment;
import cn.cyritra.app.dialog.ProgressDialogFragment;
import cn.cyritra.app.retrofit.DbHelper;
import cn.cyritra.app.retrofit.ParseHelper;
import cn.cyritra.app.retrofit.PreferenceHelper;
import cn.cyritra.app.retrofit.ServerApi;
import cn.cyritra.app.utils.ActivityStack;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.ScreenUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * Receives the three dialog actions from onCreate until onDestroy unregisters it.
	 */
	BaseReceiver baseReceiver;
	IntentFilter baseFilter;
	/**
	 * The BaseDialogFragment currently tracked; dismissBaseDialog closes it and sets it to null.
	 */
	BaseDialogFragment baseDialog;
	ProgressDialogFragment progressDialog;
	/**
	 * Set in onResume and cleared in onPause; the raw dialogs and the timeout dialog are skipped
	 * while it is false.
	 */
	boolean isRunning = false;
	
	public BaseDialogFragment getBaseDialog() {
		return baseDialog;
	}

	/**
	 * Shared by showDialog and showReLoginDialog; a new Dialog replaces it only when none is
	 * showing, so a second broadcast that arrives while one is open is ignored.
	 */
	public Dialog dialog;

	View dialogView;
	
	/**
	 * Binding after super.setContentView means the inflated views exist when ButterKnife looks
	 * them up; the other two overloads follow the same order.
	 */
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ButterKnife.bind(this);
	}

	public void setContentView(View view) {
		super.setContentView(view);
		ButterKnife.bind(this);
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		ButterKnife.bind(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseFilter = new IntentFilter();
		// Senders must use these exact action strings, because BaseReceiver compares against the
		// same literals.
		baseFilter.addAction("INTENT_ACTION_BASEDIALOG");
		baseFilter.addAction("INTENT_ACTION_NETWORKDIALOG");
		baseFilter.addAction("INTENT_ACTION_RELOGINDIALOG");
		baseReceiver = new BaseReceiver();
		// Every BaseActivity receives these actions until it is destroyed. Only showDialog and
		// showReLoginDialog check isRunning before showing anything.
		LocalBroadcastManager.getInstance(this).registerReceiver(baseReceiver, baseFilter);

		// Paired with popActivity in onDestroy, so the stack holds only activities that have not
		// been destroyed.
		ActivityStack.getInstance().pushActivity(this);

		// Both checks run once per creation, and both dialogs go through show2BtnDialog, which
		// dismisses the previous baseDialog; with network and GPS both off, the GPS dialog
		// replaces the network one.
		if(!AndyUtils.isNetworkAvailable(this))
			showNetworkDialog();
		if(!AndyUtils.isGpsEnabled(this))
			showGPSDialog();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that onCreate registered, so broadcasts stop reaching a
		// destroyed activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(baseReceiver);
		ActivityStack.getInstance().popActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isRunning = true;
		MobclickAgent.onResume(getApplicationContext());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isRunning = false;
		MobclickAgent.onPause(getApplicationContext());
	}
	
	public void setImage(ImageView mImageView,String url){
		// The trim check also rejects whitespace-only URLs such as "  ", so nothing is loaded for
		// them.
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
			ImageLoader.getInstance().displayImage(url,mImageView);
		}
	}
	
	private class BaseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("INTENT_ACTION_BASEDIALOG".equals(intent.getAction())) {
				String title = intent.getStringExtra("INTENT_ACTION_BASEDIALOG_TITLE");
				String content = intent.getStringExtra("INTENT_ACTION_BASEDIALOG_CONTENT");
				BaseActivity.this.showDialog(title, content);
			} else if("INTENT_ACTION_RELOGINDIALOG".equals(intent.getAction())){
				// The re-login content is read from the same extra key as the base dialog, and the
				// title is passed empty, so the title view keeps its layout text.
				String content = intent.getStringExtra("INTENT_ACTION_BASEDIALOG_CONTENT");
				BaseActivity.this.showReLoginDialog("",content);
			} else if("INTENT_ACTION_NETWORKDIALOG".equals(intent.getAction())){
				BaseActivity.this.showNetworkDialog();
			}
		}
	}
	
	/**
	 * Builds the same popup as showDialog, but its button clears the stored user and returns to
	 * MainActivity; because the dialog cannot be cancelled, that button is the only way out.
	 */
	private void showReLoginDialog(String title, String content) {
		if (isRunning && (dialog==null || (!dialog.isShowing()))) {
			// The dialog is 80% of the screen width; for example, a 1080-pixel screen gives 864.
			int dWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
			dialogView = View.inflate(this, R.layout.dialog_baseinfo, null);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog = new Dialog(this, R.style.Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.setContentView(dialogView, lp);
			if (!TextUtils.isEmpty(title)) {
				TextView tvTitle = (TextView) dialogView
						.findViewById(R.id.title);
				tvTitle.setText(title);
			}
			if (!TextUtils.isEmpty(content)) {
				TextView tvMsg = (TextView) dialogView
						.findViewById(R.id.message);
				// The content is parsed as HTML, so markup in the broadcast text is rendered and
				// not shown literally.
				tvMsg.setText(Html.fromHtml(content));
			}
			Button yes = (Button) dialogView.findViewById(R.id.yes);
			yes.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					BaseActivity.this.getDBHelper().deleteUser();
					Intent it=new Intent();
					// CLEAR_TOP finishes any activities above an existing MainActivity in the
					// task, so the user lands on it after logging out.
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.setClass(BaseActivity.this, MainActivity.class);
					startActivity(it);
				}
			});
			dialog.show();
		}
	}
	
	public ServerApi getApi(){
		return ((BmkpApplication) getApplication()).getServerApi();
	}
	
	public DbHelper getDBHelper(){
		return ((BmkpApplication) getApplication()).getDBHelper();
	}
	
	public ParseHelper getParseHelper(){
		return ((BmkpApplication) getApplication()).getParseHelper();
	}
	
	public PreferenceHelper getPreferenceHelper() {
		return ((BmkpApplication) getApplication()).getPreferenceHelper();
	}
	
	/**
	 * Matches exact classes, not subclasses, so a subclass of IOException that is not listed falls
	 * to the last branch and shows its own message. SocketTimeoutException is caught by its own
	 * branch first.
	 */
	public void showException(Throwable throwable) {
		if (throwable != null) {
			if (throwable.getClass().equals(ConnectTimeoutException.class))
				AndyUtils.showToast(getString(R.string.connect_time_out),this);
			else if (throwable.getClass()
					.equals(SocketTimeoutException.class)) 
				AndyUtils.showToast(getString(R.string.connect_response_time_out),this);
			
			else if (throwable.getClass().equals(IOException.class))
				AndyUtils.showToast(getString(R.string.network_error),this);
			else if(throwable.getClass().equals(OutOfMemoryError.class))
				AndyUtils.showToast(getString(R.string.out_of_memory),this);
			else
				AndyUtils.showToast(throwable.getMessage(),this);
		}
	}
	
	private void showDialog(String title, String content) {
		// Opens only while the activity is in the foreground and no other popup of this kind is
		// showing; its button just closes it.
		if (isRunning && (dialog==null || (!dialog.isShowing()))) {
			int dWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
			dialogView = View.inflate(this, R.layout.dialog_baseinfo, null);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog = new Dialog(this, R.style.Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.setContentView(dialogView, lp);
			if (!TextUtils.isEmpty(title)) {
				TextView tvTitle = (TextView) dialogView
						.findViewById(R.id.title);
				tvTitle.setText(title);
			}
			if (!TextUtils.isEmpty(content)) {
				TextView tvMsg = (TextView) dialogView
						.findViewById(R.id.message);
				tvMsg.setText(Html.fromHtml(content));
			}
			Button yes = (Button) dialogView.findViewById(R.id.yes);
			yes.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * Removes any current progress dialog first, so only one is tracked. commitAllowingStateLoss
	 * lets it run after onSaveInstanceState without an exception.
	 */
	public void showProgressDialog(String detail) {
		if (!isFinishing()) {
			removeProgressDialog();
			progressDialog = new ProgressDialogFragment();
			progressDialog.setDetail(detail);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(progressDialog, null);
			ft.commitAllowingStateLoss();
		}
	}
	
	public void removeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismissAllowingStateLoss();
			progressDialog = null;
		}
	}
	
	public void showOKCancelDialog(String title, String content, String OKText, View.OnClickListener OKListener) {
		// Passing -1 leaves the negative button's style unchanged, because show2BtnDialog applies
		// only positive style values.
		show2BtnDialog(title, content, OKText, OKListener, "取消", new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismissBaseDialog();
			}
		},-1);
	}
	
	public void showTwoChoiceDialog(String title, String content, String postivieText, View.OnClickListener postiveListener, String negativeText, View.OnClickListener nagativeListener) {
		show2BtnDialog(title, content, postivieText, postiveListener, negativeText, nagativeListener,R.drawable.bg_dialog_button_positive);
	}
	
	/**
	 * The title is always set, but an empty content skips setMessage, as in the GPS prompt that
	 * passes "".
	 */
	public void show2BtnDialog(String title, String content, String positiveText, View.OnClickListener postListener, String negativeText, View.OnClickListener negativeListener,int negativeButtonTextStyle) {
		if (!isFinishing()) {
			// Dismisses and clears the old dialog before creating the new one, so at most one of
			// these dialogs is tracked.
			dismissBaseDialog();
			baseDialog = new BaseDialogFragment();
			baseDialog.setTitle(title);
			if (!TextUtils.isEmpty(content)) {
				baseDialog.setMessage(content);
			}
			baseDialog.setPositiveButton(positiveText, postListener);
			baseDialog.setNegativeButton(negativeText, negativeListener);
			baseDialog.setButtonMargin(R.dimen.big_margin);
			if(negativeButtonTextStyle>0)
				baseDialog.setNegativeButtonStyle(negativeButtonTextStyle);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(baseDialog, null);
			ft.commitAllowingStateLoss();
		}
	}
	
	public void showInfoDialog(String title, String content) {
		if (!isFinishing()) {
			dismissBaseDialog();
			baseDialog = new BaseDialogFragment();
			baseDialog.setTitle(title);
			baseDialog.setMessage(content);
			baseDialog.setPositiveButton("确定", new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dismissBaseDialog();
				}
			});
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(baseDialog, null);
			ft.commitAllowingStateLoss();
		}
	}

	public void showInfoDialog(String title, String content, View.OnClickListener clickListener) {
		if (!isFinishing()) {
			dismissBaseDialog();
			baseDialog = new BaseDialogFragment();
			baseDialog.setTitle(title);
			baseDialog.setMessage(content);
			baseDialog.setPositiveButton("确定", clickListener);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(baseDialog, null);
			ft.commitAllowingStateLoss();
		}
	}
	

	public void showNetworkDialog() {
		showOKCancelDialog("网络设置提示", "网络连接不可用,是否进行设置?", "设置", new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = null;
				// Releases after GINGERBREAD_MR1 use the standard wireless-settings action; older
				// ones target the Settings component directly.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					intent = new Intent();
					ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				// startActivity throws if no activity handles the intent; the exception is caught
				// so the dialog still closes.
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissBaseDialog();
			}
		});	
	}
	
	public void showGPSDialog() {
		showOKCancelDialog("为了保证您的使用体验，请打开GPS", "", "确定", new android.view.View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// Request code 0; no onActivityResult override is shown in this class.
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissBaseDialog();
			}
		});	
	}
	
	public void dismissBaseDialog(){
		if (baseDialog != null) {
			baseDialog.dismissAllowingStateLoss();
			baseDialog = null;
		}
	}
	
	/**
	 * Unlike the other dialog helpers, this one does not dismiss the previous baseDialog before
	 * replacing the reference. When the activity is not running, it returns whatever baseDialog
	 * already holds, which may be null.
	 */
	public BaseDialogFragment showTimeOutDialog(android.view.View.OnClickListener clickListener,android.view.View.OnClickListener exitListener){
		if(isRunning){
			baseDialog = new BaseDialogFragment();
			baseDialog.setTitle("初始化数据失败");
			baseDialog.setMessage("浪费了您的时间，我们深感抱歉");
			baseDialog.setNegativeButton("重试", clickListener);
			baseDialog.setOtherView(true);
			baseDialog.setOtherButton("退出", exitListener);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(baseDialog, null);
			ft.commitAllowingStateLoss();
		}
		return baseDialog;
	}
}

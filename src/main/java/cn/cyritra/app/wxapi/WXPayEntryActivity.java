/*
 * Android activity that hands each lifecycle step, menu request and SDK request or response to one
 * static helper, passing itself in as both the activity and the IWXAPIEventHandler.
 */
package cn.cyritra.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.autonavi.minimap.wxpay.WxPayEntryActivityUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return WxPayEntryActivityUtil.onCreatePanelMenu(featureId, menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WxPayEntryActivityUtil.onCreate(savedInstanceState, this, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an existing instance is reused, later intents arrive here instead of onCreate, so
		// the helper is given each new intent as well.
		WxPayEntryActivityUtil.onNewIntent(intent, this, this);
	}

	@Override
	public void onReq(BaseReq req) {
		WxPayEntryActivityUtil.onReq(req, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		WxPayEntryActivityUtil.onResp(resp, this);
	}

	@Override
	public void finish() {
		// The helper runs before super.finish, so it sees the activity before it is marked as
		// finishing.
		WxPayEntryActivityUtil.finish(this);
		super.finish();
	}

}

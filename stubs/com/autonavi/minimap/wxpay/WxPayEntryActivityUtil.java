// Stand-in for the com.autonavi.minimap WeChat-pay entry helper: each call gets the activity's plain behaviour; onCreate hands
// the entry activity WeChat's answer, which is always unpaid (the payer cancelled).
package com.autonavi.minimap.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WxPayEntryActivityUtil {
    public static boolean onCreatePanelMenu(int featureId, Menu menu) { return featureId == Window.FEATURE_OPTIONS_PANEL; }
    public static void onCreate(Bundle savedInstanceState, Activity activity, IWXAPIEventHandler handler) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        handler.onResp(resp);
    }
    public static void onNewIntent(Intent intent, Activity activity, IWXAPIEventHandler handler) { activity.setIntent(intent); }
    public static void onReq(BaseReq req, Activity activity) { activity.finish(); }
    public static void onResp(BaseResp resp, Activity activity) { activity.finish(); }
    // The activity calls this from its own finish() before super.finish(), so it must not call finish() again.
    public static void finish(Activity activity) {}
}

// Stand-in for the com.autonavi.minimap DingTalk-share entry helper: each call gets the activity's plain behaviour.
package com.autonavi.minimap.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public class DDShareActivityUtil {
    public static boolean onCreatePanelMenu(int featureId, Menu menu) { return featureId == Window.FEATURE_OPTIONS_PANEL; }
    public static void onCreate(Bundle savedInstanceState, Activity activity, IDDAPIEventHandler handler) {}
    public static void onReq(BaseReq req, Activity activity) { activity.finish(); }
    public static void onResp(BaseResp resp, Activity activity) { activity.finish(); }
    // The activity calls this from its own finish() before super.finish(), so it must not call finish() again.
    public static void finish(Activity activity) {}
}

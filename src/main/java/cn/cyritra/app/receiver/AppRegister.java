/*
 * Broadcast receiver that, on any intent it receives, creates an IWXAPI for the given context and
 * registers the app id with it.
 */
package cn.cyritra.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}

/*
 * Reacts to a broadcast by checking connectivity through AndyUtils; when none is available it logs
 * and sends a local INTENT_ACTION_NETWORKDIALOG broadcast, otherwise it only logs.
 */
package cn.cyritra.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.LogHelper;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the check or the broadcast is logged instead of escaping onReceive.
        try {
            if (!AndyUtils.isNetworkAvailable(context)) {
                LogHelper.info(ConnectionChangeReceiver.class, "无可用网络连接");
                Intent netIntent = new Intent("INTENT_ACTION_NETWORKDIALOG");
                LocalBroadcastManager.getInstance(context).sendBroadcast(netIntent);
            } else {
                LogHelper.info(ConnectionChangeReceiver.class, "网络连接成功");
            }
        } catch (Exception e) {
            LogHelper.e(ConnectionChangeReceiver.class, e.getMessage());
        }
    }
}

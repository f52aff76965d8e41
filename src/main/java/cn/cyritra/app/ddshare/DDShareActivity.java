/*
 * Acts as the DingTalk share callback screen: the panel menu, creation, each incoming request and
 * response, and finish are all forwarded to DDShareActivityUtil. The activity holds no logic or
 * state of its own, and onCreate passes this activity in both trailing arguments.
 */
package cn.cyritra.app.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.autonavi.minimap.ddshare.DDShareActivityUtil;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return DDShareActivityUtil.onCreatePanelMenu(featureId, menu);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DDShareActivityUtil.onCreate(savedInstanceState, this, this);
    }

    public void onReq(BaseReq baseReq) {
        DDShareActivityUtil.onReq(baseReq, this);
    }

    public void onResp(BaseResp baseResp) {
        DDShareActivityUtil.onResp(baseResp, this);
    }
    @Override
    public void finish() {
        // The helper runs first and the platform finish second, so the helper acts while the
        // activity is still open.
        DDShareActivityUtil.finish(this);
        super.finish();
    }
}

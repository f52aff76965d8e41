/*
 * Shows an about screen. onCreate inflates the layout and binds the views, and each onResume fills
 * in the title, service phone, website and installed version name. Three click handlers close the
 * screen, start an update check, or offer to call the service phone. The activity is also the
 * update listener and shows a toast for three of the result statuses.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.utils.AndyUtils;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements UmengUpdateListener {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.tvNet)
    TextView tvNet;
    @Bind(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the platform rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        // Binding after setContentView lets the lookups find the inflated views; until then the
        // fields are null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.layoutBack)
    public void toBack(View view) {
        finish();
    }

    @OnClick(R.id.layoutCheckUpdate)
    public void toCheckUpdate(View view) {
        UmengUpdateAgent.forceUpdate(this);
        // Registers this activity so that onUpdateReturned below turns the check's status into a
        // toast.
        UmengUpdateAgent.setUpdateListener(this);
    }

    @OnClick(R.id.layoutPhone)
    public void toCallPhone(View view) {
        showOKCancelDialog("是否拨打斑马客服电话", "", "呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tel = new Intent(Intent.ACTION_CALL);
                // Dials the same service_phone string that setData shows in tvPhone, so the shown
                // and dialed numbers match.
                tel.setData(Uri.parse("tel:" + getString(R.string.service_phone)));
                startActivity(tel);
                dismissBaseDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The texts are refilled on every resume, not only once in onCreate.
        setData();
    }

    private void setData() {
        tvTitle.setText("关于斑马");
        tvPhone.setText(getResources().getString(R.string.service_phone));
        tvNet.setText(getResources().getString(R.string.app_net));
        tvVersion.setText(getVersion());
    }

    /**
     * Reads versionName of this app's own package. On any failure it prints the stack trace and
     * returns the empty string, which leaves tvVersion blank.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
            version = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

        // Any status other than these three falls through with no toast.
        switch (updateStatus) {
            case UpdateStatus.No: // has no update
                AndyUtils.showToast("已经是最新版", this);
                break;
            case UpdateStatus.NoneWifi: // none wifi
                AndyUtils.showToast("没有wifi连接,只在wifi下更新", this);
                break;
            case UpdateStatus.Timeout: // time out
                AndyUtils.showToast("访问超时", this);
                break;
        }
    }
}

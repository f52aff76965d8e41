/*
 * Launch screen that either logs in on its own with the phone and password kept from an earlier
 * session, or shows the sign-in and register buttons. onCreate starts the location service, checks
 * for updates and hands the launch intent to the WeChat API. When a user is stored, it also starts
 * a phone login whose reply arrives in onTaskCompleted. A successful login stores the user, starts
 * the push message service and registers the user id as the push alias. RegCallBack then chooses
 * the next screen and closes this one, while WeChat pay results, delivered through onCreate or
 * onNewIntent, are shown in a dialog.
 */
package cn.cyritra.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyritra.app.activity.BaseActivity;
import cn.cyritra.app.activity.MainPagerActivity;
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.WalkOrder;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.RestfulServer;
import cn.cyritra.app.service.LocationService;
import cn.cyritra.app.service.PushMessageService;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.LogHelper;
import cn.cyritra.app.utils.ScreenUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.update.UmengUpdateAgent;

import java.util.Set;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        AsyncTaskCompleteListener,IWXAPIEventHandler {

    private static final String TAG = "BMKP";

    private ImageButton btnSignIn, btnRegister;

    private Dialog dialog;

    /**
     * Alias callback shared by every login; its result decides which screen follows a successful
     * login.
     */
    private RegCallBack cback;
    private TextView tvVersion;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    private ImageView ivAppName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_older);

        ivAppName = (ImageView)findViewById(R.id.ivAppName);
        btnSignIn = (ImageButton) findViewById(R.id.btnSignIn);
        btnRegister = (ImageButton) findViewById(R.id.btnRegister);
        btnSignIn.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvVersion = (TextView) findViewById(R.id.versionName);
        tvVersion.setText(getVersion());
        cback = new RegCallBack();
        // The older home and map take their fixes from the location service.
        startService(new Intent(this, LocationService.class));

        // 获取用户的数据
        User user = dbHelper.getUser();
        // Auto-login needs all three: a stored user, a non-empty phone on it and a non-empty saved
        // password; if any is missing, the user has to choose sign in or register by hand.
        if (user == null || TextUtils.isEmpty(user.getPhone()) || TextUtils.isEmpty(preferenceHelper.getPassword())) {
            showBtns();
        } else {
            // The reply comes back to onTaskCompleted, and the buttons are shown from there only
            // if the server reports a failure.
            RestfulServer.loginByPhone(this, this, user.getPhone(), preferenceHelper.getPassword());
        }

        // 检测更新
        checkUpdate();

        // 微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passes the launching intent to the SDK so that a payment result it carries is delivered
        // to onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Only pay responses are acted on; the dialog shows the SDK's error text followed by its
     * numeric error code.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // 5 为微信支付返回结果
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("微信支付结果"+baseResp.errStr+";code="+String.valueOf(baseResp.errCode));
            builder.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent delivered to this instance, and
        // the SDK then reads any payment result from it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 显示按钮
     */
    private void showBtns() {
        btnSignIn.setVisibility(View.VISIBLE);
        btnRegister.setVisibility(View.VISIBLE);
    }

    /**
     * 按屏幕宽度和图片宽高比调整图片尺寸
     */
    public void AutoPic(){
        // Sizes use integer math on the screen width before the float ratio is applied: on a 1080
        // px screen the name image gets 1080*3/5 = 648 px of width, and for an image four times
        // wider than high, 648/4.0 = 162 px of height.
        int width= ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight(this);
        ViewGroup.LayoutParams lp = ivAppName.getLayoutParams();
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.app_name);
        float appname_bili=(float)bitmap.getWidth()/bitmap.getHeight();
        lp.width= width*3/5;
        lp.height=Math.round(width*3/5/appname_bili);
        ivAppName.setLayoutParams(lp);

        lp=btnSignIn.getLayoutParams();
        ViewGroup.LayoutParams lp2=btnRegister.getLayoutParams();
        Bitmap bitmap_sign_in=BitmapFactory.decodeResource(getResources(),R.drawable.btn_signin);
        Bitmap bitmap_register=BitmapFactory.decodeResource(getResources(),R.drawable.btn_register);
        float signin_bili=(float)bitmap_sign_in.getWidth()/bitmap_sign_in.getHeight();
        float register_bili=(float)bitmap_register.getWidth()/bitmap_register.getHeight();
        // Both buttons get a third of the screen width, e.g. 360 px on a 1080 px screen, and a
        // height from each button image's own aspect ratio so neither is stretched.
        lp.width=width*1/3;
        lp.height=Math.round(width*1/3/signin_bili);
        lp2.width=width*1/3;
        lp2.height=Math.round(width*1/3/register_bili);
        btnSignIn.setLayoutParams(lp);
        btnRegister.setLayoutParams(lp2);
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        //自动更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // Checks for updates on any network type, not only Wi-Fi, and fetches full packages rather
        // than delta patches.
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.update(getApplicationContext());
    }

    /**
     * OnClickListener 接口方法实现
     * 实现用户的登陆注册功能
     *
     * @param v View对象
     */
    @Override
    public void onClick(View v) {

        // Both buttons open the same register screen; the isSignin extra picks sign-in mode when
        // true and registration when false.
        final Intent startRegisterActivity = new Intent(MainActivity.this,
                RegisterActivity.class);

        switch (v.getId()) {

            case R.id.btnSignIn:
                startRegisterActivity.putExtra("isSignin", true);
                break;

            case R.id.btnRegister:
                startRegisterActivity.putExtra("isSignin", false);
                break;
        }
        startActivity(startRegisterActivity);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // finish removes the launch screen so the user does not come back to it with Back.
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Resizes the images on every start, before the base class runs its own start work.
        AutoPic();
        super.onStart();
    }

    /**
     * TaskCompleteListener 接口方法实现，接收请求返回的数据
     *
     * @param response   返回的数据
     * @param serviceCode 请求标志
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {

        switch (serviceCode) {
            // Code 2 is the only one handled, and it is treated as the reply to the phone login
            // started in onCreate.
            case 2:

                if (parseContent.isSuccess(response)) {

                    // Parses the user and saves it to the local database; a null result means the
                    // reply could not be turned into a user.
                    User user = parseContent.parseUserAndStoreToDb(response);
                    if (user != null) {
                        // As the newer launch after its login: the push service brings the walker's news.
                        startService(new Intent(this, PushMessageService.class));
                        // The alias is the user id as a string; RegCallBack gets the outcome, and
                        // only there does this screen move on.
                        JPushInterface.setAlias(MainActivity.this, String.valueOf(user.getUserId()), cback);
                    } else {
                        AndyUtils.showToast("登录失败,返回值处理失败",this);
                    }
                } else {
                    LogHelper.e(MainActivity.class, response);
                    // A rejected login falls back to manual sign in or register.
                    showBtns();
                }

                break;

            default:
                break;

        }

    }

    // 获取版本号
    public String getVersion() {
        // Builds the label from a string resource plus the installed versionName; any failure to
        // read the package info returns the not-found string instead.
        String ret;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            ret = getString(R.string.version_name) + version;
        } catch (Exception e) {
            e.printStackTrace();
            ret = getString(R.string.can_not_find_version_name);
        }
        return ret;
    }

    /**
     * Result code 0 means the alias was set, and only then does the app leave this screen; any
     * other code leaves the screen open and shows that code in a long toast.
     */
    private class RegCallBack implements TagAliasCallback {
        @Override
        public void gotResult(int i, String s, Set<String> set) {
            if (i == 0) {
                WalkOrder order = dbHelper.getOrder();
                // A stored walk order resumes its trip screen with its status, create time and
                // order id; without one the main pager opens.
                if (order != null) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, TripActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", order.getOrderStatus());
                    bundle.putString("create_time", order.getCreateTime());
                    // TripActivity opens the screen of this order, as the newer store holds it
                    bundle.putLong("orderId", order.getOrderId());
                    intent.putExtras(bundle);
                    MainActivity.this.startActivity(intent);
                } else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, MainPagerActivity.class));
                }
                MainActivity.this.finish();
            } else {
                Toast.makeText(MainActivity.this, "消息推送注册失败[Code=" + i + "]！请尝试清除应用数据后重新打开！", Toast.LENGTH_LONG).show();
            }
        }
    }

}

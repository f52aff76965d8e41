/*
 * Launch screen that shows the app version, checks for updates and decides how to start. initData
 * starts the location service, then either logs in automatically with the stored phone and
 * password, or loads vehicle types for a cached city, or marks isFirstInit so that the first
 * location event loads them instead. Both loading paths end in VehicleCallBack, which stores the
 * vehicle types, opens the map screen and finishes this activity. The sign-in and register buttons
 * instead go to LoginActivity. Event delivery is tied to onStart and onStop, and connection or
 * timeout failures offer a dialog whose retry runs initData again.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.event.EventLocation;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.service.LocationService;
import cn.cyritra.app.service.PushMessageService;
import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.AndyUtils;

import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private static final String TAG = "BMKP";
    @Bind(R.id.versionName)
    TextView versionName;
    @Bind(R.id.btnSignIn)
    TextView btnSignIn;
    @Bind(R.id.btnRegister)
    TextView btnRegister;

    /**
     * Set only when initData finds neither usable credentials nor a cached city with network; the
     * next location event clears it, so that load happens once.
     */
    private boolean isFirstInit;
    /**
     * Read from the local database in initData, and replaced by the parsed login result when an
     * automatic login succeeds.
     */
    private User user;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        String version = AndyUtils.getVersion(this);
        // The label is the version_name string followed directly by the version text.
        versionName.setText(getString(R.string.version_name) + version);
        initData();
        checkUpdate();

    }


    /**
     * Also called from the retry buttons of the timeout dialogs, so each retry starts the location
     * service again and makes the three-way choice anew.
     */
    public void initData() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, LocationService.class);
        startService(intent);
        /**
         * 加载用户信息
         */
        user = getDBHelper().getUser();
        // All four checks must pass. For example, with network and a stored phone but no saved
        // password, control falls to the cached-city branch.
        if (AndyUtils.isNetworkAvailable(this) && user != null && !TextUtils.isEmpty(user.getPhone()) && !TextUtils.isEmpty(getPreferenceHelper().getPassword())) {
            getApi().login(user.getPhone(), getPreferenceHelper().getPassword(), AndyUtils.getVersion(this), new LoginCallBack());
            /**
             * 创建暂存文件夹
             */
            File tempDir = new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_temp/");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            /**
             * 创建语音文件夹
             */
            File voiceDir = new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_voice/");
            if (!voiceDir.exists()) {
                voiceDir.mkdirs();
            }

        } else if (!TextUtils.isEmpty(getPreferenceHelper().getLocationCityName()) && AndyUtils.isNetworkAvailable(this)) {
            // The stored latitude and longitude are passed as strings, as the preferences return
            // them.
            getApi().loadCarTypeInfo(getPreferenceHelper().getLocationCityName(), getPreferenceHelper().getUserLat(), getPreferenceHelper().getUserLng(), new VehicleCallBack());
        } else {
            // For example, with no network and no cached city, nothing is requested here, and
            // loading waits for a location event.
            isFirstInit = true;
        }

    }

    @OnClick(R.id.btnSignIn)
    public void toLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        // isSignin true asks LoginActivity for sign-in and false for registration; finish removes
        // this screen, so Back does not return to it.
        intent.putExtra("isSignin", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @OnClick(R.id.btnRegister)
    public void toRegister(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isSignin", false);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }


    private void checkUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false); // 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
        UmengUpdateAgent.setDeltaUpdate(false); // 关闭增量更新
        UmengUpdateAgent.update(getApplicationContext());
    }


    /**
     * EventBus calls this on the main thread; the city and coordinates come from the UserLocation
     * singleton, not from the event.
     */
    public void onEventMainThread(EventLocation event) {
        if (isFirstInit) {
            isFirstInit = false;
            getApi().loadCarTypeInfo(UserLocation.getInstance().getCityName(), String.valueOf(UserLocation.getInstance().getLatitude()), String.valueOf(UserLocation.getInstance().getLongitude()), new VehicleCallBack());
            // Caching the city name lets a later initData take the cached-city branch without
            // waiting for a fix.
            getPreferenceHelper().putLocationCityName(UserLocation.getInstance().getCityName());
            getPreferenceHelper().putLocationCityCode(UserLocation.getInstance().getCity());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop; sticky, so a fix that came before is
        // delivered too.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, no events arrive, and isFirstInit stays set, so the sticky event
        // delivered on the next onStart can still trigger the load.
        EventBus.getDefault().unregister(this);
    }

    class VehicleCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            if (object != null) {
                try {
                    // The vehicle types are stored before the map screen opens; a parse failure
                    // shows a toast and keeps this screen.
                    getDBHelper().addWalkVehicles(getParseHelper().getVehicleTypes(object));
                    startActivity(new Intent(MainActivity.this, MainMapActivity.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AndyUtils.showToast("数据获取失败",  MainActivity.this);
                }
            } else {
                AndyUtils.showToast("数据获取失败",  MainActivity.this);
            }
        }

        @Override
        public void onError(int statusCode, JSONObject object) {
            super.onError(statusCode, object);
            AndyUtils.showToast("数据获取失败", MainActivity.this);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            // The classes are compared exactly, so subclasses and other failures fall through with
            // no dialog.
            if (e.getClass().equals(ConnectException.class)||e.getClass().equals(SocketTimeoutException.class)) {
                showTimeOutDialog(
                        new View.OnClickListener() {     //点击刷新
                            @Override
                            public void onClick(View v) {
                               initData();
                            }
                        },
                        new View.OnClickListener() {     //点击取消
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }
                );
            }
        }
    }

    class LoginCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            if (object != null) {
                // The login flag is set before parsing; if loginInit throws, user keeps its old
                // value, but vehicle types still load and the push service still starts.
                UserLocation.getInstance().setLogin(true);
                try {
                    user = getParseHelper().loginInit(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getApi().loadCarTypeInfo(getPreferenceHelper().getLocationCityName(), getPreferenceHelper().getUserLat(), getPreferenceHelper().getUserLng(), new VehicleCallBack());
                Intent it = new Intent();
                it.setClass(MainActivity.this, PushMessageService.class);
                startService(it);

            } else {
                AndyUtils.showToast("登录失败", MainActivity.this);
            }
        }


        @Override
        public void onError(int statusCode, JSONObject object) {
            super.onError(statusCode, object);
            removeProgressDialog();
            // 4007 and 4002 each get their own message; any other status gets the generic
            // login-failure toast.
            if (statusCode == 4007) {
                AndyUtils.showToast("用户名或密码错误", MainActivity.this);
            } else if (statusCode == 4002) {
                AndyUtils.showToast("用户不存在", MainActivity.this);
            } else
                AndyUtils.showToast("登录失败", MainActivity.this);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            // Unlike the vehicle callback, a plain SocketException also shows the retry dialog.
            if (e.getClass().equals(ConnectException.class)||e.getClass().equals(SocketTimeoutException.class)||e.getClass().equals(SocketException.class)) {
                showTimeOutDialog(
                        new View.OnClickListener() {     //点击刷新
                            @Override
                            public void onClick(View v) {
                                initData();
                                dismissBaseDialog();
                            }
                        },
                        new View.OnClickListener() {     //点击取消
                            @Override
                            public void onClick(View v) {
                               finish();
                                dismissBaseDialog();
                            }
                        }
                );
            }
        }
    }


}

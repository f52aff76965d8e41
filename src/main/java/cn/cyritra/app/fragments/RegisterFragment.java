/*
 * Runs sign-up as a chain of three requests, each started from a handler and continued in a
 * callback. Tapping the code button starts a 60-second countdown on it and requests an SMS code;
 * SMSCodeCallBack keeps the returned id and the phone it was sent to. toRegister validates against
 * that pair and registers; RegisterCallBack then calls login, and LoginCallBack stores the user,
 * starts the push and location services and leaves the activity. The time and timer fields are
 * shared by the tick task and cancelTimer. Each callback checks getActivity() before touching the
 * screen, so a late reply after detachment does no UI work.
 */
package cn.cyritra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.activity.MainMapActivity;
import cn.cyritra.app.base.BaseLoginFragment;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.service.LocationService;
import cn.cyritra.app.service.PushMessageService;
import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.AndyUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen. It requests an SMS code for the phone number, registers with name, phone,
 * password and code, then logs in with the same phone and password and goes on as sign-in does.
 */
public class RegisterFragment extends BaseLoginFragment implements View.OnClickListener{

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etVerifyCode)
    EditText etVerifyCode;
    @Bind(R.id.btnVerifyCode)
    TextView btnVerifyCode;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.etPasswordAgain)
    EditText etPasswordAgain;

    /**
     * Phone text at the moment the SMS request succeeded; isValidate rejects registration if the
     * phone field no longer matches it.
     */
    private String verifyPhone;
    /**
     * Id returned with the SMS code; isValidate requires it and register sends it with the typed
     * code.
     */
    private String verifyId;
    private User user;
    /**
     * Seconds left on the countdown, read and changed only inside the main-thread tick.
     */
    private int time;
    /**
     * A new Timer is created on each accepted tap; the button stays disabled while one runs.
     */
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Fields are null until this call, so setting tvTitle must come after it.
        ButterKnife.bind(this, view);
        tvTitle.setText(view.getResources().getString(R.string.text_register_title));
        return view;
    }

    @OnClick(R.id.layoutBack)
    public void toBack(View view){
        gotLoginFragment();
    }

    @OnClick(R.id.btnVerifyCode)
    public void toGetVerifyCode(View view){
        // Only the length is checked, not the characters: "1380013800" (10 chars) gets the error
        // toast, while any 11-character text is sent.
        if(etPhone.getText().length() == 11){
            // The first tick fires at 0 ms and shows "60秒"; after "0秒" is shown, time drops to -1
            // and the button resets, so the countdown spans 61 ticks, about 60 seconds.
            time=60;
            btnVerifyCode.setEnabled(false);//不可点击
            btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code_un_use);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, and views may only be changed on
                    // the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tick posted before onDestroyView finds the button unbound: it ends.
                            if (btnVerifyCode == null) return;
                            // Post-decrement: the current value is shown, then lowered for the
                            // next tick.
                            btnVerifyCode.setText(String.valueOf(time--) + "秒");
                            if (time < 0) {
                                time = 60;
                                btnVerifyCode.setText("获取验证码");
                                btnVerifyCode.setEnabled(true);
                                btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code);
                                timer.cancel();
                            }
                        }
                    });
                }
            }, 0, 1000);
            // The request goes out after the countdown starts; the error callbacks call
            // cancelTimer so the button is usable again.
            getSmsCode(etPhone.getText().toString());
        }else {
            AndyUtils.showToast("您的手机号有误",getActivity());
        }
    }

    @OnClick(R.id.btnRegister)
    public void toRegister(View view){
        if (isValidate()) {
            register();
        }
    }

    @OnCheckedChanged(R.id.switchPasswordShow)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:break;
        }
    }

    /**
     * Restores the button whether or not a countdown ran; it dereferences btnVerifyCode, so it
     * needs the views bound.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        btnVerifyCode.setEnabled(true);
        btnVerifyCode.setText("获取验证码");
        btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code);
    }

    @Override
    protected boolean isValidate() {
        // Checks run in order and the first failure wins: with name and phone both empty, only the
        // name message is shown.
        String errorMsg = null;
        if(TextUtils.isEmpty(etName.getText())){
            errorMsg = "姓名不能为空";
        }else if(TextUtils.isEmpty(etPhone.getText())){
            errorMsg = "手机号不能为空";
        }else if(TextUtils.isEmpty(verifyId)){
            errorMsg = "请先获取短信验证码";
        }else if(TextUtils.isEmpty(etPassword.getText())){
            errorMsg = "密码不能为空";
        }else if(TextUtils.isEmpty(etPasswordAgain.getText())){
            errorMsg = "请输入确认密码哦";
        }else if(!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())){
            errorMsg = "两次输入的密码不一致";
        }else if (verifyPhone != null && !verifyPhone.equals(etPhone.getText().toString())) {
            errorMsg = "手机号和获取验证码的手机号不匹配";
        }
        if (errorMsg == null) {
            return true;
        } else {
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void getSmsCode(String phone) {
        // SMSCodeCallBack closes this dialog on every outcome.
        showProgressDialog("发送验证码中...");
        getApi().getSms(phone, new SMSCodeCallBack());
    }

    private void register() {
        // The dialog stays open through the follow-up login and is closed by RegisterCallBack's
        // errors, by login() without network, or by LoginCallBack.
        showProgressDialog("注册中");
        getApi().register(etName.getText().toString(), etPhone.getText().toString(), etPassword.getText().toString(), verifyId, etVerifyCode.getText().toString(), new RegisterCallBack());
    }

    /**
     * Reuses the phone and password just registered, plus the app version. The progress dialog
     * opened by register() is closed by a LoginCallBack callback, or here with no network.
     */
    private void login() {
        if (!AndyUtils.isNetworkAvailable(activity)) {
            removeProgressDialog();
            AndyUtils.showToast(getResources().getString(R.string.no_internet), activity);
        } else {
            getApi().login(etPhone.getText().toString(), etPassword.getText().toString(), AndyUtils.getVersion(getActivity()), new LoginCallBack());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the fields here is what lets a pending tick see btnVerifyCode as null.
        ButterKnife.unbind(this);
        // Stop the countdown; a tick already posted sees the null button and does nothing.
        if(timer != null)
            timer.cancel();
    }

    class LoginCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            if (getActivity() != null && data != null) {
                // Puts the code button back to its idle look before leaving this screen.
                cancelTimer();
                UserLocation.getInstance().setLogin(true);
                try {
                    // If parsing throws, user keeps its earlier value, null on the first login,
                    // and the else branch below reports the failure.
                    user = getParseHelper().loginInit(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The password is stored before the user check, so it is kept even when that check
                // fails.
                getPreferenceHelper().putPassword(etPassword.getText().toString());
                if (user != null) {
                    Intent i = new Intent();
                    i.setClass(activity, PushMessageService.class);
                    activity.startService(i);
                    activity.startService(new Intent().setClass(activity, LocationService.class));
                    Toast.makeText(activity, getString(R.string.toast_register_success), Toast.LENGTH_SHORT).show();
                    // With type "evaluate", no main map is opened; finishing returns to whatever
                    // started this activity.
                    if (!"evaluate".equals(type)) {
                        activity.startActivity(new Intent().setClass(activity, MainMapActivity.class));
                    }
                    activity.finish();
                } else {
                    AndyUtils.showToast("数据缓存失败",activity);
                    gotLoginFragment();
                }
            } else {
                AndyUtils.showToast("数据缓存失败",activity);
                gotLoginFragment();
            }
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            // Registration has already succeeded here, so the user is sent to the login screen to
            // sign in by hand.
            super.onError(errorCode, data);
            removeProgressDialog();
            if (getActivity() != null) {
                cancelTimer();
                AndyUtils.showToast("请手动登录验证",activity);
                gotLoginFragment();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            removeProgressDialog();
            if (getActivity() != null) {
                cancelTimer();
                AndyUtils.showToast("请手动登录验证",activity);
                gotLoginFragment();
            }
        }
    }

    class RegisterCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // The dialog is left open on success because login() continues under it; cancelling
            // only stops ticks, and the button is reset later by LoginCallBack's cancelTimer.
            if (getActivity() != null) {
                if(timer != null)
                    timer.cancel();
                login();
            }
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            super.onError(errorCode, data);
            removeProgressDialog();
            if (getActivity() != null) {
                Toast.makeText(activity, getString(R.string.toast_register_failed), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            removeProgressDialog();
            if (getActivity() != null) {
                Toast.makeText(activity, getString(R.string.toast_register_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    class SMSCodeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            if (getActivity() != null) {
                // The countdown ends and the button is re-enabled as soon as the server answers.
                cancelTimer();
                AndyUtils.showToast("发送验证码成功",getActivity());
                try {
                    // verifyPhone is only set when the id parses; after an exception both fields
                    // keep their previous values.
                    verifyId = getParseHelper().getVerifyId(data);
                    verifyPhone = etPhone.getText().toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AndyUtils.showToast("操作失败，请重试",getActivity());
                }
            }
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            super.onError(errorCode, data);
            removeProgressDialog();
            if (getActivity() != null) {
                cancelTimer();
                AndyUtils.showToast("发送验证码失败,请重试",getActivity());
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            removeProgressDialog();
            if (getActivity() != null) {
                cancelTimer();
                AndyUtils.showToast("发送验证码失败,请重试",getActivity());
            }
        }
    }
}

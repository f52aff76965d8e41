/*
 * Registers a new owner in two requests. The code button checks for an 11-character phone, starts
 * a 60-second countdown on the button and asks for an SMS code; a successful answer stores its
 * verify id. The register button validates the form, which needs that id, and sends name, phone,
 * password, id and typed code; success moves to the sign-in fragment. Both answers reach
 * onTaskCompleted, told apart by service codes 22 and 17.
 */
package cn.cyritra.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.parse.MultiPartRequester;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.Const;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面: SMS code, then the new owner; he then signs in.
 */
public class UberRegisterFragment extends UberBaseFragmentRegister {

    private TextView etName, etPhone, etCode, etPwd;
    private TextView getCodeButton;
    private Timer timer;
    /**
     * Seconds left; the timer thread reads and decrements it, and the handler displays each value
     * it was passed.
     */
    private int time = 60;
    /**
     * Empty until a code request succeeds; isValidate refuses to register while it is empty.
     */
    private String verifyId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.setTitle(getString(R.string.text_register));
        View rootView = inflater.inflate(R.layout.register_new, container, false);
        etName = (TextView) rootView.findViewById(R.id.etName);
        etPhone = (TextView) rootView.findViewById(R.id.etPhone);
        etCode = (TextView) rootView.findViewById(R.id.etCode);
        etPwd = (TextView) rootView.findViewById(R.id.etPwd1);
        getCodeButton = (TextView) rootView.findViewById(R.id.getCodeButton);
        getCodeButton.setOnClickListener(this);
        rootView.findViewById(R.id.btnRegister).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records in the host which fragment is current each time this one resumes.
        activity.currentFragment = Const.FRAGMENT_REGISTER;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCodeButton:
                if (etPhone.getText().length() != 11) {
                    AndyUtils.showToast("请填写手机号", activity);
                    return;
                }
                // Reset so a request after an earlier countdown starts again from 60; the disabled
                // button prevents a second timer while one runs.
                time = 60;
                getCodeButton.setEnabled(false);
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's thread, so the value goes to the main-thread handler
                        // instead of touching the button here; the first tick sends 60, then 59,
                        // down to 0 about a minute later.
                        handler.sendEmptyMessage(time--);
                    }
                }, 0, 1000);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("url", "https://203.0.113.10:8087/owner/message-verify");
                map.put("phone", etPhone.getText().toString());
                new MultiPartRequester(activity, map, 22, this);
                break;
            case R.id.btnRegister:
                if (isValidate()) {
                    register();
                }
                break;
        }
    }

    @Override
    protected boolean isValidate() {
        // Checks in order and reports only the first problem: empty name, phone not 11 characters,
        // password shorter than 6, then no verify id yet.
        String msg = null;
        if (TextUtils.isEmpty(etName.getText())) {
            msg = "请填写姓名";
        } else if (etPhone.getText().length() != 11) {
            msg = "请填写手机号";
        } else if (etPwd.getText().length() < 6) {
            msg = "密码最少是六位数";
        } else if (TextUtils.isEmpty(verifyId)) {
            msg = "请先获取短信验证码";
        }
        if (msg != null) {
            AndyUtils.showToast(msg, activity);
        }
        return msg == null;
    }

    private void register() {
        // The dialog stays up until the register answer arrives, where case 17 removes it.
        AndyUtils.showCustomProgressDialog(activity, "正在处理...", false, null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", "https://203.0.113.10:8087/owner/register");
        map.put("name", etName.getText().toString());
        map.put("phone", etPhone.getText().toString());
        map.put("password", etPwd.getText().toString());
        map.put("verify_id", verifyId);
        map.put("verify_code", etCode.getText().toString());
        new MultiPartRequester(activity, map, 17, this);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        super.onTaskCompleted(response, serviceCode);
        ParseContent pc = new ParseContent(activity);
        switch (serviceCode) {
            case 22:
                // A failed code request leaves verifyId as it was, so an id from an earlier
                // request is still used.
                if (pc.isSuccess(response)) {
                    verifyId = pc.getVerifyId(response);
                }
                break;
            case 17:
                AndyUtils.removeCustomProgressDialog();
                if (pc.isSuccess(response)) {
                    AndyUtils.showToast("注册成功,请登录", activity);
                    activity.addFragment(new UberSignInFragment(), false, Const.FRAGMENT_SIGNIN, true);
                } else if (pc.getErrorCode(response) == 4006) {
                    AndyUtils.showToast("该手机号已注册", activity);
                } else {
                    AndyUtils.showToast("注册失败", activity);
                }
                break;
        }
    }

    /**
     * 倒计时更新获取验证码按钮
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Zero ends the countdown: the button is re-enabled and relabelled and the timer
            // stopped; any other value is shown as the seconds left.
            if (msg.what == 0) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
                timer.cancel();
            } else {
                getCodeButton.setText(msg.what + "秒");
            }
        }
    };
}

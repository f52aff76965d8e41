/*
 * Password reset screen: the user requests an SMS code for a phone number, and the verify id from
 * that reply is kept and later sent along with the typed code and the new password. Requesting a
 * code disables its button and starts a one-second timer whose ticks pass through the handler to
 * show a countdown, after which the button is enabled again. Submitting checks the inputs in a
 * fixed order and sends the reset only while a verify id is held. A successful reset returns to
 * RegisterActivity in sign-in mode.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.RegisterActivity;
import cn.cyritra.app.models.RegiterResult;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.MultiPartRequester;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.LogHelper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码或者更改密码的页面
 */
public class  ForgetActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCompleteListener {

    private final String TAG = "ForgetActivity";
    private TextView etCode, etPhone, etPwd1, etPwd2;
    private TextView btnSubmit;
    private TextView getCodeButton;
    private ParseContent parseContent;
    private Timer timer;
    /**
     * Seconds left on the countdown; reset to 60 for each request and decremented on the timer
     * thread.
     */
    private int time = 60;
    /**
     * Empty until a code request succeeds; submitting is refused while it stays empty.
     */
    private String verifyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        setContentView(R.layout.forget_password);

        etCode = (TextView) findViewById(R.id.etCode);
        etPhone = (TextView) findViewById(R.id.etPhone);
        etPwd1 = (TextView) findViewById(R.id.etPwd1);
        etPwd2 = (TextView) findViewById(R.id.etPwd2);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        getCodeButton = (TextView) findViewById(R.id.getCodeButton);

        btnSubmit.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        parseContent = new ParseContent(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                onSubmitButtonClick();
                break;
            case R.id.getCodeButton:
                // Without a phone number, no timer starts and no code is requested.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    AndyUtils.showToast("请填写手机号", this);
                    return;
                }
                time = 60;
                getCodeButton.setEnabled(false);
                timer = new Timer();
                // Fires at once and then every second, sending 60, 59 and so on down to 0, so the
                // button shows 60秒 immediately and is enabled again about 60 seconds later.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(time--);
                    }
                }, 0, 1000);
                getSmsCode(etPhone.getText().toString());
                break;
        }

    }

    /**
     * 校验输入后提交修改密码
     */
    private void onSubmitButtonClick() {
        // Checks stop at the first failure, each with its own toast, in this order: phone entered,
        // new password entered and at least 6 characters, confirmation entered and equal, then a
        // verify id from an earlier code request.
        if (etPhone.getText().length() == 0) {
            AndyUtils.showToast("请填写手机号", this);

        } else if (etPwd1.getText().length() == 0) {
            AndyUtils.showToast("新密码不可为空", this);

        } else if (etPwd1.getText().length() < 6) {
            AndyUtils.showToast("密码最少是六位数", this);

        } else if (etPwd2.getText().length() == 0) {
            AndyUtils.showToast("确认密码不可为空", this);

        } else if (!etPwd1.getText().toString().equals(etPwd2.getText().toString())) {
            AndyUtils.showToast("两次输入的密码不一致", this);
        } else if (TextUtils.isEmpty(verifyId)) {
            AndyUtils.showToast("请先获取短信验证码", this);
        } else {
            changePwd();
        }
    }

    /**
     * 忘记密码或者更改密码的请求
     */
    private void changePwd() {
        // The dialog is removed in onTaskCompleted whatever the result is.
        AndyUtils.showCustomProgressDialog(this, "正在处理...", false,
                null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", "https://203.0.113.10:8087/owner/reset-password");
        map.put("phone", etPhone.getText().toString());
        map.put("verify_id", verifyId);
        map.put("verify_code", etCode.getText().toString());
        map.put("password", etPwd1.getText().toString());

        // Tag 18 marks the reset reply, while the code request uses 22, so onTaskCompleted can
        // tell the two apart.
        new MultiPartRequester(this, map, 18, this);
    }

    /**
     * 通过短信获取验证码
     */
    private void getSmsCode(String phone) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", "https://203.0.113.10:8087/owner/message-verify");
        map.put("phone", phone);
        new MultiPartRequester(this, map, 22, this);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Removed first for every reply, since only the reset request opened a dialog here.
        AndyUtils.removeCustomProgressDialog();
        switch (serviceCode) {

            case 22:

                RegiterResult regiterResult = JSON.parseObject(response, RegiterResult.class);
                if (parseContent.isSuccess(response)) {
                    // This verify id ties the later reset request to the SMS code just sent.
                    verifyId = parseContent.getVerifyId(response);
                    AndyUtils.removeCustomProgressDialog();
                } else {
                    // On failure only a log entry is written; the countdown keeps running.
                    LogHelper.e(ForgetActivity.class, "短信验证码确认发送失败");
                }
                break;

            case 18:

                if (parseContent.isSuccess(response)) {

                    AndyUtils.showToast("密码更改成功!", this);
                    Intent intent = new Intent(this, RegisterActivity.class);
                    // Opens the register screen in sign-in mode so the new password can be used,
                    // and finish keeps this screen off the back stack.
                    intent.putExtra("isSignin", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    AndyUtils.showToast("密码更改失败!", this);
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
            // msg.what carries the seconds left; 0 ends the countdown, restores the label and
            // cancels the timer so no further ticks arrive.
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

/*
 * Lets a user reset a forgotten password with an SMS code. Tapping the code button with an
 * 11-character phone number starts a one-second Timer countdown on the button and sends the SMS
 * request. SMSCodeCallBack stores the returned verifyId and the phone it belongs to, and any
 * answer to that request stops the countdown. Submitting runs isValidate, which needs that
 * verifyId; forgetPassword then sends phone, verifyId, code and new password, and ForgetCallBack
 * returns to the login fragment on success. The timer, time, verifyId and verifyPhone fields are
 * shared by the click handlers, the callbacks and the UI-thread ticks.
 */
package cn.cyritra.app.fragments;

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
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.base.BaseLoginFragment;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.AndyUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class ForgetPwdFragment extends BaseLoginFragment {
    @Bind(R.id.tvTitle)
    TextView tvTitle;//界面title
    @Bind(R.id.etPhone)
    EditText etPhone;//手机号
    @Bind(R.id.etVerifyCode)
    EditText etVerifyCode;//验证码
    @Bind(R.id.btnVerifyCode)
    TextView btnVerifyCode;//获取验证码
    @Bind(R.id.etPassword)
    EditText etPassword;//新密码
    @Bind(R.id.switchPasswordShow)
    ToggleButton switchPasswordShow;//密码开关
    @Bind(R.id.etPasswordAgain)
    EditText etPasswordAgain;//密码

    /**
     * Counts seconds down on the code button; replaced on each valid tap and cancelled by
     * cancelTimer or onDestroyView.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown, read and decremented by the ticks that run on the UI thread.
     */
    private int time;
    /**
     * Id returned by a successful SMS request; isValidate refuses to submit while it is empty, and
     * forgetPassword sends it with the code.
     */
    private String verifyId;
    /**
     * Phone text captured when the SMS answer arrived; isValidate rejects a submit whose phone
     * field differs from it.
     */
    private String verifyPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_your_password, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText(view.getResources().getString(R.string.text_find_password_title));
        return view;
    }

    @OnClick(R.id.layoutBack)
    public void layoutBack(View view) {
        gotLoginFragment();
    }

    @OnClick(R.id.btnVerifyCode)
    public void btnVerifyCode(View view) {
        // Only an 11-character entry starts anything; a shorter or longer one makes the tap do
        // nothing, with no message.
        if (etPhone.getText().length() == 11) {
            time = 60;
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code_un_use);
            timer = new Timer();
            // Ticks start at once and repeat every 1000 ms on the timer thread; each posts its
            // work to the UI thread because the button may only be changed there. With time = 60
            // the first tick shows 60秒; the tick that shows 0秒 leaves time at -1, so after 60
            // seconds that same tick resets and re-enables the button.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // A tick posted before onDestroyView finds the button unbound: it ends.
                            if (btnVerifyCode == null) return;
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
            // The request is sent after the countdown starts, so its callbacks can stop the
            // countdown this tap began.
            getSmsCode(etPhone.getText().toString());
        }

    }

    @OnClick(R.id.tvForgetPwd)
    public void tvForgetPwd(View view) {
        // A failed check has already shown its toast, so nothing else happens here.
        if (isValidate()) {
            showProgressDialog("正在验证中");
            forgetPassword();
        }
    }

    @OnCheckedChanged(R.id.switchPasswordShow)
    public void switchPasswordShow(CompoundButton compoundButton, boolean isChecked) {
        // Checked shows both password fields as plain text and unchecked masks both, so the two
        // fields switch together.
        if (isChecked) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected boolean isValidate() {
        boolean validate = false;
        String errTip = null;
        // Checks run in this order and only the first failing one sets errTip.
        if (TextUtils.isEmpty(etPhone.getText())) {
            errTip = "手机号不能为空";
        } else if (TextUtils.isEmpty(verifyId)) {
            errTip = "请先获取短信验证码";
        } else if (TextUtils.isEmpty(etPassword.getText())) {
            errTip = "密码不能为空";
        } else if (TextUtils.isEmpty(etPasswordAgain.getText())) {
            errTip = "请输入确认密码哦";
        } else if (!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())) {
            errTip = "两次输入的密码不一致";
        }
        // This check runs after the chain and overwrites any earlier message: once a code was
        // received for one number, a different number in the phone field blocks submit even if
        // everything else passes.
        if (!TextUtils.isEmpty(verifyPhone)) {
            if (!verifyPhone.equals(etPhone.getText().toString())) {
                errTip = "手机号和获取验证码的手机号不匹配";
            }
        }
        if (errTip == null) {
            validate = true;
        } else {
            Toast.makeText(activity, errTip, Toast.LENGTH_SHORT).show();
        }
        return validate;
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        showProgressDialog("找回密码中...");
        // Only the first password is sent; etPasswordAgain serves isValidate's match check.
        getApi().forgetPassword(etPhone.getText().toString(), verifyId, etVerifyCode.getText().toString(),
                etPassword.getText().toString(), new ForgetCallBack());
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     */
    private void getSmsCode(String phone) {
        showProgressDialog("发送验证码中...");
        getApi().getSms(phone, new SMSCodeCallBack());
    }

    /**
     * 获取短信验证码回调
     */
    class SMSCodeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            removeProgressDialog();
            // getActivity is null once the fragment is detached; the dialog is still removed, but
            // the button and toasts are skipped.
            if (getActivity() != null) {
                // A successful send also ends the countdown and re-enables the button.
                cancelTimer();
                AndyUtils.showToast("发送验证码成功", getActivity());
                try {
                    // If parsing fails, verifyId and verifyPhone keep their previous values, so a
                    // first request that fails here still leaves submit blocked by isValidate.
                    verifyId = getParseHelper().getVerifyId(jsonObject);
                    verifyPhone = etPhone.getText().toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AndyUtils.showToast("操作失败，请重试", getActivity());
                }
            }
        }

        @Override
        public void onError(int statusCode, JSONObject jsonObject) {
            super.onError(statusCode, jsonObject);
            removeProgressDialog();
            if (getActivity() != null) {
                cancelTimer();
                AndyUtils.showToast("发送验证码失败,请重试", getActivity());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            if (getActivity() != null) {
                cancelTimer();
                AndyUtils.showToast("发送验证码失败,请重试", getActivity());
            }
        }
    }


    /**
     * 找回密码回调
     */
    class ForgetCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            if (getActivity() != null) {
                removeProgressDialog();
                cancelTimer();
                removeProgressDialog();
                AndyUtils.showToast(getResources().getString(R.string.toast_forget_password_success), activity);
                gotLoginFragment();
            }
        }

        @Override
        public void onError(int statusCode, JSONObject jsonObject) {
            // Error and failure show the same message from R.string.toast_email_invalid and leave
            // the entered fields as they are.
            super.onError(statusCode, jsonObject);
            removeProgressDialog();
            if (getActivity() != null) {
                AndyUtils.showToast(getResources().getString(R.string.toast_email_invalid), activity);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            if (getActivity() != null) {
                AndyUtils.showToast(getResources().getString(R.string.toast_email_invalid), activity);
            }
        }
    }

    /**
     * Stops the countdown and puts the button back in its usable state; time is not reset here
     * because btnVerifyCode sets it to 60 on the next tap.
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
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops further ticks once the views are unbound; a tick already posted does nothing.
        if (timer != null) {
            timer.cancel();
        }
    }

}

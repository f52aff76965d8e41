/*
 * Login screen. onCreateView inflates the layout, binds the views and sets the title. The login
 * click checks that both fields are filled, checks the network, shows a progress dialog and sends
 * phone, password and app version to the API. LoginCallBack parses the user, stores the password,
 * clears stored trip points, starts the push and location services, and opens the main map unless
 * type is "evaluate", then finishes the activity. Server error codes become specific toasts, and
 * onDestroyView unbinds the views.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 *
 */
public class LoginFragment extends BaseLoginFragment {

    /**
     * Package-private so the generated binder can assign them; they are null after onDestroyView
     * unbinds.
     */
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.etPhone) EditText etPhone;
    @Bind(R.id.etPassword) EditText etPassword;

    /**
     * Set only by LoginCallBack; when it is null after a response, the services are not started
     * and the activity is not finished.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loginView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, loginView);
        tvTitle.setText(loginView.getResources().getString(R.string.text_login_title));
        return loginView;
    }

    @OnClick(R.id.layoutBack)
    public void toBack(View v) {
        // getActivity is null once the fragment is detached, so the check avoids a crash on a late
        // click.
        if(getActivity()!= null)
            getActivity().finish();
    }

    @OnClick(R.id.tvRegister)
    public void toRegister(View v) {
        goToRegisterFragment();
    }

    @OnClick(R.id.tvForgetPwd)
    public void toForgetPwd(View v) {
        goToForgetPwdFragment();
    }

    @OnClick(R.id.tvLogin)
    public void toLogin(View v) {
        // isValidate shows its own toast on failure, so a failed check needs no further handling
        // here.
        if (isValidate()){
            login();
        }
    }

    @OnCheckedChanged(R.id.switchPasswordShow)
    public void switchPasswordShow(CompoundButton compoundButton, boolean isChecked){
        // Checked shows the password as plain text; unchecked masks it again.
        if(isChecked){
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected boolean isValidate() {
        String msg = null;

        // Phone is checked before password, so only one message shows: with both fields empty,
        // only the phone message appears.
        if (TextUtils.isEmpty(etPhone.getText().toString()))
            msg = getResources().getString(R.string.text_enter_email);
        else if (TextUtils.isEmpty(etPassword.getText().toString()))
            msg = getResources().getString(R.string.text_enter_password);

        if(msg == null) return true;
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    private void login(){
        // The network is checked before the progress dialog is shown, so an offline attempt leaves
        // no dialog open.
        if (!AndyUtils.isNetworkAvailable(activity)){
            AndyUtils.showToast(getResources().getString(R.string.no_internet), activity);
        } else {
            showProgressDialog("登录中");
            // The app version from AndyUtils.getVersion is sent along with the credentials.
            getApi().login(etPhone.getText().toString(), etPassword.getText().toString(),
                    AndyUtils.getVersion(getActivity()), new LoginCallBack());
        }
    }

    class LoginCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // A detached fragment or an empty payload is treated as a failed login.
            if (getActivity() != null && data != null) {
                UserLocation.getInstance().setLogin(true);
                try {
                    // If parsing throws, the exception is ignored and user keeps its earlier
                    // value.
                    user = getParseHelper().loginInit(data);
                } catch (JSONException e) {
                }

                // The password is taken from the field again at response time and stored in
                // preferences.
                getPreferenceHelper().putPassword(etPassword.getText().toString());
                getDBHelper().deleteAllTripPoint();
                if (user != null) {
                    Intent pushIntent = new Intent();
                    pushIntent.setClass(activity, PushMessageService.class);
                    activity.startService(pushIntent);

                    Intent locationIntent = new Intent();
                    locationIntent.setClass(activity, LocationService.class);
                    activity.startService(locationIntent);

                    // The constant-first equals also handles a null type; with "evaluate", the
                    // activity closes without opening the map.
                    if (!"evaluate".equals(type)) {
                        activity.startActivity(new Intent().setClass(activity, MainMapActivity.class));
                    }
                    activity.finish();
                }
            } else {
                removeProgressDialog();
                AndyUtils.showToast("登录失败", getActivity());
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            super.onError(code, data);
            removeProgressDialog();
            if (getActivity() != null) {
                // 4007 and 4002 get their own messages; every other code gets the generic failure
                // toast.
                if (code == 4007) {
                    AndyUtils.showToast("用户名或密码错误", getActivity());
                } else if (code == 4002) {
                    AndyUtils.showToast("用户不存在", getActivity());
                } else {
                    AndyUtils.showToast("登录失败", getActivity());
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Network or transport failure: no server response was received.
            super.onFailure(throwable);
            removeProgressDialog();
            AndyUtils.showToast("登录失败", getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind
        ButterKnife.unbind(this);
    }
}

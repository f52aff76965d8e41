/*
 * Runs the phone-and-password sign-in screen and, after a successful login, registers the push
 * alias before leaving for the trip or main screen. Focus listeners on the two fields swap hints
 * for labels and show length tips. The sign-in button validates non-empty fields and sends a login
 * request tagged 2. On success onTaskCompleted stores the parsed user, saves the password, starts
 * PushMessageService and sets the user ID as push alias. RegCallBack then removes the progress
 * dialog and picks the next activity from whether dbHelper still holds an order.
 */
package cn.cyritra.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyritra.app.R;
import cn.cyritra.app.activity.ForgetActivity;
import cn.cyritra.app.activity.MainPagerActivity;
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.WalkOrder;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.service.PushMessageService;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.Const;
import cn.cyritra.app.utils.PreferenceHelper;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashMap;
import java.util.Set;

public class UberSignInFragment extends UberBaseFragmentRegister {
    private EditText etEmail;
    private EditText etPassword;
    private RelativeLayout btnSignIn;
    private RelativeLayout phone_text;
    private RelativeLayout password_text;
    private RelativeLayout phone_tip;
    private RelativeLayout password_tip;
    private TextView register;
    private TextView forgetpwd;

    private PreferenceHelper pHelper;

    private boolean mSignInClicked;
    private boolean mIntentInProgress;
    /**
     * Request code that onActivityResult reacts to; other codes are ignored there.
     */
    private static final int RC_SIGN_IN = 0;
    private static final String TAG = "UberSignInFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it is ready before any login reply passes it to the alias call.
        cback = new UberSignInFragment.RegCallBack();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.setTitle(getResources().getString(R.string.text_signin_small));

        View rootView = inflater.inflate(R.layout.login_new, container, false);
        etEmail = (EditText) rootView.findViewById(R.id.etEmail);
        etPassword = (EditText) rootView.findViewById(R.id.etPassword);
        btnSignIn = (RelativeLayout) rootView.findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(this);
        phone_text = (RelativeLayout) rootView.findViewById(R.id.phone_text);
        password_text = (RelativeLayout) rootView.findViewById(R.id.password_text);
        phone_tip = (RelativeLayout) rootView.findViewById(R.id.phone_tip);
        password_tip = (RelativeLayout) rootView.findViewById(R.id.password_tip);
        register = (TextView) rootView.findViewById(R.id.register);
        forgetpwd = (TextView) rootView.findViewById(R.id.forgetPwd);

        // Focus hides the hint and shows the label; on leaving, a non-empty field keeps the label
        // and shows the tip when shorter than 11 characters (e.g. 7 digits), while an empty field
        // gets its hint back and hides the label.
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if(hasFocus){
                    etEmail.setHint("");
                    phone_text.setVisibility(View.VISIBLE);
                }else{
                    if(etEmail.getText().length() != 0){
                        phone_text.setVisibility(View.VISIBLE);
                        if(etEmail.getText().length() <11){
                            phone_tip.setVisibility(View.VISIBLE);
                        }else{
                            phone_tip.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        etEmail.setHint("手机号:");
                        phone_text.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Same label logic as the phone field, with the tip shown for passwords shorter than 6
        // characters.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if(hasFocus){
                    etPassword.setHint("");
                    password_text.setVisibility(View.VISIBLE);
                }else{
                    if(etPassword.getText().length() != 0){
                        password_text.setVisibility(View.VISIBLE);
                        if(etPassword.getText().length()<6){
                            password_tip.setVisibility(View.VISIBLE);
                        }else{
                            password_tip.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        etPassword.setHint("密码:");
                        password_text.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.addFragment(new UberRegisterFragment(), true,
                        Const.FRAGMENT_REGISTER,true);
            }
        });

        forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForgetActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finishing here means going back from ForgetActivity does not return to this
                // screen.
                getActivity().finish();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records on the host activity that this fragment is the current one.
        activity.currentFragment = Const.FRAGMENT_SIGNIN;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn: {
                if (isValidate()) {
                    login();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        if (requestCode == RC_SIGN_IN)
        {
            // Any non-OK result clears the clicked flag and removes the dialog; the in-progress
            // flag is cleared in both cases.
            if (responseCode != Activity.RESULT_OK)
            {
                mSignInClicked = false;
                AndyUtils.removeCustomProgressDialog();
            }

            mIntentInProgress = false;

        }
    }

    @Override
    protected boolean isValidate() {
        // Checks run in order and the later one overwrites, so with both fields empty only the
        // password message is shown.
        String errorMessage = null;

        if (TextUtils.isEmpty(etEmail.getText().toString()))
        {
            errorMessage = getResources().getString(R.string.text_enter_email);
        }

        if (TextUtils.isEmpty(etPassword.getText().toString()))
        {
            errorMessage = getResources().getString(R.string.text_enter_password);
        }

        if (errorMessage == null)
        {
            return true;
        } else
        {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    private void login() {
        // Without a network only a toast is shown; no dialog opens and no request is sent.
        if (!AndyUtils.isNetworkAvailable(activity))
        {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), activity);
        }else
        {
            AndyUtils.showCustomProgressDialog(activity, getResources().getString(R.string.text_signing), false, null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.10:8087/owner/login");
            map.put("phone", etEmail.getText().toString());
            map.put("password", etPassword.getText().toString());
            map.put("device_type", "android");

            // Tag 2 is how onTaskCompleted recognises the login reply.
            new HttpRequester(activity, map, 2, false, this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        ParseContent pc = new ParseContent(activity);
        // The base class handles the reply first, then this fragment handles tag 2.
        super.onTaskCompleted(response, serviceCode);

        switch (serviceCode) {
            case 2:{
                if (pc.isSuccess(response)){
                    User u = pc.parseUserAndStoreToDb(response);
                    PreferenceHelper p = new PreferenceHelper(activity);
                    // The password is saved before the parsed user is checked, so it is stored
                    // even when parsing yields null.
                    p.putPassword(etPassword.getText().toString());
                    if(u!=null){
                        // The push service brings the walker's news of the order.
                        activity.startService(new Intent(activity, PushMessageService.class));
                        // The alias is the numeric user ID; navigation continues in
                        // RegCallBack.gotResult, which also removes the progress dialog left open
                        // by login().
                        JPushInterface.setAlias(getActivity(),String.valueOf(u.getUserId()),cback);
                    }else{
                        AndyUtils.showToast("登录失败,返回值处理失败",getActivity());
                    }
                    // Leaving the switch here keeps a successful reply out of the failure handling
                    // below.
                    break;
                }
                AndyUtils.removeCustomProgressDialog();
                // Error code 4007 gets its own message; any other code gets the generic sign-in
                // failure text.
                int code = pc.getErrorCode(response);
                if(code == 4007){
                    AndyUtils.showToast("用户名或密码错误",activity);
                }else {
                    AndyUtils.showToast(getResources().getString(R.string.signin_failed), activity);
                }
            }
            // The failure branch above has no break and falls through here, where nothing happens.
            default:
                break;
        }
    }

    @Override
    public boolean OnBackPressed() {
        // Back from this screen goes to the main activity through the host activity.
        activity.goToMainActivity();
        return false;
    }

    /**
     * Receives the result of the alias call made in onTaskCompleted; code 0 means success.
     */
    private class RegCallBack implements TagAliasCallback {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            AndyUtils.removeCustomProgressDialog();
            if (code == 0) {
                // A stored order sends the user to TripActivity with its ID as a long extra; after
                // the feedback screen deletes all orders, sign-in goes to the main pager instead.
                WalkOrder order = dbHelper.getOrder();
                AndyUtils.removeCustomProgressDialog();
                if(order!=null){
                    startActivity(new Intent(getActivity(), TripActivity.class).putExtra("orderId", (long) order.getOrderId()));
                }else{
                    startActivity(new Intent(getActivity(), MainPagerActivity.class));
                }
                // Finishing ensures back from the next screen does not return to sign-in.
                getActivity().finish();

            } else {
                // On a non-zero code the user stays on this screen; the toast includes the code
                // and asks them to clear app data and reopen.
                Toast.makeText(getActivity(), "消息推送注册失败" + "[Code=" + code +
                                "]！请尝试清除应用数据后重新打开！",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Assigned in onCreate; it must be non-null before a login reply arrives.
     */
    private RegCallBack cback;

}

package cn.cyritra.app.base;

import android.app.Activity;

import cn.cyritra.app.activity.LoginActivity;

/**
 * Base of the sign-in, register and reset-password screens: hands them their host, the caller's
 * "type" extra and the moves between the three screens.
 */
public abstract class BaseLoginFragment extends BaseFragment {

    protected LoginActivity activity;
    /** "evaluate" when the order screen sent the user here, so sign-in returns there. */
    protected String type;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (LoginActivity) activity;
        type = activity.getIntent().getStringExtra("type");
    }

    protected abstract boolean isValidate();

    public void goToRegisterFragment() {
        activity.goToRegisterFragment();
    }

    public void goToForgetPwdFragment() {
        activity.goToForgetPwdFragment();
    }

    public void gotLoginFragment() {
        activity.gotLoginFragment();
    }
}

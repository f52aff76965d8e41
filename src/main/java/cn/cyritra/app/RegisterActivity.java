/*
 * Swaps fragments into the R.id.content container and lets the active fragment handle the back
 * button first; goToMainActivity replaces this screen with MainActivity.
 */
package cn.cyritra.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import cn.cyritra.app.activity.BaseActivity;
import cn.cyritra.app.fragments.UberBaseFragmentRegister;
import cn.cyritra.app.fragments.UberRegisterFragment;
import cn.cyritra.app.fragments.UberSignInFragment;
import cn.cyritra.app.utils.Const;

/**
 * Hosts the older sign-in and register fragments: extra isSignin true opens signing in, false
 * registering.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Tag onBackPressed uses to find the fragment to ask; when no fragment is found under it, back
     * falls through to the default handling.
     */
    public String currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        // Defaults to true, so an intent without the extra opens signing in.
        if (getIntent().getBooleanExtra("isSignin", true)) {
            addFragment(new UberSignInFragment(), false, Const.FRAGMENT_SIGNIN, false);
        } else {
            addFragment(new UberRegisterFragment(), false, Const.FRAGMENT_REGISTER, false);
        }
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, String tag, boolean isAnimate) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isAnimate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.replace(R.id.content, fragment, tag);
        // Commits without throwing even after the activity has saved its state; such a change can
        // be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The fragment under this tag must extend UberBaseFragmentRegister or this cast throws;
        // its OnBackPressed returns true when it consumed the press.
        UberBaseFragmentRegister fragment = (UberBaseFragmentRegister) getSupportFragmentManager()
                .findFragmentByTag(currentFragment);
        if (fragment == null || !fragment.OnBackPressed()) {
            super.onBackPressed();
        }
    }
}

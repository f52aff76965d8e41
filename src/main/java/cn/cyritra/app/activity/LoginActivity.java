/*
 * Swaps the sign-in, register and reset-password fragments on one screen; each public go method
 * replaces whichever of the three is showing.
 */
package cn.cyritra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.fragments.ForgetPwdFragment;
import cn.cyritra.app.fragments.LoginFragment;
import cn.cyritra.app.fragments.RegisterFragment;

/**
 * Hosts sign-in, register and reset-password; opens on sign-in when the caller sends isSignin=true.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the register form opens first.
        if (getIntent().getBooleanExtra("isSignin", false)) {
            gotLoginFragment();
        } else {
            goToRegisterFragment();
        }
    }

    public void gotLoginFragment() {
        show(new LoginFragment());
    }

    public void goToRegisterFragment() {
        show(new RegisterFragment());
    }

    public void goToForgetPwdFragment() {
        show(new ForgetPwdFragment());
    }

    private void show(Fragment fragment) {
        // Replacing into the content root needs no layout of its own; allowing state loss lets a
        // switch commit even after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}

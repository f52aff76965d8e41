/*
 * Gives each fragment of the registration flow typed access to its RegisterActivity and a database
 * helper created on attach, with a no-op response callback and a back-key hook that declines by
 * default.
 */
package cn.cyritra.app.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.cyritra.app.RegisterActivity;
import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;

/**
 * Base of the fragments that RegisterActivity hosts.
 */
public abstract class UberBaseFragmentRegister extends Fragment implements View.OnClickListener,
        AsyncTaskCompleteListener {

    protected RegisterActivity activity;
    protected DBHelper dbHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosting in any other activity makes this cast throw ClassCastException.
        this.activity = (RegisterActivity) activity;
        dbHelper = new DBHelper(activity);
    }

    protected abstract boolean isValidate();

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
    }

    /**
     * The back key; true when the fragment has handled it.
     */
    public boolean OnBackPressed() {
        return false;
    }
}

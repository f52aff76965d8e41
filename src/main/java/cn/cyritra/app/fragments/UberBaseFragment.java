/*
 * Gives each hosted fragment typed access to its TripActivity plus its own database, preference
 * and response-parsing helpers, all created when the fragment attaches, so they are null before
 * onAttach. Subclasses supply isValidate and override onTaskCompleted only if they send requests.
 */
package cn.cyritra.app.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.utils.PreferenceHelper;

/**
 * Base of the map and rating fragments, which TripActivity hosts.
 */
public abstract class UberBaseFragment extends Fragment implements View.OnClickListener,
        AsyncTaskCompleteListener {

    protected TripActivity activity;
    protected DBHelper dbHelper;
    protected PreferenceHelper preferenceHelper;
    protected ParseContent parseContent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if any other activity hosts the fragment.
        this.activity = (TripActivity) activity;
        dbHelper = new DBHelper(activity);
        preferenceHelper = new PreferenceHelper(activity);
        parseContent = new ParseContent(activity);
    }

    protected abstract boolean isValidate();

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
    }
}

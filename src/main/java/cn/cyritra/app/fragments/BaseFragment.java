/*
 * Gives subclasses preference, parsing and database helpers created on each attach, plus a fixed
 * start-up order. After the activity is created it binds annotated views and then calls
 * onPostCreate; the views are unbound when the view is destroyed.
 */
package cn.cyritra.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.utils.PreferenceHelper;

public class BaseFragment extends Fragment {
    protected PreferenceHelper preferenceHelper;
    protected DBHelper dbHelper;
    protected ParseContent parseContent;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        preferenceHelper = new PreferenceHelper(activity);
        parseContent = new ParseContent(activity);
        dbHelper = new DBHelper(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must run first so that subclass code in onPostCreate finds its @Bind fields
        // already set.
        onInitialize(savedInstanceState);
        onPostCreate(savedInstanceState);
    }

    /**
     * Binds against getView(), so it relies on the view that onCreateView returned.
     */
    protected void onInitialize(Bundle savedInstanceState){
        View contentView = getView();
        ButterKnife.bind(this, contentView);
    }

    protected void onPostCreate(Bundle savedInstanceState){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

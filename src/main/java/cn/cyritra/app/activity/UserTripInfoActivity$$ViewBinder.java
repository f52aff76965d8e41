/*
 * Looks up UserTripInfoActivity's five views when ButterKnife.bind runs, stores them in the
 * activity's fields, and nulls them again on unbind. No listeners are set here; the activity
 * registers itself as the click listener in onCreate.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

/**
 * Binds tvTitle, btnSubmit, start_place, dest_place and trip_name. findRequiredView throws if any
 * id is missing from the layout.
 */
public class UserTripInfoActivity$$ViewBinder<T extends cn.cyritra.app.activity.UserTripInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        // castView checks the found view against the field's type, so a tvTitle of an incompatible
        // view type fails here.
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.start_place, "field 'start_place'");
        target.start_place = finder.castView(view, R.id.start_place, "field 'start_place'");
        view = finder.findRequiredView(source, R.id.dest_place, "field 'dest_place'");
        target.dest_place = finder.castView(view, R.id.dest_place, "field 'dest_place'");
        view = finder.findRequiredView(source, R.id.trip_name, "field 'trip_name'");
        target.trip_name = finder.castView(view, R.id.trip_name, "field 'trip_name'");
    }

    /**
     * Clearing the fields does not remove the click listeners the activity set on these views.
     */
    @Override 
    public void unbind(
        T target
    ) {
        target.tvTitle = null;
        target.btnSubmit = null;
        target.start_place = null;
        target.dest_place = null;
        target.trip_name = null;
    }
}

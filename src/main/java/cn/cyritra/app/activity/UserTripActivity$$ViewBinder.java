/*
 * Wires UserTripActivity's views when ButterKnife.bind runs. It looks up the list and two text
 * views into the activity's fields, and routes list-item clicks and four layout clicks to the
 * activity methods of the same names. unbind clears the three view fields only; the listeners stay
 * on the views.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class UserTripActivity$$ViewBinder<T extends cn.cyritra.app.activity.UserTripActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string is what its error message names.
        view = finder.findRequiredView(source, R.id.userTrip, "field 'userTrip' and method 'userTrip'");
        target.userTrip = finder.castView(view, R.id.userTrip, "field 'userTrip'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override 
                public void onItemClick(
                    AdapterView<?> p0,
                    View p1,
                    int p2,
                    long p3
                ) {
                    // All four item-click arguments are passed on unchanged to the activity's
                    // userTrip method.
                    target.userTrip(p0, p1, p2, p3);
                }
            });
        view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome'");
        target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
        view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.layoutAddTrip, "method 'layoutAddTrip'");
        // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap
        // does not start ChoosePlaceActivity twice.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override 
                public void doClick(
                    View p0
                ) {
                    target.layoutAddTrip(p0);
                }
            });
        // comeback, layoutHome and layoutCompany are bound the same way; these views get a
        // listener but no field.
        view = finder.findRequiredView(source, R.id.comeback, "method 'comeback'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override 
                public void doClick(
                    View p0
                ) {
                    target.comeback(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.layoutHome, "method 'layoutHome'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override 
                public void doClick(
                    View p0
                ) {
                    target.layoutHome(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.layoutCompany, "method 'layoutCompany'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override 
                public void doClick(
                    View p0
                ) {
                    target.layoutCompany(p0);
                }
            });
    }

    @Override 
    public void unbind(
        T target
    ) {
        // Only the fields are nulled; the listeners set in bind still hold their reference to
        // target.
        target.userTrip = null;
        target.tvHome = null;
        target.tvCompany = null;
    }
}

/*
 * Wires RequestFragment's views from a given source: it looks up the walker-type list and the city
 * text view, stores them in the target's fields, and forwards list item taps to onVehicalClick and
 * taps on the city row to onCityLayoutClick. unbind clears the two stored fields so the target no
 * longer holds those views.
 */
package cn.cyritra.app.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class RequestFragment$$ViewBinder<T extends cn.cyritra.app.fragments.RequestFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain all three ids.
        view = finder.findRequiredView(source, R.id.vehical_type_list, "field 'vehicalTypeList' and method 'onVehicalClick'");
        target.vehicalTypeList = finder.castView(view, R.id.vehical_type_list, "field 'vehicalTypeList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        target.onVehicalClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.city_layout, "method 'onCityLayoutClick'");
        // The debouncing listener ignores repeat taps until the previous one has been processed.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onCityLayoutClick(p0);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.vehicalTypeList = null;
        target.tvCity = null;
    }
}

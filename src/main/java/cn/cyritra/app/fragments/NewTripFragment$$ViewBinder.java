/*
 * Binds NewTripFragment's view fields and click handlers to the views found in a source, and
 * clears them again. bind looks up each id through the Finder, casts the view into the matching
 * field and, for three of the views, attaches a listener that passes the click to the fragment
 * method of the same name; unbind nulls the five fields.
 */
package cn.cyritra.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class NewTripFragment$$ViewBinder<T extends NewTripFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the member in that failure.
    view = finder.findRequiredView(source, R.id.tripMapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.tripMapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait' and method 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivWalkerPortrait(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTripShow, "field 'tvTripShow'");
    target.tvTripShow = finder.castView(view, R.id.tvTripShow, "field 'tvTripShow'");
    view = finder.findRequiredView(source, R.id.btnTrip, "field 'btnTrip' and method 'btnTrip'");
    target.btnTrip = finder.castView(view, R.id.btnTrip, "field 'btnTrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnTrip(p0);
      }
    });
    // This view has a click method but no field, so nothing is assigned to the target here and
    // nothing is cleared for it in unbind.
    view = finder.findRequiredView(source, R.id.btnWalkerPhone, "method 'btnWalkerPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnWalkerPhone(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.ivWalkerPortrait = null;
    target.tvTitle = null;
    target.tvTripShow = null;
    target.btnTrip = null;
  }
}

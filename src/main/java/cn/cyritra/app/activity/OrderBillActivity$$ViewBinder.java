/*
 * Connects OrderBillActivity's annotated fields and its back handler to views found in the given
 * source, and releases them again. bind looks up each required view by resource id, casts it to
 * the field's type and stores it on the target, then wires the back layout's click to toBack.
 * unbind nulls the same ten fields so the activity stops holding those views.
 */
package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class OrderBillActivity$$ViewBinder<T extends cn.cyritra.app.activity.OrderBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView checks the view against the field's declared type, so a layout change shows up
    // here at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.walkerRatingBar, "field 'walkerRatingBar'");
    target.walkerRatingBar = finder.castView(view, R.id.walkerRatingBar, "field 'walkerRatingBar'");
    view = finder.findRequiredView(source, R.id.tvTotalCost, "field 'tvTotalCost'");
    target.tvTotalCost = finder.castView(view, R.id.tvTotalCost, "field 'tvTotalCost'");
    view = finder.findRequiredView(source, R.id.tvBasePrice, "field 'tvBasePrice'");
    target.tvBasePrice = finder.castView(view, R.id.tvBasePrice, "field 'tvBasePrice'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvDistanceCost, "field 'tvDistanceCost'");
    target.tvDistanceCost = finder.castView(view, R.id.tvDistanceCost, "field 'tvDistanceCost'");
    view = finder.findRequiredView(source, R.id.tvOtherFee, "field 'tvOtherFee'");
    target.tvOtherFee = finder.castView(view, R.id.tvOtherFee, "field 'tvOtherFee'");
    view = finder.findRequiredView(source, R.id.tvPayCost, "field 'tvPayCost'");
    target.tvPayCost = finder.castView(view, R.id.tvPayCost, "field 'tvPayCost'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'toBack'");
    // Forwards clicks on the back layout to toBack through ButterKnife's debouncing listener; a
    // later setOnClickListener on the same view replaces it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBack(p0);
        }
      });
  }

  /**
   * Clears only the fields; the click listener set in bind stays on the back layout view.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.ivWalkerPortrait = null;
    target.walkerRatingBar = null;
    target.tvTotalCost = null;
    target.tvBasePrice = null;
    target.tvDistance = null;
    target.tvDistanceCost = null;
    target.tvOtherFee = null;
    target.tvPayCost = null;
    target.tvTitle = null;
  }
}

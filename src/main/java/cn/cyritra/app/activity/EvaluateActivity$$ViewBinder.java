/*
 * Wires the views of EvaluateActivity's layout into its fields and hooks two of them to its click
 * handlers. bind looks up each id in the source, casts the view to the field's type and stores it
 * on the target. The back layout and the send button also get debounced listeners that call toBack
 * and toSend. unbind sets the same fields back to null, so bind must run before any field is read.
 */
package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

/**
 * Generic over the activity type, so a subclass of EvaluateActivity can be bound by the same code;
 * it writes package-private fields and calls the activity's handlers directly, so it must stay in
 * the activity's package.
 */
public class EvaluateActivity$$ViewBinder<T extends cn.cyritra.app.activity.EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for ids. Every lookup is required: a missing id makes
   * findRequiredView fail with the quoted description in its message, and castView fails the same
   * way if the view does not match the field's type. A layout change must therefore keep every id
   * below and its view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, which is why a listener is attached right after the
    // view it belongs to is found and before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvEvaluateDistance, "field 'tvEvaluateDistance'");
    target.tvEvaluateDistance = finder.castView(view, R.id.tvEvaluateDistance, "field 'tvEvaluateDistance'");
    view = finder.findRequiredView(source, R.id.tvEvaluateTime, "field 'tvEvaluateTime'");
    target.tvEvaluateTime = finder.castView(view, R.id.tvEvaluateTime, "field 'tvEvaluateTime'");
    view = finder.findRequiredView(source, R.id.tvVehicleName, "field 'tvVehicleName'");
    target.tvVehicleName = finder.castView(view, R.id.tvVehicleName, "field 'tvVehicleName'");
    view = finder.findRequiredView(source, R.id.tvBasePrice, "field 'tvBasePrice'");
    target.tvBasePrice = finder.castView(view, R.id.tvBasePrice, "field 'tvBasePrice'");
    view = finder.findRequiredView(source, R.id.tvOtherFee, "field 'tvOtherFee'");
    target.tvOtherFee = finder.castView(view, R.id.tvOtherFee, "field 'tvOtherFee'");
    view = finder.findRequiredView(source, R.id.tvKilFee, "field 'tvKilFee'");
    target.tvKilFee = finder.castView(view, R.id.tvKilFee, "field 'tvKilFee'");
    view = finder.findRequiredView(source, R.id.tvTotalFee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tvTotalFee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.etEvaluateMessage, "field 'etEvaluateMessage'");
    target.etEvaluateMessage = finder.castView(view, R.id.etEvaluateMessage, "field 'etEvaluateMessage'");
    // The description names both the field and the method, so an error for this id also reports
    // that the click binding is lost.
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'toBack'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it, so a fast double tap calls toBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view, passed on unchanged.
          target.toBack(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'toSend'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    // Same debounce for the send button; toSend then applies its own order-total and order-count
    // limits before anything is sent.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toSend(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.layoutLoading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layoutLoading, "field 'layoutLoading'");
    view = finder.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layoutTitle, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.lvOrderAddress, "field 'lvOrderAddress'");
    target.lvOrderAddress = finder.castView(view, R.id.lvOrderAddress, "field 'lvOrderAddress'");
    view = finder.findRequiredView(source, R.id.content1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.content1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.content2, "field 'content2'");
    target.content2 = finder.castView(view, R.id.content2, "field 'content2'");
    view = finder.findRequiredView(source, R.id.layoutAddressContent, "field 'layoutAddressContent'");
    target.layoutAddressContent = finder.castView(view, R.id.layoutAddressContent, "field 'layoutAddressContent'");
    view = finder.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layoutAddress, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.layoutEvaluateAddress, "field 'layoutEvaluateAddress'");
    target.layoutEvaluateAddress = finder.castView(view, R.id.layoutEvaluateAddress, "field 'layoutEvaluateAddress'");
    view = finder.findRequiredView(source, R.id.layoutVehicleName, "field 'layoutVehicleName'");
    target.layoutVehicleName = finder.castView(view, R.id.layoutVehicleName, "field 'layoutVehicleName'");
    view = finder.findRequiredView(source, R.id.layoutVehicleBasePrice, "field 'layoutVehicleBasePrice'");
    target.layoutVehicleBasePrice = finder.castView(view, R.id.layoutVehicleBasePrice, "field 'layoutVehicleBasePrice'");
    view = finder.findRequiredView(source, R.id.layoutVehicleOtherFee, "field 'layoutVehicleOtherFee'");
    target.layoutVehicleOtherFee = finder.castView(view, R.id.layoutVehicleOtherFee, "field 'layoutVehicleOtherFee'");
    view = finder.findRequiredView(source, R.id.layoutVehicleKilFee, "field 'layoutVehicleKilFee'");
    target.layoutVehicleKilFee = finder.castView(view, R.id.layoutVehicleKilFee, "field 'layoutVehicleKilFee'");
    view = finder.findRequiredView(source, R.id.layoutVehicleTotalFee, "field 'layoutVehicleTotalFee'");
    target.layoutVehicleTotalFee = finder.castView(view, R.id.layoutVehicleTotalFee, "field 'layoutVehicleTotalFee'");
    view = finder.findRequiredView(source, R.id.layoutEvaluatePrice, "field 'layoutEvaluatePrice'");
    target.layoutEvaluatePrice = finder.castView(view, R.id.layoutEvaluatePrice, "field 'layoutEvaluatePrice'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no view references
   * afterwards; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvEvaluateDistance = null;
    target.tvEvaluateTime = null;
    target.tvVehicleName = null;
    target.tvBasePrice = null;
    target.tvOtherFee = null;
    target.tvKilFee = null;
    target.tvTotalFee = null;
    target.etEvaluateMessage = null;
    target.layoutBack = null;
    target.btnSend = null;
    target.tvDetail = null;
    target.layoutLoading = null;
    target.layoutTitle = null;
    target.tvMore = null;
    target.lvOrderAddress = null;
    target.content1 = null;
    target.content2 = null;
    target.layoutAddressContent = null;
    target.layoutAddress = null;
    target.layoutEvaluateAddress = null;
    target.layoutVehicleName = null;
    target.layoutVehicleBasePrice = null;
    target.layoutVehicleOtherFee = null;
    target.layoutVehicleKilFee = null;
    target.layoutVehicleTotalFee = null;
    target.layoutEvaluatePrice = null;
  }
}

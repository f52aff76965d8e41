/*
 * Wires the order-creation screen's views to its activity. bind looks up each view id in the
 * source, casts it into the matching target field, and attaches listeners that forward events to
 * the target's handler methods. The back row, the add-waypoint button and the create-order button
 * get debounced click listeners. The address list gets both an item-click and an item-long-click
 * listener. unbind clears the same thirteen fields that bind sets.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class CreateManyPointOrderActivity$$ViewBinder<T extends cn.cyritra.app.activity.CreateManyPointOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. The descriptive string names the field and methods tied to the id,
   * and ButterKnife uses it in the error it raises when the view is absent, so a layout missing
   * any of these ids fails here. The shared local view is reused for each id in turn, so each
   * listener is attached before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    // Debouncing means repeated taps arriving within the same frame reach layoutBack only once, so
    // one quick double tap does not open the confirmation dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layoutBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layoutTitle, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    // The list view is cast to AdapterView so that the same object can carry both item listeners.
    // The positions passed on are adapter positions, which the target uses as indexes into its
    // point list.
    view = finder.findRequiredView(source, R.id.lvWayAddress, "field 'lvWayAddress', method 'lvWayAddressClick', and method 'lvWayAddressLongClick'");
    target.lvWayAddress = finder.castView(view, R.id.lvWayAddress, "field 'lvWayAddress'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.lvWayAddressClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // The target's boolean goes back to the list unchanged. True marks the long press as
        // consumed, so the same touch is not also delivered as an item click.
        return target.lvWayAddressLongClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOtherTitle, "field 'tvOtherTitle'");
    target.tvOtherTitle = finder.castView(view, R.id.tvOtherTitle, "field 'tvOtherTitle'");
    view = finder.findRequiredView(source, R.id.ivOtherFeeImg, "field 'ivOtherFeeImg'");
    target.ivOtherFeeImg = finder.castView(view, R.id.ivOtherFeeImg, "field 'ivOtherFeeImg'");
    view = finder.findRequiredView(source, R.id.tvOtherFee, "field 'tvOtherFee'");
    target.tvOtherFee = finder.castView(view, R.id.tvOtherFee, "field 'tvOtherFee'");
    view = finder.findRequiredView(source, R.id.etOtherFee, "field 'etOtherFee'");
    target.etOtherFee = finder.castView(view, R.id.etOtherFee, "field 'etOtherFee'");
    view = finder.findRequiredView(source, R.id.layoutOtherFee, "field 'layoutOtherFee'");
    target.layoutOtherFee = finder.castView(view, R.id.layoutOtherFee, "field 'layoutOtherFee'");
    view = finder.findRequiredView(source, R.id.layoutOther, "field 'layoutOther'");
    target.layoutOther = finder.castView(view, R.id.layoutOther, "field 'layoutOther'");
    view = finder.findRequiredView(source, R.id.tvCreateOrder, "field 'tvCreateOrder' and method 'tvCreateOrder'");
    target.tvCreateOrder = finder.castView(view, R.id.tvCreateOrder, "field 'tvCreateOrder'");
    // Create-order taps are debounced as well, so taps arriving in the same frame reach
    // tvCreateOrder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.tvCreateOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddAddressWay, "field 'tvAddAddressWay' and method 'tvAddAddressWay'");
    target.tvAddAddressWay = finder.castView(view, R.id.tvAddAddressWay, "field 'tvAddAddressWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.tvAddAddressWay(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity holds no view references after teardown. The
   * listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.tvTitle = null;
    target.layoutTitle = null;
    target.tvMore = null;
    target.lvWayAddress = null;
    target.tvOtherTitle = null;
    target.ivOtherFeeImg = null;
    target.tvOtherFee = null;
    target.etOtherFee = null;
    target.layoutOtherFee = null;
    target.layoutOther = null;
    target.tvCreateOrder = null;
    target.tvAddAddressWay = null;
  }
}

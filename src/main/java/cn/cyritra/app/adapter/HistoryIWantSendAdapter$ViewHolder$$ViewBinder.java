/*
 * Generated ButterKnife binder that fills the nine view fields of
 * HistoryIWantSendAdapter.ViewHolder from one inflated history row and clears them again.
 * ButterKnife.bind(this, view) in the holder's constructor reaches this class, and bind then looks
 * up each id in the row and casts the view to its field's type. unbind is the reverse and nulls
 * the same nine fields.
 */
package cn.cyritra.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class HistoryIWantSendAdapter$ViewHolder$$ViewBinder<T extends HistoryIWantSendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one required view by id under source and casts it into the matching
   * holder field. findRequiredView fails with an error naming the field if the row layout lacks
   * that id, so every id used here must exist in list_item_history_i_want_send.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.tvWalkerName, "field 'tvWalkerName'");
    target.tvWalkerName = finder.castView(view, R.id.tvWalkerName, "field 'tvWalkerName'");
    view = finder.findRequiredView(source, R.id.tvOrderTime, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tvOrderTime, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tvAddressStart, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tvAddressStart, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tvAddressEnd, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tvAddressEnd, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvTotalCost, "field 'tvTotalCost'");
    target.tvTotalCost = finder.castView(view, R.id.tvTotalCost, "field 'tvTotalCost'");
    view = finder.findRequiredView(source, R.id.btnOrderInfo, "field 'btnOrderInfo'");
    target.btnOrderInfo = finder.castView(view, R.id.btnOrderInfo, "field 'btnOrderInfo'");
    view = finder.findRequiredView(source, R.id.ivOrderStatus, "field 'ivOrderStatus'");
    target.ivOrderStatus = finder.castView(view, R.id.ivOrderStatus, "field 'ivOrderStatus'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no references to the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ivWalkerPortrait = null;
    target.tvWalkerName = null;
    target.tvOrderTime = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.tvTime = null;
    target.tvTotalCost = null;
    target.btnOrderInfo = null;
    target.ivOrderStatus = null;
  }
}

/*
 * Generated ButterKnife binder for MyOrderCompleteAdapter.ViewHolder. bind looks up five required
 * views by id in a list_item_my_order_complete row and casts each into its holder field. unbind
 * nulls the same five fields.
 */
package cn.cyritra.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class MyOrderCompleteAdapter$ViewHolder$$ViewBinder<T extends MyOrderCompleteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field, when the row has no view with that id. castView
   * fails if the view's type does not fit the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.tvWalkerName, "field 'tvWalkerName'");
    target.tvWalkerName = finder.castView(view, R.id.tvWalkerName, "field 'tvWalkerName'");
    view = finder.findRequiredView(source, R.id.tvAddressStart, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tvAddressStart, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    target.tvAddressDistance = finder.castView(view, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
  }

  /**
   * Drops every view reference set in bind.
   */
  @Override public void unbind(T target) {
    target.ivWalkerPortrait = null;
    target.tvWalkerName = null;
    target.tvAddressStart = null;
    target.tvAddressDistance = null;
    target.tvOrderStatus = null;
  }
}

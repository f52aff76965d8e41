/*
 * Generated ButterKnife binder for MyOrderCreatedAdapter.ViewHolder. bind finds five required
 * views by id in a list_item_my_order_created row and casts them into the holder's fields. unbind
 * sets the same five fields back to null.
 */
package cn.cyritra.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class MyOrderCreatedAdapter$ViewHolder$$ViewBinder<T extends MyOrderCreatedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id in the row layout makes findRequiredView fail with a message naming the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAddressStart, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tvAddressStart, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    target.tvAddressDistance = finder.castView(view, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btnMore, "field 'btnMore'");
  }

  /**
   * Clears every reference set in bind.
   */
  @Override public void unbind(T target) {
    target.tvAddressStart = null;
    target.tvAddressDistance = null;
    target.tvStatus = null;
    target.tvOrderStatus = null;
    target.btnMore = null;
  }
}

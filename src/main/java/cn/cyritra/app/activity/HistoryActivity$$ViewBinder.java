package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

/**
 * Binds btnSend and btnBuy, routes their clicks to ShowSendFragment and ShowBuyFragment and
 * layoutBack clicks to toBack. findRequiredView fails at bind time if the layout lacks any of
 * these ids.
 */
public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'ShowSendFragment'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ShowSendFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'ShowBuyFragment'");
    target.btnBuy = finder.castView(view, R.id.btnBuy, "field 'btnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ShowBuyFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'toBack'");
    // The debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toBack(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnSend = null;
    target.btnBuy = null;
  }
}

/*
 * Binds HistoryIWantSendFragment's list, no-data layout and no-data text to their views by id, and
 * clears the three fields on unbind. Each lookup fails with the quoted description if the id is
 * missing from the layout.
 */
package cn.cyritra.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class HistoryIWantSendFragment$$ViewBinder<T extends HistoryIWantSendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lvHistory, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.layoutNoItem, "field 'layoutNoItem'");
    target.layoutNoItem = finder.castView(view, R.id.layoutNoItem, "field 'layoutNoItem'");
    view = finder.findRequiredView(source, R.id.tvNoItemShow, "field 'tvNoItemShow'");
    target.tvNoItemShow = finder.castView(view, R.id.tvNoItemShow, "field 'tvNoItemShow'");
  }

  @Override public void unbind(T target) {
    target.lvHistory = null;
    target.layoutNoItem = null;
    target.tvNoItemShow = null;
  }
}

/*
 * Connects a WaitOrderActivity's widget fields and click handlers to the views found under the
 * given source, and clears those fields again on unbind. bind looks up each view by its id with
 * findRequiredView, casts it into the matching field, and gives the back layout and the cancel
 * button a debouncing listener that forwards the click to the activity method of the same name.
 */
package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;

public class WaitOrderActivity$$ViewBinder<T extends cn.cyritra.app.activity.WaitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558603, "field 'layoutBack' and method 'layoutBack'");
    target.layoutBack = finder.castView(view, 2131558603, "field 'layoutBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.layoutBack(p0);
        }
      });
    view = finder.findRequiredView(source, 2131558664, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131558664, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131558665, "field 'ivAnim'");
    target.ivAnim = finder.castView(view, 2131558665, "field 'ivAnim'");
    view = finder.findRequiredView(source, 2131558662, "field 'tvNoticeWalkerNum'");
    target.tvNoticeWalkerNum = finder.castView(view, 2131558662, "field 'tvNoticeWalkerNum'");
    view = finder.findRequiredView(source, 2131558661, "field 'tvWaitTime'");
    target.tvWaitTime = finder.castView(view, 2131558661, "field 'tvWaitTime'");
    // The cancel button is looked up only to attach its listener, and no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, 2131558663, "method 'btnCancelOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnCancelOrder(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Nulls exactly the five fields set in bind; the click listeners stay attached to their views.
    target.layoutBack = null;
    target.tvTitle = null;
    target.ivAnim = null;
    target.tvNoticeWalkerNum = null;
    target.tvWaitTime = null;
  }
}

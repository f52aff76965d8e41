/*
 * Connects MyOrdersActivity's title bar and its three tab labels to the activity's fields. It
 * routes taps on the back area to layoutBack and taps on the tabs to tvCreated, tvInWalk and
 * tvComplete, each through a debouncing listener. Every id is looked up with findRequiredView, so
 * a layout missing any of the seven fails at bind time. tvTitle, layoutTitle and tvMore are bound
 * as fields only, with no click handling.
 */
package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class MyOrdersActivity$$ViewBinder<T extends MyOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The field and the handler method share the name layoutBack; the binder sets the field and
    // calls the method.
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.layoutBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layoutTitle, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    // Each tab label is bound as a field and also given a listener, so one click calls the
    // matching tab method on the activity.
    view = finder.findRequiredView(source, R.id.tvCreated, "field 'tvCreated' and method 'tvCreated'");
    target.tvCreated = finder.castView(view, R.id.tvCreated, "field 'tvCreated'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvCreated(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvInWalk, "field 'tvInWalk' and method 'tvInWalk'");
    target.tvInWalk = finder.castView(view, R.id.tvInWalk, "field 'tvInWalk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvInWalk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tvComplete, "field 'tvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvComplete(p0);
      }
    });
  }

  /**
   * All seven fields are cleared; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.layoutBack = null;
    target.layoutTitle = null;
    target.tvMore = null;
    target.tvCreated = null;
    target.tvInWalk = null;
    target.tvComplete = null;
  }
}

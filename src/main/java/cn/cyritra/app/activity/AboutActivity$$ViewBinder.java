/*
 * Connects AboutActivity to its layout. bind looks up four text views by id and stores them in the
 * target's fields. It then attaches debounced click listeners to three layouts, which forward to
 * toBack, toCheckUpdate and toCallPhone. unbind clears the stored fields.
 */
package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class AboutActivity$$ViewBinder<T extends cn.cyritra.app.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, and the string names the field in
    // that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvNet, "field 'tvNet'");
    target.tvNet = finder.castView(view, R.id.tvNet, "field 'tvNet'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    // This layout is looked up only to attach its listener, so no field is set and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'toBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toBack(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutCheckUpdate, "method 'toCheckUpdate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toCheckUpdate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutPhone, "method 'toCallPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toCallPhone(p0);
        }
      });
  }

  /**
   * Only the four view fields are nulled here; nothing in this method removes the listeners from
   * their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPhone = null;
    target.tvNet = null;
    target.tvVersion = null;
  }
}

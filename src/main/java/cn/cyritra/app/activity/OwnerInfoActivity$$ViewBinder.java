/*
 * Connects OwnerInfoActivity's layout to its fields and click handlers. bind looks up each view by
 * id, stores it in the matching target field, and sends clicks on the back button, the top-right
 * action and the portrait image to back, more and portrait. unbind clears the six fields again,
 * but it does not remove the listeners already set on the views.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

// Generated code from Butter Knife. Do not modify!
public class OwnerInfoActivity$$ViewBinder<T extends OwnerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error, so a renamed id breaks at bind time rather than on
    // first use.
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'back'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous one, so a quick double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'more'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.more(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivProfileProfile, "field 'ivProfileProfile' and method 'portrait'");
    target.ivProfileProfile = finder.castView(view, R.id.ivProfileProfile, "field 'ivProfileProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.portrait(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
  }

  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.ivProfileProfile = null;
    target.etName = null;
    target.tvPhone = null;
  }
}

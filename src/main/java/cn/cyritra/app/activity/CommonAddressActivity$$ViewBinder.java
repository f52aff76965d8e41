/*
 * Looks up the activity's four views by resource id, casts them into the target's fields, and
 * attaches click handlers that call addUserCommonAddress and comeBack on the target. unbind clears
 * the same four fields afterwards.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class CommonAddressActivity$$ViewBinder<T extends CommonAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names both the field and the click method, so the error raised for a missing
    // view mentions both of them.
    view = finder.findRequiredView(source, R.id.layoutAddTrip, "field 'layoutAddTrip' and method 'addUserCommonAddress'");
    target.layoutAddTrip = finder.castView(view, R.id.layoutAddTrip, "field 'layoutAddTrip'");
    // The debouncing listener drops a click that arrives right after another one, so a fast double
    // tap does not start the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addUserCommonAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.userTrip, "field 'userTrip'");
    target.userTrip = finder.castView(view, R.id.userTrip, "field 'userTrip'");
    view = finder.findRequiredView(source, R.id.comeback, "field 'comeback' and method 'comeBack'");
    target.comeback = finder.castView(view, R.id.comeback, "field 'comeback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comeBack();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.layoutAddTrip = null;
    target.userTrip = null;
    target.comeback = null;
  }
}

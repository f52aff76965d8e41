/*
 * Wires CreateOrderActivity's views through ButterKnife. bind looks up each required view by id,
 * casts it into the activity's package-visible fields, and attaches debounced click listeners that
 * forward to the activity's handler methods. unbind later clears only the stored view fields. The
 * description strings passed to findRequiredView name the field or method that needs the id, and
 * they appear in the error raised when that id is absent from the layout.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class CreateOrderActivity$$ViewBinder<T extends cn.cyritra.app.activity.CreateOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener below is attached to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The tvMore view both fills a field and gets a click listener, so its one lookup describes
    // both uses.
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'toMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    // The debouncing listener drops a repeated tap that arrives while the previous one is still
    // being dispatched, so a quick double tap calls toMore once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toMore(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAddressStart, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tvAddressStart, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    target.tvAddressDistance = finder.castView(view, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    view = finder.findRequiredView(source, R.id.etOtherFee, "field 'etOtherFee'");
    target.etOtherFee = finder.castView(view, R.id.etOtherFee, "field 'etOtherFee'");
    // layoutBack and the layouts below are wired only for clicks; no field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'toBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toBack(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutPointStart, "method 'chooseStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseStart(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutPointEnd, "method 'chooseEnd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseEnd(p0);
        }
      });
    // The handler here has the same name as the view id, so layoutAddressStart is a method on the
    // activity, not a field.
    view = finder.findRequiredView(source, R.id.layoutAddressStart, "method 'layoutAddressStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.layoutAddressStart(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutAddressDistance, "method 'layoutAddressDistance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.layoutAddressDistance(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCreateOrder, "method 'tvCreateOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.tvCreateOrder(p0);
        }
      });
  }

  /**
   * Only the five view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMore = null;
    target.tvAddressStart = null;
    target.tvAddressDistance = null;
    target.etOtherFee = null;
  }
}

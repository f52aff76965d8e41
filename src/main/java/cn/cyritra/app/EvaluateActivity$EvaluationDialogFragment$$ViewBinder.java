/*
 * Connects an EvaluateActivity.EvaluationDialogFragment to its view: a progress view, a result
 * layout showing distance, base price, other fee and total price, a confirmation layout and a
 * message text, plus confirm and cancel buttons wired to the fragment's handlers. bind must run
 * before the fragment touches any of these fields, and after unbind they are null again.
 */
package cn.cyritra.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EvaluateActivity$EvaluationDialogFragment$$ViewBinder<T extends cn.cyritra.app.EvaluateActivity.EvaluationDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is absent from the inflated view, so every id listed here has
    // to exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.result_layout, "field 'resultLayout'");
    target.resultLayout = finder.castView(view, R.id.result_layout, "field 'resultLayout'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    // The start_price view lands in the basePrice field; the names differ, so search by id when
    // changing either one.
    view = finder.findRequiredView(source, R.id.start_price, "field 'basePrice'");
    target.basePrice = finder.castView(view, R.id.start_price, "field 'basePrice'");
    view = finder.findRequiredView(source, R.id.other_fee, "field 'otherFee'");
    target.otherFee = finder.castView(view, R.id.other_fee, "field 'otherFee'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.confirm_layout, "field 'confirmLayout'");
    target.confirmLayout = finder.castView(view, R.id.confirm_layout, "field 'confirmLayout'");
    view = finder.findRequiredView(source, R.id.txt_show, "field 'showMessage'");
    target.showMessage = finder.castView(view, R.id.txt_show, "field 'showMessage'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    // Debounced: after one tap is handled, further taps are ignored until the main thread runs the
    // pending reset.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
            android.view.View view) {
          target.onConfirmClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
            android.view.View view) {
          target.onCancelClick(view);
        }
      });
  }

  /**
   * Click listeners stay attached to their views; only the fragment's field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.progress = null;
    target.resultLayout = null;
    target.distance = null;
    target.basePrice = null;
    target.otherFee = null;
    target.totalPrice = null;
    target.confirmLayout = null;
    target.showMessage = null;
  }
}

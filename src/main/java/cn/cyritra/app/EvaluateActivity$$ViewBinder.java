/*
 * Connects an EvaluateActivity to its layout: it finds the three input views by id and stores them
 * in the activity's fields, and routes clicks on the confirm and cancel bill buttons to the
 * activity's handlers. unbind clears only the field references.
 */
package cn.cyritra.app;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EvaluateActivity$$ViewBinder<T extends cn.cyritra.app.EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view throws with the field named in the message, so layout ids and fields must
    // stay in step.
    view = finder.findRequiredView(source, R.id.start_place, "field 'startPlace'");
    target.startPlace = finder.castView(view, R.id.start_place, "field 'startPlace'");
    view = finder.findRequiredView(source, R.id.dest_place, "field 'destPlace'");
    target.destPlace = finder.castView(view, R.id.dest_place, "field 'destPlace'");
    view = finder.findRequiredView(source, R.id.message_to_driver, "field 'message'");
    target.message = finder.castView(view, R.id.message_to_driver, "field 'message'");
    view = finder.findRequiredView(source, R.id.confirm_bill, "method 'onConfirmBillClick'");
    // Debounced: a tap arriving before the reset posted after the previous tap has run is dropped,
    // so a double tap does not confirm the bill twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
            android.view.View view) {
          target.onConfirmBillClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_bill, "method 'onCancelBillClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
            android.view.View view) {
          target.onCancelBillClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    target.startPlace = null;
    target.destPlace = null;
    target.message = null;
  }
}

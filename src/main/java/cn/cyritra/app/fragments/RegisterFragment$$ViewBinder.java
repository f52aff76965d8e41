/*
 * Connects RegisterFragment to its inflated layout: bind looks up each view by ID in the source,
 * casts it into the fragment's matching field, and attaches listeners that forward clicks and
 * switch changes to the fragment's handler methods. bind must run before the fragment touches any
 * of these fields. unbind clears the seven view fields again, and the fragment's countdown tick
 * treats a null btnVerifyCode as its signal to stop.
 */
package cn.cyritra.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needs the view, and ButterKnife puts
    // it into the error it raises when the ID is missing from the layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'toGetVerifyCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'");
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled on the main loop, so a quick double tap runs toGetVerifyCode once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toGetVerifyCode(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etPasswordAgain, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.etPasswordAgain, "field 'etPasswordAgain'");
    // This view is bound to no field and is cast straight to CompoundButton, so the layout must
    // put a CompoundButton subclass under this ID or binding throws.
    view = finder.findRequiredView(source, R.id.switchPasswordShow, "method 'onCheckedChanged'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'toBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toBack(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'toRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toRegister(p0);
        }
      });
  }

  /**
   * Only fields are nulled here; the listeners set in bind are not removed from their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
  }
}

/*
 * Connects a ForgetPwdFragment's fields and handlers to the views of its inflated layout. bind
 * looks up each required view by id, casts it to the field's type and stores it on the target. It
 * gives the code button, back area and submit text click listeners that call the fragment method
 * of the same name, and gives the password switch a checked-change listener. unbind clears only
 * the seven view fields, so it belongs where the view hierarchy is torn down.
 */
package cn.cyritra.app.fragments;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class ForgetPwdFragment$$ViewBinder<T extends ForgetPwdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout, so
   * every id here must exist in the inflated view; target is final because the anonymous listeners
   * capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnVerifyCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.switchPasswordShow, "field 'switchPasswordShow' and method 'switchPasswordShow'");
    target.switchPasswordShow = finder.castView(view, R.id.switchPasswordShow, "field 'switchPasswordShow'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.switchPasswordShow(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.etPasswordAgain, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.etPasswordAgain, "field 'etPasswordAgain'");
    // layoutBack and tvForgetPwd get listeners only; no field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'layoutBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "method 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvForgetPwd(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.etPassword = null;
    target.switchPasswordShow = null;
    target.etPasswordAgain = null;
  }
}

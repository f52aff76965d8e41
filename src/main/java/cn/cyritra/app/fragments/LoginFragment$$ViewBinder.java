/*
 * Connects the login fragment to its layout. bind looks up each required view by id in the source,
 * stores three of them in the fragment's fields, and attaches one checked-change listener and four
 * click listeners that forward to the fragment's handler methods. unbind only nulls the three
 * fields; the listeners stay on the views. bind must run before any field or handler is used.
 */
package cn.cyritra.app.fragments;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class LoginFragment$$ViewBinder<T extends cn.cyritra.app.fragments.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source; the quoted text names the field
    // or method in that failure.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.switchPasswordShow, "method 'switchPasswordShow'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
      ) {
        target.switchPasswordShow(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'toBack'");
    // Butter Knife's DebouncingOnClickListener drops a click that comes too soon after another, so
    // a double tap does not run a handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBack(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRegister, "method 'toRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toRegister(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "method 'toForgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toForgetPwd(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLogin, "method 'toLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toLogin(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared, which lets the fragment's views be released after
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etPhone = null;
    target.etPassword = null;
  }
}

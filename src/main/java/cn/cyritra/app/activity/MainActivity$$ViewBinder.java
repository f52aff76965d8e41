/*
 * Finds the version label and the sign-in and register views in MainActivity's layout and stores
 * them in its fields, routing sign-in clicks to toLogin and register clicks to toRegister through
 * debouncing listeners. findRequiredView fails at bind time if any of the three ids is missing.
 */
package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionName, "field 'versionName'");
    view = finder.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'toLogin'");
    target.btnSignIn = finder.castView(view, R.id.btnSignIn, "field 'btnSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'toRegister'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toRegister(p0);
      }
    });
  }

  /**
   * Clears the three fields only; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.versionName = null;
    target.btnSignIn = null;
    target.btnRegister = null;
  }
}

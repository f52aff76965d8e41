/*
 * Connects PayActivity's layout to its fields and click handlers. bind stores the title and the
 * four payment-choice images in the target's fields. It sends clicks on the two payment images,
 * the back button and the pay button to AliPay, WeiXinPay, back and pay. The back and pay views
 * get only listeners and no field, so unbind clears just the five stored fields.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

// Generated code from Butter Knife. Do not modify!
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // findRequiredView raises an error naming this field and method if the id is missing from the
    // layout, so the layout and the activity must change together.
    view = finder.findRequiredView(source, R.id.ivAliPay, "field 'ivAliPay' and method 'AliPay'");
    target.ivAliPay = finder.castView(view, R.id.ivAliPay, "field 'ivAliPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.AliPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivALiCheckedImg, "field 'ivALiCheckedImg'");
    target.ivALiCheckedImg = finder.castView(view, R.id.ivALiCheckedImg, "field 'ivALiCheckedImg'");
    view = finder.findRequiredView(source, R.id.ivWeiXinPay, "field 'ivWeiXinPay' and method 'WeiXinPay'");
    target.ivWeiXinPay = finder.castView(view, R.id.ivWeiXinPay, "field 'ivWeiXinPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.WeiXinPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivWeiXinCheckedImg, "field 'ivWeiXinCheckedImg'");
    target.ivWeiXinCheckedImg = finder.castView(view, R.id.ivWeiXinCheckedImg, "field 'ivWeiXinCheckedImg'");
    // Looked up only to attach its listener; the view itself is not kept.
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnPay, "method 'pay'");
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous one, so a fast double tap calls pay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivAliPay = null;
    target.ivALiCheckedImg = null;
    target.ivWeiXinPay = null;
    target.ivWeiXinCheckedImg = null;
  }
}

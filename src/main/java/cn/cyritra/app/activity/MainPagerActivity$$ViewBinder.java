/*
 * Binds MainPagerActivity's pager and its four tabs. bind looks up each view by id in source,
 * casts it into the matching field of target, then gives each tab view a click listener that calls
 * that tab's handler on target. unbind clears the nine view fields so target no longer holds the
 * views, but the tab listeners stay on the views. bind has to run after the target's layout is in
 * place, or the first lookup throws.
 */
package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class MainPagerActivity$$ViewBinder<T extends MainPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field or method in that error. castView uses the same text if the view is not of the field's
    // type.
    view = finder.findRequiredView(source, R.id.main_view_pager, "field 'mainPager'");
    target.mainPager = finder.castView(view, R.id.main_view_pager, "field 'mainPager'");
    view = finder.findRequiredView(source, R.id.xiadan_img, "field 'xiadanImage'");
    target.xiadanImage = finder.castView(view, R.id.xiadan_img, "field 'xiadanImage'");
    view = finder.findRequiredView(source, R.id.xiadan_text, "field 'xiadanText'");
    target.xiadanText = finder.castView(view, R.id.xiadan_text, "field 'xiadanText'");
    view = finder.findRequiredView(source, R.id.order_img, "field 'orderHistoryImage'");
    target.orderHistoryImage = finder.castView(view, R.id.order_img, "field 'orderHistoryImage'");
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderHistoryText'");
    target.orderHistoryText = finder.castView(view, R.id.order_text, "field 'orderHistoryText'");
    view = finder.findRequiredView(source, R.id.promotion_img, "field 'promotionImage'");
    target.promotionImage = finder.castView(view, R.id.promotion_img, "field 'promotionImage'");
    view = finder.findRequiredView(source, R.id.promotion_text, "field 'promotionText'");
    target.promotionText = finder.castView(view, R.id.promotion_text, "field 'promotionText'");
    view = finder.findRequiredView(source, R.id.mine_img, "field 'mineImage'");
    target.mineImage = finder.castView(view, R.id.mine_img, "field 'mineImage'");
    view = finder.findRequiredView(source, R.id.mine_text, "field 'mineText'");
    target.mineText = finder.castView(view, R.id.mine_text, "field 'mineText'");
    // The four tab views only get listeners and are not kept in fields, so unbind has nothing of
    // them to clear.
    view = finder.findRequiredView(source, R.id.xiadan_tab, "method 'onXiaDanClick'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onXiaDanClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_tab, "method 'onOrderHistoryClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOrderHistoryClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.promotion_tab, "method 'onPromotionClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPromotionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_tab, "method 'onMineClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMineClick(p0);
        }
      });
  }

  /**
   * Must null exactly the fields that bind sets, so a field added to one list has to be added to
   * the other.
   */
  @Override public void unbind(T target) {
    target.mainPager = null;
    target.xiadanImage = null;
    target.xiadanText = null;
    target.orderHistoryImage = null;
    target.orderHistoryText = null;
    target.promotionImage = null;
    target.promotionText = null;
    target.mineImage = null;
    target.mineText = null;
  }
}

/*
 * Connects ChoosePlaceActivity to its layout. bind looks up seven views by id and stores them in
 * the target's fields. It attaches debounced click listeners that forward the clear button, back
 * layout and confirm text to the activity's handlers. It also attaches an item listener that
 * forwards search-list picks. unbind nulls the seven fields.
 */
package cn.cyritra.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class ChoosePlaceActivity$$ViewBinder<T extends cn.cyritra.app.activity.ChoosePlaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etPlace, "field 'etPlace'");
    target.etPlace = finder.castView(view, R.id.etPlace, "field 'etPlace'");
    // One lookup serves both the field and its click listener, so the error description names both
    // in case the view is missing.
    view = finder.findRequiredView(source, R.id.ibClean, "field 'ibClean' and method 'toClean'");
    target.ibClean = finder.castView(view, R.id.ibClean, "field 'ibClean'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toClean(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lvSearchPlace, "field 'lvSearchPlace' and method 'toSearchPlace'");
    target.lvSearchPlace = finder.castView(view, R.id.lvSearchPlace, "field 'lvSearchPlace'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.toSearchPlace(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.choosePointMap, "field 'choosePointMap'");
    target.choosePointMap = finder.castView(view, R.id.choosePointMap, "field 'choosePointMap'");
    view = finder.findRequiredView(source, R.id.layoutMap, "field 'layoutMap'");
    target.layoutMap = finder.castView(view, R.id.layoutMap, "field 'layoutMap'");
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'toBack'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toBack(p0);
        }
      });
    // tvConfirm carries only a listener, so it gets no field and unbind does not touch it.
    view = finder.findRequiredView(source, R.id.tvConfirm, "method 'toConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toConfirm(p0);
        }
      });
  }

  /**
   * Nulling these fields leaves the listeners set in bind attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etPlace = null;
    target.ibClean = null;
    target.lvSearchPlace = null;
    target.choosePointMap = null;
    target.layoutMap = null;
    target.layoutBack = null;
  }
}

/*
 * Connects the layout of UserTripPointActivity to its fields and handlers. bind looks up each view
 * by resource id in the given source, stores it in the matching target field and attaches a
 * listener that calls the target's method of the same name. unbind later clears those fields.
 * Every lookup is required, so bind must run after the layout has been set, and it fails on the
 * first id that is missing.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

import com.amap.api.maps2d.MapView;

/**
 * Typed on the activity so that bind and unbind can reach its package-visible fields and handler
 * methods directly.
 */
public class UserTripPointActivity$$ViewBinder<T extends cn.cyritra.app.activity.UserTripPointActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The third argument of each lookup is the text used in the error when that view is absent. The
   * local view variable is reused for each id in turn, so each listener is attached to the view
   * that was just looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'toBack'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    // The debouncing listener lets a burst of quick taps on the back area reach toBack once rather
    // than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etPointName, "field 'etPointName'");
    target.etPointName = finder.castView(view, R.id.etPointName, "field 'etPointName'");
    view = finder.findRequiredView(source, R.id.ibCleanPointName, "field 'ibCleanPointName' and method 'ibCleanPointName'");
    target.ibCleanPointName = finder.castView(view, R.id.ibCleanPointName, "field 'ibCleanPointName'");
    // Each clear button forwards its click to the target method with the same name as the button
    // field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibCleanPointName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPointUserName, "field 'etPointUserName'");
    target.etPointUserName = finder.castView(view, R.id.etPointUserName, "field 'etPointUserName'");
    view = finder.findRequiredView(source, R.id.ibCleanPointUserName, "field 'ibCleanPointUserName' and method 'ibCleanPointUserName'");
    target.ibCleanPointUserName = finder.castView(view, R.id.ibCleanPointUserName, "field 'ibCleanPointUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibCleanPointUserName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPointPhone, "field 'etPointPhone'");
    target.etPointPhone = finder.castView(view, R.id.etPointPhone, "field 'etPointPhone'");
    view = finder.findRequiredView(source, R.id.ibCleanPointPhone, "field 'ibCleanPointPhone' and method 'ibCleanPointPhone'");
    target.ibCleanPointPhone = finder.castView(view, R.id.ibCleanPointPhone, "field 'ibCleanPointPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibCleanPointPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChooseTripPoint, "field 'tvChooseTripPoint' and method 'tvChooseTripPoint'");
    target.tvChooseTripPoint = finder.castView(view, R.id.tvChooseTripPoint, "field 'tvChooseTripPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChooseTripPoint(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddTripPoint, "field 'tvAddTripPoint' and method 'tvAddTripPoint'");
    target.tvAddTripPoint = finder.castView(view, R.id.tvAddTripPoint, "field 'tvAddTripPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvAddTripPoint(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.layoutMapView, "field 'layoutMapView'");
    target.layoutMapView = finder.castView(view, R.id.layoutMapView, "field 'layoutMapView'");
    // The suggestion list gets a plain item listener without debouncing. The position it passes on
    // is used by lvPointMapName to index the search results.
    view = finder.findRequiredView(source, R.id.lvPointMapName, "field 'lvPointMapName' and method 'lvPointMapName'");
    target.lvPointMapName = finder.castView(view, R.id.lvPointMapName, "field 'lvPointMapName'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.lvPointMapName(p0, p1, p2, p3);
        }
      });
    // tvConfirm has no field on the target, so only its click listener is attached, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvConfirm, "method 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvConfirm(p0);
      }
    });
  }

  /**
   * Drops the view references once the layout is no longer needed. The listeners set in bind stay
   * on the views, and tvConfirm is absent here because it was never stored.
   */
  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.tvTitle = null;
    target.etPointName = null;
    target.ibCleanPointName = null;
    target.etPointUserName = null;
    target.ibCleanPointUserName = null;
    target.etPointPhone = null;
    target.ibCleanPointPhone = null;
    target.tvChooseTripPoint = null;
    target.tvAddTripPoint = null;
    target.mapView = null;
    target.layoutMapView = null;
    target.lvPointMapName = null;
  }
}

/*
 * Sets the name text and delete container of UserTripAdapter.ViewHolder from the row view in bind,
 * and nulls both in unbind. A row layout missing either id fails at bind time, and the quoted
 * field name goes into the message.
 */
package cn.cyritra.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class UserTripAdapter$ViewHolder$$ViewBinder<T extends UserTripAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.LayoutDelete, "field 'LayoutDelete'");
    target.LayoutDelete = finder.castView(view, R.id.LayoutDelete, "field 'LayoutDelete'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.LayoutDelete = null;
  }
}

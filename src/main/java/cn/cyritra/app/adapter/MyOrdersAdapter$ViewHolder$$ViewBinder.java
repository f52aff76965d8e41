/*
 * Populates and clears the six view fields of MyOrdersAdapter.ViewHolder. bind finds each id in
 * the source and casts it to the field's type, while unbind nulls the same six fields, so both
 * lists must change together.
 */
package cn.cyritra.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

import com.mikhaellopez.circularimageview.CircularImageView;

public class MyOrdersAdapter$ViewHolder$$ViewBinder<T extends MyOrdersAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type in the row layout fails here, when the holder is
   * created, with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.tvWalkerName, "field 'tvWalkerName'");
    target.tvWalkerName = finder.castView(view, R.id.tvWalkerName, "field 'tvWalkerName'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btnMore, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.tvAddressStart, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tvAddressStart, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    target.tvAddressDistance = finder.castView(view, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
  }

  /**
   * After this, the holder's fields are all null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivWalkerPortrait = null;
    target.tvWalkerName = null;
    target.btnMore = null;
    target.tvAddressStart = null;
    target.tvAddressDistance = null;
    target.tvOrderStatus = null;
  }
}

/*
 * Populates and clears the view fields of MyOrderInWalkAdapter.ViewHolder. bind looks up each of
 * the eight row views by id in the given source and casts it to its field's type, and unbind nulls
 * the same eight fields, so the two methods must stay in step when a field is added or removed.
 */
package cn.cyritra.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

import com.mikhaellopez.circularimageview.CircularImageView;

public class MyOrderInWalkAdapter$ViewHolder$$ViewBinder<T extends MyOrderInWalkAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the holder was bound against, here the row view. Each pair of lines finds
   * one id and then casts it. A layout that lacks any of these ids, or holds a different view type
   * under one, therefore fails at bind time. The quoted field name goes into that failure's
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.tvWalkerName, "field 'tvWalkerName'");
    target.tvWalkerName = finder.castView(view, R.id.tvWalkerName, "field 'tvWalkerName'");
    view = finder.findRequiredView(source, R.id.ibCall, "field 'ibCall'");
    target.ibCall = finder.castView(view, R.id.ibCall, "field 'ibCall'");
    view = finder.findRequiredView(source, R.id.tvAddressStart, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tvAddressStart, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    target.tvAddressDistance = finder.castView(view, R.id.tvAddressDistance, "field 'tvAddressDistance'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btnMore, "field 'btnMore'");
  }

  /**
   * Releases the holder's references to the row views. After this, every field is null until bind
   * runs again, so the holder must not be used in between.
   */
  @Override public void unbind(T target) {
    target.ivWalkerPortrait = null;
    target.tvWalkerName = null;
    target.ibCall = null;
    target.tvAddressStart = null;
    target.tvAddressDistance = null;
    target.tvStatus = null;
    target.tvOrderStatus = null;
    target.btnMore = null;
  }
}

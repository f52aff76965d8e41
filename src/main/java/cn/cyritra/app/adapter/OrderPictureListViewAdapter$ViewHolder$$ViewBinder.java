/*
 * Sets OrderPictureListViewAdapter.ViewHolder's single image field from the row view in bind and
 * nulls it in unbind. A row layout without ivPicture fails at bind time.
 */
package cn.cyritra.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

public class OrderPictureListViewAdapter$ViewHolder$$ViewBinder<T extends OrderPictureListViewAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPicture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.ivPicture, "field 'ivPicture'");
  }

  @Override public void unbind(T target) {
    target.ivPicture = null;
  }
}

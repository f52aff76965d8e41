/*
 * Wires FeedbackActivity's views through ButterKnife. bind finds each required view by id and
 * casts it into the activity's fields, then attaches debounced click listeners. Those listeners
 * route the title-left tap to tvTitleLeft and the submit button to btnFeedback. unbind then nulls
 * the five view fields.
 */
package cn.cyritra.app.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

import com.mikhaellopez.circularimageview.CircularImageView;

public class FeedbackActivity$$ViewBinder<T extends cn.cyritra.app.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, so each listener goes on the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.tvWalkerName, "field 'tvWalkerName'");
    target.tvWalkerName = finder.castView(view, R.id.tvWalkerName, "field 'tvWalkerName'");
    view = finder.findRequiredView(source, R.id.tvWalkerRating, "field 'tvWalkerRating'");
    target.tvWalkerRating = finder.castView(view, R.id.tvWalkerRating, "field 'tvWalkerRating'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    // tvTitleLeft is wired only for clicks; no field stores it.
    view = finder.findRequiredView(source, R.id.tvTitleLeft, "method 'tvTitleLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.tvTitleLeft(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnFeedback, "method 'btnFeedback'");
    // The debouncing listener drops a repeated tap that arrives during dispatch of the previous
    // one, so one quick double tap sends one rating.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.btnFeedback(p0);
        }
      });
  }

  /**
   * Only the stored fields are cleared; the listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivWalkerPortrait = null;
    target.tvWalkerName = null;
    target.tvWalkerRating = null;
    target.ratingBar = null;
  }
}

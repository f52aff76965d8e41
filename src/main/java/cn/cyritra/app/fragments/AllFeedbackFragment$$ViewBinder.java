/*
 * Binds AllFeedbackFragment's annotated fields and click methods to views through Butter Knife.
 * bind finds each view by id in the source and casts it into the matching target field. It then
 * attaches click listeners that forward to the target's tvTitleLeft and btnFeedback methods.
 * unbind clears the five view fields, and must run before the views are released.
 */
package cn.cyritra.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.R;

public class AllFeedbackFragment$$ViewBinder<T extends cn.cyritra.app.fragments.AllFeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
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
    view = finder.findRequiredView(source, R.id.tvTitleLeft, "method 'tvTitleLeft'");
    // A debouncing listener drops a second click that arrives before the main thread has run
    // again, so a double tap sends one rating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.tvTitleLeft(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnFeedback, "method 'btnFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnFeedback(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.tvTitle = null;
    target.ivWalkerPortrait = null;
    target.tvWalkerName = null;
    target.tvWalkerRating = null;
    target.ratingBar = null;
  }
}

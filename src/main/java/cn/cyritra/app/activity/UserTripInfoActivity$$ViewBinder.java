package cn.cyritra.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

/**
 * Binds only tvTitle and btnSubmit. findRequiredView throws if either id is missing from the
 * layout.
 */
public class UserTripInfoActivity$$ViewBinder<T extends cn.cyritra.app.activity.UserTripInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    }

    @Override 
    public void unbind(
        T target
    ) {
        // Clears the bound views so they are not held after unbind.
        target.tvTitle = null;
        target.btnSubmit = null;
    }
}

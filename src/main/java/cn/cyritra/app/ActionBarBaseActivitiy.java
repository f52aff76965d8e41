package cn.cyritra.app;

import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;

/**
 * Base of the older screens that keep the action bar (their theme has one): base.BaseActivity,
 * which binds the views on setContentView, and the HttpRequester listener.
 */
public abstract class ActionBarBaseActivitiy extends BaseActivity implements AsyncTaskCompleteListener {

    protected abstract boolean isValidate();

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
    }
}

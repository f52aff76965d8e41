/*
 * Reports the press, release and cancel phases of touches on this RelativeLayout to one BuySound
 * callback, passing the raw MotionEvent action code. setBuySoundListener stores the callback, and
 * it is read on each matching touch, so it must be set before the first down, up or cancel event
 * reaches the view.
 */
package cn.cyritra.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BuySoundRelativeLayout extends RelativeLayout {
    private BuySound buySoundListener;

    public void setBuySoundListener(BuySound buySoundListener) {
        this.buySoundListener = buySoundListener;
    }

    public BuySoundRelativeLayout(Context context) {
        super(context);
    }

    public BuySoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuySoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true for every event makes this view claim the whole gesture, so it keeps
     * receiving the later up or cancel; moves and any other actions reach no callback.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                buySoundListener.ViewState(action);
                break;
            case MotionEvent.ACTION_UP:
                buySoundListener.ViewState(action);
                break;
            case MotionEvent.ACTION_CANCEL:
                buySoundListener.ViewState(action);
                break;
        }
        return true;
    }
    public interface BuySound{
        public void ViewState(int state);
    }
}

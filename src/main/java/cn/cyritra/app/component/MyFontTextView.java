package cn.cyritra.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView of the older track screen (the font is the system's).
 */
public class MyFontTextView extends TextView {

    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

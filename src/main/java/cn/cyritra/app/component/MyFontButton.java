package cn.cyritra.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button of the older map screen (the font is the system's).
 */
public class MyFontButton extends Button {

    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

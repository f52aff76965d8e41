// Stand-in for CircularImageView: a plain ImageView (no round clipping).
package com.mikhaellopez.circularimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {
    public CircularImageView(Context context) { super(context); }
    public CircularImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}

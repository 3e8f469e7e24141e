/* Stand-in for the mini-app container's round image view: an ImageView whose picture is clipped to a circle (the account SDK stand-in's CircleImageView does the clipping). */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ali.user.mobile.ui.widget.CircleImageView;

public class WMLRoundImageView extends CircleImageView {

    public WMLRoundImageView(Context context) {
        super(context);
    }

    public WMLRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

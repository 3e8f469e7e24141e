/* Stand-in for the WeApp engine's basic image view: a plain ImageView that scales its picture to fill. */
package com.taobao.weapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WeBasicImageview extends ImageView {

    public WeBasicImageview(Context context) {
        this(context, null);
    }

    public WeBasicImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }
}

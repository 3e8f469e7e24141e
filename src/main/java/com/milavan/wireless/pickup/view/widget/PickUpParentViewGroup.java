/*
 * Provides a RelativeLayout container with a stored display mode from 1 to 3, whose setCurrentMode
 * records the mode and then sets a fixed background drawable on the UI thread through
 * UIThreadUtil. onDraw and setCurrentMode first read the static $ipChange hook and, when it is
 * set, pass the call to its ipc$dispatch instead of running the local body.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.UIThreadUtil;

public class PickUpParentViewGroup extends RelativeLayout {
    public static transient volatile IpChange $ipChange = null;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    private int currentMode = 1;
    private Paint mPaint = new Paint();

    public PickUpParentViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PickUpParentViewGroup(Context context) {
        this(context, (AttributeSet) null);
    }

    public PickUpParentViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDraw(canvas);
        } else {
            ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
        }
    }

    /**
     * The mode is stored on the calling thread, while the background change is posted to the UI
     * thread because views may only be changed there.
     */
    public void setCurrentMode(@IntRange(from = 1, to = 3) int currentMode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.currentMode = currentMode;
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The same drawable is set for every mode; currentMode is not read when
                        // choosing it.
                        PickUpParentViewGroup.this.setBackgroundResource(R.drawable.bg_pick_up_new);
                    } else {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("14604aa2", new Object[]{this, new Integer(currentMode)});
    }
}

/*
 * Makes a ViewPager whose height follows its content. onMeasure measures every current child with
 * unconstrained height and keeps the largest height. It then passes that height as an exact spec
 * to the normal ViewPager measure. While $ipChange is set, measuring is forwarded to it instead,
 * and ipc$super lets that handler reach the base onMeasure.
 */
package com.milavan.wireless.smart_im.ui.chat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WrapContentHeightViewPager extends ViewPager {
    /**
     * Null unless assigned; when set, onMeasure forwards its whole call to it.
     */
    public static transient volatile IpChange $ipChange;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Sizes the pager to the height of its tallest child.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        // The instanceof test is false for null, so the measuring below runs only when no handler
        // is set.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        int maxHeight = 0;
        for (int index = 0; index < getChildCount(); ++index) {
            View child = getChildAt(index);
            // Height mode 0 (unspecified) lets each child report its full natural height under the
            // pager's width spec.
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredHeight = child.getMeasuredHeight();
            if (measuredHeight > maxHeight)
                maxHeight = measuredHeight;
        }
        // Example: children of 120 and 300 pixels give an exact height of 300; with no children
        // the pager gets height 0.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, 1073741824));
    }

    // Instant-reload entry point for calling super methods by name hash.
    public static Object ipc$super(WrapContentHeightViewPager pager, String methodName, Object... args)
            throws InstantReloadException {
        // Any other method name throws, so onMeasure is the only call routed here.
        if (methodName.hashCode() != 650865254) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/smart_im/ui/chat/widget/WrapContentHeightViewPager"));
        }
        // args must hold the width spec and then the height spec, each a Number.
        pager.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

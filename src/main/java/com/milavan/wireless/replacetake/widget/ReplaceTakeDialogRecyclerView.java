/*
 * A RecyclerView whose measured height can be capped, either by the maxHeight style attribute or
 * in code. When the parent offers more height than the cap, onMeasure swaps in an AT_MOST spec at
 * the cap; otherwise it measures normally. onMeasure forwards to ipc$dispatch when the static
 * $ipChange is non-null.
 */
package com.milavan.wireless.replacetake.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class ReplaceTakeDialogRecyclerView extends RecyclerView {

    public transient static volatile IpChange $ipChange;
    /**
     * -1 means no cap; it is also the fallback when the layout gives no maxHeight.
     */
    private int mMaxHeight = -1;

    public ReplaceTakeDialogRecyclerView(Context context) {
        this(context, null);
    }

    public ReplaceTakeDialogRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceTakeDialogRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReplaceTakeDialogRecyclerView);
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.ReplaceTakeDialogRecyclerView_maxHeight, mMaxHeight);
        typedArray.recycle();
    }

    /**
     * Caps the height as the maxHeight attribute does; -1 removes the cap.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Without a new layout pass, the old cap would stay in effect until something else
        // triggers measuring.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            int heightSize = MeasureSpec.getSize(heightSpec);
            // Example: with a cap of 300 px, a parent spec of EXACTLY 800 becomes AT_MOST 300, so
            // the list wraps its content up to 300 px. A parent spec of size 250 passes through
            // unchanged, mode included.
            if (mMaxHeight != -1 && heightSize > mMaxHeight) {
                int maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
                super.onMeasure(widthSpec, maxHeightMeasureSpec);
            } else {
                super.onMeasure(widthSpec, heightSpec);
            }
        } else {
            change.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthSpec), new Integer(heightSpec)});
        }
    }

    // 供热更新调用父类方法，只转发 onMeasure
    public static Object ipc$super(ReplaceTakeDialogRecyclerView view, String methodKey, Object... args)
            throws InstantReloadException {
        if (methodKey.hashCode() != 650865254) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()),
                    "com/milavan/wireless/replacetake/widget/ReplaceTakeDialogRecyclerView"));
        }
        // The arguments arrive boxed in the Object array, so they are unboxed through Number
        // before the superclass call.
        view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
    }

    private void super$onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }


}

/*
 * A FrameLayout that carries a component id. The id is set directly by the two-argument
 * constructor or read from the component_app_id styleable attribute when the view is inflated from
 * XML. Subclasses read the protected mComponentId right after their super constructor returns, so
 * the id must be filled in during construction.
 */
package com.alipay.mobile.paladin.component.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alipay.mobile.paladin.component.R;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

/**
 * 带有组件功能的 Layout
 */
public class PldComponentLayout extends FrameLayout {
    private static final String TAG = "PldComponents:PldComponentLayout";
    /**
     * 组件id(appId)
     * <p>
     * component id.
     */
    protected String mComponentId;

    /**
     * This path skips XML attributes entirely. The id is exactly what the caller passes, including
     * null.
     */
    public PldComponentLayout(Context context, String componentId) {
        super(context);
        this.mComponentId = componentId;
    }

    public PldComponentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public PldComponentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PldComponentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    public String getComponentId() {
        return mComponentId;
    }

    /**
     * init attributes set in xml
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Any exception while reading attributes is logged and swallowed, which leaves
        // mComponentId null.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PldComponentLayout);
            // If the attribute is not set in XML, getString returns null and the id stays null.
            mComponentId = typedArray.getString(R.styleable.PldComponentLayout_component_app_id);
            typedArray.recycle();
        } catch (Exception e) {
            PaladinLogger.e(TAG, "initAttrs mComponentId failed");
        }

    }
}

/*
 * Shows a feed action inflated from a layout into this LinearLayout: a text button inside an
 * operation area. Callers set the button text with setContent. setHighLight switches to the
 * highlighted background and white text, and setLeftDrawable puts an icon to the left of the text.
 * Every constructor inflates first, so the two views exist before any setter runs.
 */
package com.taobao.cainiao.logistic.ui.view.feedview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

public class LogisticDetailFeedOperationView extends LinearLayout {

    private TextView mButton;
    private ViewGroup mOperationArea;

    public LogisticDetailFeedOperationView(Context context) {
        super(context);
        initView(context);
    }

    public LogisticDetailFeedOperationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogisticDetailFeedOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout to this view and returns this, so
        // the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.logistic_detail_feed_opteration_view_1, this);
        mButton = ((TextView) view.findViewById(R.id.logistic_detail_feed_operation_button));
        mOperationArea = ((ViewGroup) view.findViewById(R.id.logistic_detail_feed_operation_area));
    }

    public void setContent(String content) {
        mButton.setText(content);
    }

    /**
     * 开启高亮
     */
    public void setHighLight(boolean isHighlight) {
        // Passing false changes nothing, so an earlier highlight is not undone.
        if (isHighlight) {
            mOperationArea.setBackgroundResource(R.drawable.logistic_detail_feeds_operation_view_background);
            // Opaque white, as ARGB.
            mButton.setTextColor(0xffffffff);
        }
    }

    public void setLeftDrawable(Drawable drawable) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. The drawable must not be null, because it is used here before being
        // passed on.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mButton.setCompoundDrawables(drawable, null, null, null);
    }

}

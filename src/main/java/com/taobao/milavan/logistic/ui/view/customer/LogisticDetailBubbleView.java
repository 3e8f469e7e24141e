/*
 * Shows a speech-bubble view with a text and an arrow. setText hides the view for null or empty
 * text; otherwise it shows the view, sets the text and paints the arrow in the shared stroke
 * color.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.cainiao.logistic.ui.view.customer.ArrowView;

/**
 * 物流详情 气泡View
 */

public class LogisticDetailBubbleView extends LinearLayout {

    private Context mContext;
    private TextView contentTextView;

    private ArrowView arrowView;
    public LogisticDetailBubbleView(Context context) {
        this(context,null);
    }

    public LogisticDetailBubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailBubbleView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_bubble_view_layout, this);
        contentTextView = (TextView) findViewById(R.id.content_textview);
        // The arrow lives in this layout under the pointer id and is recolored on each non-empty
        // setText.
        arrowView = (ArrowView) findViewById(R.id.pointer_imageview);

    }

    public void setText(String text) {

        if(TextUtils.isEmpty(text)){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            contentTextView.setText(text);

            // The color is read from resources on every call, so the arrow always matches the
            // current stroke color resource.
            arrowView.setPaintColor(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
        }
    }
}

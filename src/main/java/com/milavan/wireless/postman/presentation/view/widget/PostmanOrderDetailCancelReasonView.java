/*
 * Shows a cancel reason with an optional tip. The tip starts hidden and becomes visible only once
 * setTip gets non-empty text; nothing in this class hides it again.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppResources;

public class PostmanOrderDetailCancelReasonView extends LinearLayout {

    private TextView reasonTextView;
    private TextView mTipTextView;

    public PostmanOrderDetailCancelReasonView(Context context) {
        this(context, null);
    }

    public PostmanOrderDetailCancelReasonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostmanOrderDetailCancelReasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.postman_order_detail_cancel_reason_layout, this);
        reasonTextView = (TextView) findViewById(AppResources.ViewIds.cancel_reason);

        mTipTextView = (TextView) findViewById(AppResources.ViewIds.tip_reason_textview);
        // Hidden from the start, so an order with no tip shows no empty line.
        mTipTextView.setVisibility(GONE);
    }

    /**
     * Unlike setTip, this sets any value as given, so null or empty text clears the reason.
     */
    public void setReason(CharSequence reason) {
        reasonTextView.setText(reason);
    }

    /**
     * Empty or null input is ignored and leaves both the visibility and the text as they were.
     */
    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            mTipTextView.setVisibility(VISIBLE);
            mTipTextView.setText(tip);
        }
    }
}

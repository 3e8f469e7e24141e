/*
 * Terms-agreement row made of a check box and a protocol text. The host sets the text, listens for
 * taps on the text and for check changes, and can read the box's state at any time.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppResources;

public class PostmanOrderProtocolView extends LinearLayout {

    private TextView mProtocolTextView;
    private CheckBox checkBox;

    public PostmanOrderProtocolView(Context context) {
        this(context, null);
    }

    public PostmanOrderProtocolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostmanOrderProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.postman_order_protocol, this);

        checkBox = (CheckBox) findViewById(AppResources.ViewIds.protocol_check_box);
        mProtocolTextView = (TextView) findViewById(AppResources.ViewIds.protocol_text_view);
    }

    public void setProtocolTextView(String protocolText) {
        mProtocolTextView.setText(protocolText);
    }

    /**
     * Reads the box's state at the moment of the call; nothing is cached.
     */
    public boolean isProtocolChecked() {
        return checkBox.isChecked();
    }

    /**
     * A null listener is ignored, so an earlier handler on the text cannot be removed this way.
     */
    public void setOnProtocolClickListener(OnClickListener protocolClickListener) {
        if (protocolClickListener != null) {
            mProtocolTextView.setOnClickListener(protocolClickListener);
        }
    }

    /**
     * Unlike the text listener, null here clears the check-change listener.
     */
    public void setOnCheckBoxListener(CompoundButton.OnCheckedChangeListener onCheckBoxListener) {
        checkBox.setOnCheckedChangeListener(onCheckBoxListener);
    }
}

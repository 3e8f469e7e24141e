/*
 * Compound view that inflates a layout holding a checkbox and a text label for the courier order
 * agreement. Callers set the label text, attach a click listener to the label, listen for checkbox
 * changes and read whether the box is ticked. The two child views are looked up once after
 * inflation and reused by every setter.
 */
package com.milavan.wireless.ggcabinet.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

/**
 * Title: 快递员下单协议的view
 * <p/>
 * Description: PostmanOrderProtocolView
 * </p>
 */
public class PostmanOrderProtocolView extends LinearLayout {

    private CheckBox protocolCheckBox;
    private TextView protocolTextView;

    public PostmanOrderProtocolView(Context context) {
        this(context, null);
    }

    public PostmanOrderProtocolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain into this one, so the layout is inflated exactly once
     * whichever constructor the platform or code calls.
     */
    public PostmanOrderProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as parent attaches the layout's children here, which is why the
        // findViewById lookups that follow can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.postman_order_protocol, this);
        protocolCheckBox = (CheckBox) findViewById(R.id.protocol_check_box);
        protocolTextView = (TextView) findViewById(R.id.protocol_text_view);
    }

    public void setProtocolTextView(String text) {
        protocolTextView.setText(text);
    }

    public boolean isCheckBoxChecked() {
        return protocolCheckBox.isChecked();
    }

    /**
     * A null listener is ignored, so any listener already on the label stays in place.
     */
    public void setOnProtocolClickListener(View.OnClickListener listener) {
        if (listener != null) {
            protocolTextView.setOnClickListener(listener);
        }
    }

    /**
     * Unlike the label listener, null is passed straight through, which removes the current
     * checkbox listener.
     */
    public void setOnCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        protocolCheckBox.setOnCheckedChangeListener(listener);
    }
}

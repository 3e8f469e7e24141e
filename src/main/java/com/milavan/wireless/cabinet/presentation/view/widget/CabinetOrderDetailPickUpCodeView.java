/*
 * Shows an order's pick-up code with its label and a tip line, and inflates its own layout in the
 * constructor. resetToCancelledState swaps this display for a cancelled-order message with no
 * code.
 */
package com.milavan.wireless.cabinet.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppResources;

public class CabinetOrderDetailPickUpCodeView extends RelativeLayout {

    private TextView pickUpCodeLabelView;
    private TextView pickUpCodeView;
    private TextView mTipTextView;

    public CabinetOrderDetailPickUpCodeView(Context context) {
        this(context, null);
    }

    public CabinetOrderDetailPickUpCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CabinetOrderDetailPickUpCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with this view as the root, so the three children can be found on it right
        // afterwards.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.cabinet_order_detail_pick_up_code_layout, this);
        this.pickUpCodeLabelView = (TextView) findViewById(AppResources.ViewIds.pick_up_code_label_textview);
        this.pickUpCodeView = (TextView) findViewById(AppResources.ViewIds.pick_up_code_textview);
        this.mTipTextView = (TextView) findViewById(AppResources.ViewIds.pick_up_code_tip_textview);
    }

    public void resetToCancelledState () {
        pickUpCodeLabelView.setVisibility(View.GONE);
        pickUpCodeView.setVisibility(View.GONE);

        // Passing 0 as the anchor removes the BELOW rule, so the tip is no longer placed under the
        // code views hidden above.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTipTextView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        mTipTextView.setLayoutParams(layoutParams);
        // The size comes from getDimensionPixelSize, which returns pixels, hence the PX unit.
        mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize
                (AppResources.DimenIds.d2_text_size));
        // After this, setPickUpTip still replaces the text, but the code views stay hidden.
        mTipTextView.setText(AppResources.StringIds.cabinet_order_detail_cancel_by_postman_with_no_pick_up_code);
    }

    public void setPickUpCode(String pickUpCode) {
        pickUpCodeView.setText(pickUpCode);
    }

    public void setPickUpTip(String pickUpTip) {
        mTipTextView.setText(pickUpTip);
    }
}

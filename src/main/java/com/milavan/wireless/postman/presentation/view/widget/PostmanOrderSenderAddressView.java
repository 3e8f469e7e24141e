/*
 * Sender variant of the order address view: it adds only the setIcon override, which puts the
 * given drawable resource straight into the inherited icon image view.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PostmanOrderSenderAddressView extends BasePostmanOrderAddressView{
    public PostmanOrderSenderAddressView(Context context) {
        this(context, null);
    }

    public PostmanOrderSenderAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostmanOrderSenderAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setIcon(int drawableId) {
        iconImageView.setImageResource(drawableId);
    }
}

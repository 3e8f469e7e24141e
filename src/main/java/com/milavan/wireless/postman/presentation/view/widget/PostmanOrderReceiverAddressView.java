/*
 * Receiver-address row that reuses the base address layout and sets its icon from a drawable
 * resource.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PostmanOrderReceiverAddressView extends BasePostmanOrderAddressView {

    public PostmanOrderReceiverAddressView(Context context) {
        this(context, null);
    }

    public PostmanOrderReceiverAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostmanOrderReceiverAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Relies on the base constructor having already found iconImageView, which happens before any
     * caller can reach this method.
     */
    @Override
    public void setIcon(int resId) {
        iconImageView.setImageResource(resId);
    }
}

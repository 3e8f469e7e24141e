/*
 * Receives the service picked in the aging choice dialog and writes it back into the aging choice
 * text view as display text plus a type tag. It then calls controlChoosePostmanShow on the
 * fragment.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$11$1 implements AgingChoiceFragment.ServiceSelectListener
{
    /**
     * The click listener that opened the dialog, used to reach the fragment.
     */
    final PostmanOrderFragmentV2$11 clickListener;
    
    PostmanOrderFragmentV2$11$1(final PostmanOrderFragmentV2$11 clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onServiceSelected(final OrderServiceInfo orderServiceInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Type "0" shows the bare title; the tag keeps the type string so the next opening of the
        // dialog passes it back as serviceType.
        if ("0".equals(orderServiceInfo.serviceType)) {
            this.clickListener.orderFragment.mAgingChoiceTextView.setText((CharSequence)orderServiceInfo.serviceShowTitle);
            this.clickListener.orderFragment.mAgingChoiceTextView.setTag((Object)"0");
        }
        else {
            // Types "3" and "4" set their tag; any other type keeps the previous tag but still
            // shows the priced text.
            if ("3".equals(orderServiceInfo.serviceType)) {
                this.clickListener.orderFragment.mAgingChoiceTextView.setTag((Object)"3");
            }
            else if ("4".equals(orderServiceInfo.serviceType)) {
                this.clickListener.orderFragment.mAgingChoiceTextView.setTag((Object)"4");
            }
            // Example: title T with servicePrice 5 gives "T " followed by the
            // postman_service_price_add format with "5" substituted.
            final String s = orderServiceInfo.serviceShowTitle + " " + String.format(this.clickListener.orderFragment.getResources().getString(R.string.postman_service_price_add), String.valueOf(orderServiceInfo.servicePrice));
            this.clickListener.orderFragment.mAgingChoiceTextView.setText((CharSequence)s);
        }
        // Called for every selection, after both the text and the tag have been updated.
        this.clickListener.orderFragment.controlChoosePostmanShow();
    }
}

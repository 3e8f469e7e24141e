/*
 * Positive-button handler for an unfinished-order prompt: it wraps the order id in a serializable
 * exchange object stored under the key take_order, then navigates by URI to the take-order screen.
 */
package com.milavan.wireless.mvp.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.utils.navigation.Nav;

class WVWebviewActivity$2 implements DialogInterface.OnClickListener {
    final WVWebviewActivity activity;
    final String orderId;

    WVWebviewActivity$2(WVWebviewActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PostmanTakeOrderActivity.TakeOrderExchange takeOrderExchange = new PostmanTakeOrderActivity.TakeOrderExchange();
                                takeOrderExchange.orderId = orderId;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("take_order", takeOrderExchange);
                                // Nav carries the bundle as extras on this navigation, so the
                                // order id reaches the target only through the take_order entry.
                                Nav.from(activity.getActivity()).withExtras(bundle).toUri("guoguo://go/postman_take_order");
                            }
}

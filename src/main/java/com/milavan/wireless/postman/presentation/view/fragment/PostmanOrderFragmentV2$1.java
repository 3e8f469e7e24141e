/*
 * Rolls the freight text view between two strings kept in the fragment's rollData map. Each
 * message with what 1 carries the key to show; handling it sets that text and queues the other key
 * 2.5 seconds later on the fragment's rollHandler. So one starting message keeps the loop going
 * until a message is not handled.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$1 extends Handler {
    /**
     * Fragment whose views and rollData this handler reads, held for the handler's lifetime.
     */
    final PostmanOrderFragmentV2 orderFragment;
    
    PostmanOrderFragmentV2$1(final PostmanOrderFragmentV2 orderFragment) {
        this.orderFragment = orderFragment;
    }
    
    // Alternates the freight text between price and coupon every 2.5 seconds
    @Override
    public void handleMessage(final Message message) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Messages with any other code are ignored.
        if (1 == message.what) {
            try {
                // Example: obj "price" shows rollData's price text and queues "coupon"; that
                // message shows the coupon text and queues "price" again, so the text flips every
                // 2500 ms.
                if ("price".equals(message.obj.toString())) {
                    this.orderFragment.mFreightAndCouponTextView.setText((CharSequence)this.orderFragment.rollData.get("price"));
                    this.orderFragment.rollHandler.sendMessageDelayed(this.orderFragment.rollHandler.obtainMessage(1, (Object)"coupon"), 2500L);
                }
                else if ("coupon".equals(message.obj.toString())) {
                    this.orderFragment.mFreightAndCouponTextView.setText((CharSequence)this.orderFragment.rollData.get("coupon"));
                    this.orderFragment.rollHandler.sendMessageDelayed(this.orderFragment.rollHandler.obtainMessage(1, (Object)"price"), 2500L);
                }
            }
            catch (Throwable t) {
                // ignored
            }
        }
    }
}

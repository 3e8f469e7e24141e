package com.milavan.wireless.feedbackV2.component.nps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The NPS survey as a card of the pickup package list; closing the card hides it.
 */
public class NpsViewForPickupPage extends NpsView {

    public NpsViewForPickupPage(Context context) {
        super(context);
    }

    public NpsViewForPickupPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeFeedback() {
        setVisibility(GONE);
    }
}

package com.taobao.milavan.logistic.business;

import android.content.Context;

/**
 * Sends the user's rating of a package's delivery (the logistic SDK's FeedbackSubmitter under the
 * app's business package).
 */
public class FeedbackSubmitter extends com.taobao.cainiao.logistic.business.FeedbackSubmitter {

    public FeedbackSubmitter(Context context) {
        super(context);
    }
}

/*
 * Holds the research code under which CommonFeedbackManager registers its default card view
 * strategy.
 */
package com.milavan.wireless.feedback;

import com.android.alibaba.ip.runtime.IpChange;

public class FeedbackConstants {
    public static transient volatile IpChange $ipChange;

    public static final String SATISFACTION_CODE = "GUOGUO_SATISFA_CODE";
}

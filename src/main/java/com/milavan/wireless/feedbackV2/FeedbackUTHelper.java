/*
 * Sends user-tracking events for an NPS feedback card: one display event and two click events
 * (answer, close), each named by the card prefix plus a fixed suffix and logged under the page
 * name. All three share one parameter builder.
 */
package com.milavan.wireless.feedbackV2;

import android.text.TextUtils;

import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.feedbackV2.entity.FeedbackDataFromACCS;

import java.util.HashMap;

public class FeedbackUTHelper {

    private String pageName;
    private String cardPrefix;
    private FeedbackDataFromACCS feedbackData;

    public FeedbackUTHelper(String pageName, String cardPrefix, FeedbackDataFromACCS feedbackData) {
        this.pageName = pageName;
        this.cardPrefix = cardPrefix;
        this.feedbackData = feedbackData;
    }

    public void userTrackDisplay() {
        // For example, prefix "home" gives the event name "home_card_nps_display".
        MilavanStatistics.trackDisplay(pageName, cardPrefix + "_card_nps_display", getUserTrackParam());
    }

    public void userTrackClick() {
        MilavanStatistics.ctrlClick(pageName, cardPrefix + "_card_nps_answer", getUserTrackParam());
    }

    public void userTrackClose() {
        MilavanStatistics.ctrlClick(pageName, cardPrefix + "_card_nps_close", getUserTrackParam());
    }

    /**
     * Builds a new map on each call. It holds only "userToken", and is left empty when the
     * feedback data or its token is null or empty, so events are still sent without it.
     */
    private HashMap<String, String> getUserTrackParam() {
        HashMap<String, String> params = new HashMap<>();
        if (feedbackData == null || TextUtils.isEmpty(feedbackData.userToken)) {
            return params;
        }
        params.put("userToken", feedbackData.userToken);
        return params;
    }

}

package com.milavan.wireless.ads.bean;

import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A new-detail page's ad feedback report as its script sends it: the action (e.g. "CLICK",
 * "EXPOSURE"), the feedback URLs to call, and the values to put into them.
 */
public class NewDetailItemFeedbackUrlData {

    private String action;
    private List<CNAdxFeedbackUrlContent> feedbackURLs = new ArrayList<>();
    private HashMap<String, String> replaceArgs;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<CNAdxFeedbackUrlContent> getFeedbackURLs() {
        return feedbackURLs;
    }

    public void setFeedbackURLs(List<CNAdxFeedbackUrlContent> feedbackURLs) {
        this.feedbackURLs = feedbackURLs;
    }

    public HashMap<String, String> getReplaceArgs() {
        return replaceArgs;
    }

    public void setReplaceArgs(HashMap<String, String> replaceArgs) {
        this.replaceArgs = replaceArgs;
    }
}

package com.milavan.wireless.feedbackV2.entity;

import java.util.List;

/**
 * A survey as the survey service sends it: the ids to answer with, whether to end on a thank-you
 * page, and its pages (one question each, with the answers to choose from).
 */
public class FeedbackDataFromACCS {
    public String viewMarkUUID;
    public String downPushUUID;
    public String userToken;
    public String principalId;
    public String bizNo;
    public boolean showEndOfQuestPage;
    public List<FeedbackPageInfo> pages;

    public static class FeedbackPageInfo {
        /** nps-bar, satisfaction-level, single-selection or multi-selection. */
        public String pageType;
        public String questionCode;
        public String title;
        public ContentInfo contentInfo;
    }

    public static class ContentInfo {
        public List<QuestionMetaItem> dataList;
    }

    public static class QuestionMetaItem {
        public String title;
        public String answerCode;
        public String imageURL;
    }
}

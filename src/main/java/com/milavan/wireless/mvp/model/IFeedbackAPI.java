package com.milavan.wireless.mvp.model;

/**
 * The calls of FeedbackAPIImpl, as its callers reach it.
 */
public interface IFeedbackAPI {

    void doFeed(String content,FeedAppInfo appInfo);

    /**
     * The app and device facts sent with a feedback, one field each of the joined app info.
     */
    class FeedAppInfo {
        public String appVersion;
        public String osVersion;
        public String osModel;
        public String cityName;
        public String netEnv;
        public int screenWidth;
        public int screenHeight;
        public String netIp;
        public String appName;
        public String browserName;
        public String machineID;
        public boolean isBrief;
    }
}

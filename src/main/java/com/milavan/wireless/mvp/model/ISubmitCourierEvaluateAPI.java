package com.milavan.wireless.mvp.model;

/**
 * The calls of SubmitCourierEvaluateAPI, as its callers reach it.
 */
public interface ISubmitCourierEvaluateAPI {

    void submitCourierEvaluate(String orderId,String moodId, String moodValue, String selectTags);
}

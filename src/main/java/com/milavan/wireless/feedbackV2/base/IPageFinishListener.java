package com.milavan.wireless.feedbackV2.base;

import com.milavan.wireless.feedbackV2.entity.QuestionResult;

/**
 * Told when the user has answered the question of a survey page.
 */
public interface IPageFinishListener {
    void onPageFinish(QuestionResult questionResult);
}

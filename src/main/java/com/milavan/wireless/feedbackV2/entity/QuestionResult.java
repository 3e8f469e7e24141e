package com.milavan.wireless.feedbackV2.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's answer to one survey question: the question and the answers chosen.
 */
public class QuestionResult {
    public String questionCode;
    public List<AnswerResult> ansRequestList = new ArrayList<AnswerResult>();

    public static class AnswerResult {
        public String answerCode;
        public String answerContent;

        public AnswerResult(String answerCode, String answerContent) {
            this.answerCode = answerCode;
            this.answerContent = answerContent;
        }
    }
}

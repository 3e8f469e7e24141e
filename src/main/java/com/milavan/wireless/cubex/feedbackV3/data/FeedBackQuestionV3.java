package com.milavan.wireless.cubex.feedbackV3.data;

import java.util.List;

/**
 * One question of a light survey, its answers, and whether it has been answered.
 */
public class FeedBackQuestionV3 {
    public String questionCode;
    public boolean isSelect;
    public List<FeedBackAnswerV3> answerDTOList;

    /** One answer: chosen or not, the question it leads to, and a complaint page it offers. */
    public static class FeedBackAnswerV3 {
        public String answerCode;
        public String title;
        public boolean isSelect;
        public String nextQuestionCode;
        public String complaintUrl;
    }
}

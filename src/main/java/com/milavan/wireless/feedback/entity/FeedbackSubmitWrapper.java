/*
 * Groups a user's answers by question and builds a FeedbackSubmitData from them, adding the token,
 * research code and source taken from a FeedbackData. setFeedbackData and addAnswer may be called
 * in any order and any number of times before buildSubmitData. The build reads the collected
 * answers but never clears them, so a second build includes everything added so far.
 */
package com.milavan.wireless.feedback.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackSubmitWrapper {
    public static transient volatile IpChange $ipChange;
    /**
     * The LinkedHashMap keeps questions in the order of their first answer. Keys are matched by
     * QuestionBean's equals and hashCode, so equal questions share one answer list.
     */
    private Map<FeedbackData.QuestionBean, List<FeedbackData.AnswerBean>> answerMap = new LinkedHashMap<>();
    /**
     * May stay null; the built data then has no token, research code or source set.
     */
    private FeedbackData feedbackData;

    public FeedbackSubmitWrapper() {

    }

    public void setFeedbackData(FeedbackData feedbackData) {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             change.ipc$dispatch("b.(Lcom/milavan/wireless/feedback/entity/FeedbackData;)V", new Object[]{this, feedbackData});
             return;
         }

        this.feedbackData = feedbackData;
    }

    public void addAnswer(FeedbackData.QuestionBean question, FeedbackData.AnswerBean answer) {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             change.ipc$dispatch("a.(Lcom/milavan/wireless/feedback/entity/FeedbackData$QuestionBean;Lcom/milavan/wireless/feedback/entity/FeedbackData$AnswerBean;)V", new Object[]{this, question, answer});
             return;
         }

        // A null question or answer is dropped without notice, and the same answer added twice is
        // kept twice.
        if (question == null || answer == null) {
            return;
        }

        // A question's list is created on its first answer, so every list stored by this method
        // holds at least one answer.
        List<FeedbackData.AnswerBean> answerList = answerMap.get(question);
        if (answerList == null) {
            answerList = new ArrayList<>();
            answerMap.put(question, answerList);
        }

        answerList.add(answer);
    }

    public FeedbackSubmitData buildSubmitData() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return (FeedbackSubmitData)change.ipc$dispatch("a.()Lcom/milavan/wireless/feedback/entity/FeedbackSubmitData;", new Object[]{this});
         }

        FeedbackSubmitData submitData = new FeedbackSubmitData();
        if (feedbackData != null) {
            submitData.setUserToken(feedbackData.getUserToken());
            submitData.setResearchCode(feedbackData.getResearchCode());
            submitData.setSourceFrom(feedbackData.sourceFrom);
        }

        // The list is attached before it is filled, so with no answers the result carries an empty
        // list rather than null.
        List<FeedbackSubmitData.SubmitQueRequestListBean> submitQueRequestList = new ArrayList<>();
        submitData.setSubmitQueRequestList(submitQueRequestList);

        // Example: Q1 given A1 and A2, then Q2 given A3, yields two entries in that order: Q1 with
        // the answer codes of A1 and A2, then Q2 with the code of A3.
        for (Map.Entry<FeedbackData.QuestionBean, List<FeedbackData.AnswerBean>> entry : answerMap.entrySet()) {
            FeedbackData.QuestionBean question = entry.getKey();
            List<FeedbackData.AnswerBean> answerList = entry.getValue();

            if (question == null || answerList == null || answerList.isEmpty()) {
                continue;
            }

            FeedbackSubmitData.SubmitQueRequestListBean questionBundle = new FeedbackSubmitData.SubmitQueRequestListBean();
            questionBundle.setQuestionCode(question.getQuestionCode());

            List<FeedbackSubmitData.AnsRequestListBean> ansRequestList = new ArrayList<>();
            questionBundle.setAnsRequestList(ansRequestList);

            for (FeedbackData.AnswerBean answer : answerList) {
                FeedbackSubmitData.AnsRequestListBean answerBundle = new FeedbackSubmitData.AnsRequestListBean();
                answerBundle.setAnswerCode(answer.getAnswerCode());
                ansRequestList.add(answerBundle);
            }

            submitQueRequestList.add(questionBundle);
        }


        return submitData;
    }
}

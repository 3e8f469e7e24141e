/*
 * Collects a user's answers per question and then sends them as one FeedbackSubmitData through
 * FeedbackApi.submitFeedback. Callers use create, then chain addAnswer any number of times, then
 * call submit or submitWithListener. Each submit rebuilds the payload from the current answers.
 * The map is never cleared, so submitting twice sends the accumulated answers twice. Each method
 * first checks the static $ipChange field and forwards to ipc$dispatch when it is set.
 */
package com.milavan.wireless.feedback.datasource;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.feedback.entity.FeedbackSubmitData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopListener;

public class FeedbackSubmitHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * A LinkedHashMap keeps questions in the order of their first answer. Answers are grouped by
     * the map's key equality on QuestionBean.
     */
    private Map<FeedbackData.QuestionBean, List<FeedbackData.AnswerBean>> answersByQuestion = new LinkedHashMap();
    private FeedbackData feedbackData;

    public static FeedbackSubmitHelper create(FeedbackData feedbackData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackSubmitHelper) ipChange.ipc$dispatch("fb14b17e", new Object[]{feedbackData});
        }
        return new FeedbackSubmitHelper(feedbackData);
    }

    /**
     * A null feedbackData is accepted here; buildSubmitData then leaves the token, research code
     * and source unset.
     */
    private FeedbackSubmitHelper(FeedbackData feedbackData) {
        this.feedbackData = feedbackData;
    }

    /**
     * A null question or a null answer is silently ignored. Duplicates are kept:
     * addAnswer(q1,a1).addAnswer(q2,b1).addAnswer(q1,a1) yields q1→[a1,a1] and q2→[b1].
     */
    public FeedbackSubmitHelper addAnswer(FeedbackData.QuestionBean questionBean, FeedbackData.AnswerBean answerBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackSubmitHelper) ipChange.ipc$dispatch("fd9dc96a", new Object[]{this, questionBean, answerBean});
        }
        if (questionBean != null && answerBean != null) {
            answersFor(questionBean).add(answerBean);
        }
        return this;
    }

    /**
     * Get-or-create. The new list is stored in the map before it is returned, so the next answer
     * for the same question is appended to this same list.
     */
    private List<FeedbackData.AnswerBean> answersFor(FeedbackData.QuestionBean questionBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("dcfd6531", new Object[]{this, questionBean});
        }
        List<FeedbackData.AnswerBean> list = this.answersByQuestion.get(questionBean);
        if (list != null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        this.answersByQuestion.put(questionBean, arrayList);
        return arrayList;
    }

    /**
     * Submits with a null listener; FeedbackApi still sends the request but reports no result.
     */
    public void submit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            submitWithListener((MtopListener) null);
        } else {
            ipChange.ipc$dispatch("8423f89f", new Object[]{this});
        }
    }

    public void submitWithListener(MtopListener mtopListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The payload is built at call time, so answers added after an earlier submit are
            // included in a later one.
            FeedbackApi.submitFeedback(buildSubmitData(), mtopListener);
        } else {
            ipChange.ipc$dispatch("45ae8c01", new Object[]{this, mtopListener});
        }
    }

    /**
     * Maps each question with answers to one SubmitQueRequestListBean, which holds its question
     * code and one AnsRequestListBean per answer, each carrying the answer's code and content. For
     * example, q1→[a1,a2] gives one question entry with two answer entries. With no answers the
     * list is empty, but the request is still sent, because this method never returns null.
     */
    private FeedbackSubmitData buildSubmitData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackSubmitData) ipChange.ipc$dispatch("aa3d685b", new Object[]{this});
        }
        FeedbackSubmitData feedbackSubmitData = new FeedbackSubmitData();
        if (this.feedbackData != null) {
            feedbackSubmitData.setUserToken(this.feedbackData.getUserToken());
            feedbackSubmitData.setResearchCode(this.feedbackData.getResearchCode());
            feedbackSubmitData.setSourceFrom(this.feedbackData.sourceFrom);
        }
        ArrayList arrayList = new ArrayList();
        // The list is attached while it is still empty, and the entries are added to this same
        // list object in the loop below.
        feedbackSubmitData.setSubmitQueRequestList(arrayList);
        for (Map.Entry next : this.answersByQuestion.entrySet()) {
            FeedbackData.QuestionBean questionBean = (FeedbackData.QuestionBean) next.getKey();
            List<FeedbackData.AnswerBean> list = (List) next.getValue();
            // Questions whose answer list is empty are left out of the payload.
            if (questionBean != null && list != null && !list.isEmpty()) {
                FeedbackSubmitData.SubmitQueRequestListBean submitQueRequestListBean = new FeedbackSubmitData.SubmitQueRequestListBean();
                submitQueRequestListBean.setQuestionCode(questionBean.getQuestionCode());
                ArrayList arrayList2 = new ArrayList();
                submitQueRequestListBean.setAnsRequestList(arrayList2);
                for (FeedbackData.AnswerBean answerBean : list) {
                    FeedbackSubmitData.AnsRequestListBean ansRequestListBean = new FeedbackSubmitData.AnsRequestListBean();
                    ansRequestListBean.setAnswerCode(answerBean.getAnswerCode());
                    ansRequestListBean.setAnswerContent(answerBean.getAnswerContent());
                    arrayList2.add(ansRequestListBean);
                }
                arrayList.add(submitQueRequestListBean);
            }
        }
        return feedbackSubmitData;
    }
}

/*
 * Collects a user's answers to a fetched FeedbackData and submits them. A submitter is created
 * with of(data) and given question and answer pairs through chained addAnswer calls. submit or
 * submitWithListener then turns the collected map into FeedbackSubmitData and hands it to
 * FeedbackMtopClient.submitFeedbackData. Questions keep the order in which they were first added,
 * and each question's answers keep their insertion order, so the payload follows the order of the
 * addAnswer calls. The user token, research code and source tag come from the FeedbackData given
 * at creation.
 */
package com.milavan.wireless.feedback.datasource;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.feedback.entity.FeedbackSubmitData;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedbackSubmitter {

    public static transient volatile IpChange $ipChange;

    private FeedbackData feedbackData;
    /**
     * A LinkedHashMap keeps first-insertion order of the questions. Grouping answers under one key
     * depends on QuestionBean's equals and hashCode.
     */
    private Map<FeedbackData.QuestionBean, List<FeedbackData.AnswerBean>> result = new LinkedHashMap<>();

    /**
     * data may be null; the submission then carries no user token, research code or source tag.
     */
    public static FeedbackSubmitter of(FeedbackData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeedbackSubmitter) ipChange.ipc$dispatch("", new Object[]{data});
        }else {
            return new FeedbackSubmitter(data);
        }

    }

    private FeedbackSubmitter(FeedbackData data) {
        this.feedbackData = data;
    }

    public FeedbackSubmitter addAnswer(FeedbackData.QuestionBean question, FeedbackData.AnswerBean answer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeedbackSubmitter) ipChange.ipc$dispatch("", new Object[]{this, question, answer});
        }else {
            // A null question or answer is ignored. Adding the same answer twice stores it twice,
            // because answers are appended to a list.
            if (question == null || answer == null) {
                return this;
            }

            List<FeedbackData.AnswerBean> list = answersFor(question);
            list.add(answer);
            return this;
        }

    }

    /**
     * Creates and stores a question's list on first use, so later answers to that question append
     * to it. For example, adding (q1,a), (q2,b), (q1,c) gives q1 to [a,c] and q2 to [b].
     */
    private List<FeedbackData.AnswerBean> answersFor(FeedbackData.QuestionBean question) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)
                    ipChange.ipc$dispatch("", new Object[]{this, question});
        }else {
            List<FeedbackData.AnswerBean> answerBeans = result.get(question);
            if (answerBeans == null) {
                answerBeans = new ArrayList<>();
                result.put(question, answerBeans);
            }
            return answerBeans;
        }

    }

    public void submit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{this});
        }else {
            // Submits with no listener, so the outcome is not reported to the caller.
            submitWithListener(null);
        }

    }

    public void submitWithListener(IRemoteListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{this, listener});
        }else {
            // The payload is rebuilt from the current map on every call. The map is never cleared,
            // so submitting twice sends the same answers again.
            FeedbackSubmitData data = buildSubmitData();
            FeedbackMtopClient.submitFeedbackData(data, listener);
        }

    }

    private FeedbackSubmitData buildSubmitData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeedbackSubmitData)
                    ipChange.ipc$dispatch("", new Object[]{this});
        }else {
            FeedbackSubmitData data = new FeedbackSubmitData();
            // With no FeedbackData, the token, research code and source fields are left unset.
            if (feedbackData != null) {
                data.setUserToken(feedbackData.getUserToken());
                data.setResearchCode(feedbackData.getResearchCode());
                data.setSourceFrom(feedbackData.sourceFrom);
            }

            ArrayList<FeedbackSubmitData.SubmitQueRequestListBean> questionRequestList = new ArrayList<>();
            // The list is attached before it is filled, so a submitter with no answers still sends
            // an empty question list.
            data.setSubmitQueRequestList(questionRequestList);

            Set<Map.Entry<FeedbackData.QuestionBean, List<FeedbackData.AnswerBean>>> entries = result.entrySet();
            FeedbackData.QuestionBean question = null;
            FeedbackSubmitData.SubmitQueRequestListBean questionRequestListBean = null;
            FeedbackSubmitData.AnsRequestListBean answerRequestListBean = null;
            List<FeedbackData.AnswerBean> answers = null;
            ArrayList<FeedbackSubmitData.AnsRequestListBean> answerRequestList = null;
            // Each question with answers becomes one question entry holding one answer entry per
            // answer. With q1 to [a,c] and q2 to [b], this gives two question entries, the first
            // with answers a and c.
            for (Map.Entry<FeedbackData.QuestionBean, List<FeedbackData.AnswerBean>> entry : entries) {
                question = entry.getKey();
                answers = entry.getValue();
                // Questions without answers are not submitted
                if (question == null || answers == null || answers.isEmpty()) {
                    continue;
                }

                questionRequestListBean = new FeedbackSubmitData.SubmitQueRequestListBean();
                questionRequestListBean.setQuestionCode(question.getQuestionCode());
                answerRequestList = new ArrayList<>();
                questionRequestListBean.setAnsRequestList(answerRequestList);

                for (FeedbackData.AnswerBean answer : answers) {
                    answerRequestListBean = new FeedbackSubmitData.AnsRequestListBean();
                    // Only the code and the content of each answer are copied into the payload.
                    answerRequestListBean.setAnswerCode(answer.getAnswerCode());
                    answerRequestListBean.setAnswerContent(answer.getAnswerContent());
                    answerRequestList.add(answerRequestListBean);
                }

                questionRequestList.add(questionRequestListBean);
            }

            return data;
        }

    }
}

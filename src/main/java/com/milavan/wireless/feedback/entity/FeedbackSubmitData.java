/*
 * Holds the body of a questionnaire submission. It has identifying fields at the top level and a
 * list of per-question entries, each with its own list of answer entries. All three classes
 * implement Serializable and the mtopsdk IMTOPDataObject interface, and they only store and return
 * values through plain getters and setters. At the top level, principalId and bizNo start as empty
 * strings, while the other strings and the question list start as null.
 */
package com.milavan.wireless.feedback.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedbackSubmitData implements Serializable, IMTOPDataObject {

    private String principalId = "";//答题人标识
    private String bizNo = "";//业务单号
    private String userToken;//外部关联的用户token
    private String sourceFrom; // “入口key”
    private String researchCode;//问卷调查编号
    /**
     * This is null until setSubmitQueRequestList is called. The getter returns the stored list
     * itself, not a copy.
     */
    private List<SubmitQueRequestListBean> submitQueRequestList;

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getResearchCode() {
        return researchCode;
    }

    public void setResearchCode(String researchCode) {
        this.researchCode = researchCode;
    }

    public List<SubmitQueRequestListBean> getSubmitQueRequestList() {
        return submitQueRequestList;
    }

    public void setSubmitQueRequestList(List<SubmitQueRequestListBean> submitQueRequestList) {
        this.submitQueRequestList = submitQueRequestList;
    }

    /**
     * Pairs one questionCode with the answers given for that question. Both fields are null until
     * set.
     */
    public static class SubmitQueRequestListBean implements Serializable, IMTOPDataObject {
        /**
         * 问题编号
         */
        private String questionCode;

        private List<AnsRequestListBean> ansRequestList;

        public String getQuestionCode() {
            return questionCode;
        }

        public void setQuestionCode(String questionCode) {
            this.questionCode = questionCode;
        }

        public List<AnsRequestListBean> getAnsRequestList() {
            return ansRequestList;
        }

        public void setAnsRequestList(List<AnsRequestListBean> ansRequestList) {
            this.ansRequestList = ansRequestList;
        }
    }

    /**
     * Stores one answer. answerContent starts as an empty string and answerCode as null.
     * principalId and bizNo are repeated on each answer, and unlike the outer class they start as
     * null.
     */
    public static class AnsRequestListBean implements Serializable, IMTOPDataObject {
        //答案内容

        private String answerContent = "";
        //答案编号
        private String answerCode;
        private String principalId;
        private String bizNo;

        /**
         * The ten rmk fields all start as empty strings, so their getters return "" rather than
         * null when never set.
         */
        private String rmk0 = "", rmk1 = "", rmk2 = "", rmk3 = "", rmk4 = "",
                       rmk5 = "", rmk6 = "", rmk7 = "", rmk8 = "", rmk9 = "";

        public String getAnswerCode() {
            return answerCode;
        }

        public void setAnswerCode(String answerCode) {
            this.answerCode = answerCode;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public String getPrincipalId() {
            return principalId;
        }

        public void setPrincipalId(String principalId) {
            this.principalId = principalId;
        }

        public String getBizNo() {
            return bizNo;
        }

        public void setBizNo(String bizNo) {
            this.bizNo = bizNo;
        }

        public String getRmk0() {
            return rmk0;
        }

        public void setRmk0(String rmk0) {
            this.rmk0 = rmk0;
        }

        public String getRmk1() {
            return rmk1;
        }

        public void setRmk1(String rmk1) {
            this.rmk1 = rmk1;
        }

        public String getRmk2() {
            return rmk2;
        }

        public void setRmk2(String rmk2) {
            this.rmk2 = rmk2;
        }

        public String getRmk3() {
            return rmk3;
        }

        public void setRmk3(String rmk3) {
            this.rmk3 = rmk3;
        }

        public String getRmk4() {
            return rmk4;
        }

        public void setRmk4(String rmk4) {
            this.rmk4 = rmk4;
        }

        public String getRmk5() {
            return rmk5;
        }

        public void setRmk5(String rmk5) {
            this.rmk5 = rmk5;
        }

        public String getRmk6() {
            return rmk6;
        }

        public void setRmk6(String rmk6) {
            this.rmk6 = rmk6;
        }

        public String getRmk7() {
            return rmk7;
        }

        public void setRmk7(String rmk7) {
            this.rmk7 = rmk7;
        }

        public String getRmk8() {
            return rmk8;
        }

        public void setRmk8(String rmk8) {
            this.rmk8 = rmk8;
        }

        public String getRmk9() {
            return rmk9;
        }

        public void setRmk9(String rmk9) {
            this.rmk9 = rmk9;
        }
    }
}

package com.milavan.wireless.mvp.model;

/**
 * The calls of LogisticEvaluationAPI, as its callers reach it.
 */
public interface ILogisticEvaluationAPI {

    void evaluationLogistic(String orderCode, int score, String feedback);
}

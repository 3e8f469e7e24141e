package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the LogisticEvaluation screen.
 */
public interface ILogisticEvaluationView extends BaseView {

    void finishView();
}

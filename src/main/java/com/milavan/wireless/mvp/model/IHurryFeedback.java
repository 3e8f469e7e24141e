package com.milavan.wireless.mvp.model;

/**
 * The calls of HurryFeedbackAPI, as its callers reach it.
 */
public interface IHurryFeedback {

    void feedbackServiceNumber(String orderCode,String mailNo,String cpCode);
}

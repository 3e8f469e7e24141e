package com.milavan.cainiaostation.activitys.view;

import com.milavan.cainiaostation.net.domain.NotEvaluationDTO;

import java.util.List;

/**
 * The page of the pickups still to be evaluated: shows the list, or that it could not be had.
 */
public interface INotEvaluationView {
    void getNotEvaluationList(List<NotEvaluationDTO> list);

    void getNotEvaluationListFailed();
}

package com.milavan.cainiaostation.activitys.view;

import com.milavan.cainiaostation.net.domain.TopEvaluationDTO;

import java.util.List;

/**
 * The page of the user's own station evaluations: shows the list, or that it could not be had.
 */
public interface IMyEvaluationView {
    void getMyEvaluationList(List<TopEvaluationDTO> topEvaluationDTOList);

    void getMyEvaluationListFailed();
}

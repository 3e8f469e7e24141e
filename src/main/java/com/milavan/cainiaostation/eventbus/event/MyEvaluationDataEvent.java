package com.milavan.cainiaostation.eventbus.event;

import com.milavan.cainiaostation.net.domain.TopEvaluationDTO;

import java.util.List;

/**
 * Posted when the user's station evaluations have arrived.
 */
public class MyEvaluationDataEvent {
    private final List<TopEvaluationDTO> topEvaluationList;

    public MyEvaluationDataEvent(List<TopEvaluationDTO> topEvaluationList) {
        this.topEvaluationList = topEvaluationList;
    }

    public List<TopEvaluationDTO> getTopEvaluationList() {
        return topEvaluationList;
    }
}

package com.milavan.cainiaostation.eventbus.event;

import com.milavan.cainiaostation.net.domain.NotEvaluationDTO;

import java.util.List;

/**
 * Posted when the packages not yet evaluated have arrived.
 */
public class NotEvaluationDataEvent {
    private final List<NotEvaluationDTO> notEvaluationList;

    public NotEvaluationDataEvent(List<NotEvaluationDTO> notEvaluationList) {
        this.notEvaluationList = notEvaluationList;
    }

    public List<NotEvaluationDTO> getNotEvaluationList() {
        return notEvaluationList;
    }
}

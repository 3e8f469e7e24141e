package com.milavan.cainiaostation.eventbus.event;

import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.commonsharelibrary.event.ErrorEvent;

import java.util.List;

/**
 * Posted when a station search has answered: success with the stations found, a business error
 * with the server's message, or the network error that ended it.
 */
public class SearchStationsEvent {
    private final boolean success;
    private List<MBStationDTO> result;
    private ErrorEvent errorEvent;
    private boolean isBizError;
    private String message;

    public SearchStationsEvent(boolean success) {
        this.success = success;
    }

    public SearchStationsEvent(boolean success, List<MBStationDTO> result) {
        this.success = success;
        this.result = result;
    }

    public SearchStationsEvent(ErrorEvent errorEvent) {
        this.success = false;
        this.errorEvent = errorEvent;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<MBStationDTO> getResult() {
        return result;
    }

    public ErrorEvent getErrorEvent() {
        return errorEvent;
    }

    public boolean isBizError() {
        return isBizError;
    }

    public void setIsBizError(boolean isBizError) {
        this.isBizError = isBizError;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

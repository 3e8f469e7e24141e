/*
 * Carries the user's bound mobile records with a success flag. The flag-only constructor leaves
 * result null, so getResult must be null-checked before use.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.response.data.CNUserMobileDTO;

import java.util.List;

public class QueryUserBindingInfoEvent extends BaseEvent {
    private List<CNUserMobileDTO> result;

    public QueryUserBindingInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryUserBindingInfoEvent(boolean isSuccess, List<CNUserMobileDTO> result) {
        super(isSuccess);
        this.result = result;
    }

    public List<CNUserMobileDTO> getResult() {
        return result;
    }

}

/*
 * Carries the outcome of a lookup by mail number, with a public list of company info that only the
 * two-argument constructor sets.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.CpInfo;

import java.util.List;

public class QueryCpByMailNoEvent extends BaseEvent{
    public QueryCpByMailNoEvent(boolean isSuccess) {
        super(isSuccess);
    }


    public List<CpInfo> data;

    public QueryCpByMailNoEvent(boolean isSuccess, List<CpInfo> data) {
        super(isSuccess);
        this.data = data;
    }
}

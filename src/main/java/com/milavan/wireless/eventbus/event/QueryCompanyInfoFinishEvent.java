/*
 * Carries the outcome of a company info query with its list of results, fixed at construction and
 * read back unchanged through the getter.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData;

import java.util.List;

public class QueryCompanyInfoFinishEvent extends BaseEvent{

    private List<LogisticCompanyInfoData> result;

    public QueryCompanyInfoFinishEvent(boolean isSuccess, List<LogisticCompanyInfoData> result) {
        super(isSuccess);
        this.result = result;
    }

    public List<LogisticCompanyInfoData> getResult() {
        return result;
    }
}

/*
 * Carries a success flag and a raw result string, both fixed at construction with no setter.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 查询物流公司信息返回结果
 */
public class QueryAppLogisticCompanyInfoEvent extends BaseEvent{
    private String result;

    public QueryAppLogisticCompanyInfoEvent(boolean isSuccess, String result) {
        super(isSuccess);
        this.result = result;
    }

    public String getResult(){
        return result;
    }
}

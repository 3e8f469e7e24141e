/*
 * Carries the outcome of a points statistic query; the info is a public field set by the
 * two-argument constructor, and is otherwise null until assigned.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.IntegralInfo;

/**
 * 积分统计返回结果
 */
public class QueryIntegalStatisticEvent extends BaseEvent {

    public IntegralInfo integralInfo;
    public QueryIntegalStatisticEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryIntegalStatisticEvent(boolean isSuccess, IntegralInfo integralInfo) {
        super(isSuccess);
        this.integralInfo = integralInfo;
    }
}

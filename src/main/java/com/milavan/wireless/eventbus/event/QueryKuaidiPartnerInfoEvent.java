/*
 * Carries a partner info result whose data field is public and assigned after construction, null
 * until then.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.KuaidiPartnerInfoResponseData;

/**
 * 电子面单返回的合作商数据
 */
public class QueryKuaidiPartnerInfoEvent extends BaseEvent {
    public KuaidiPartnerInfoResponseData data;

    public QueryKuaidiPartnerInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }
}

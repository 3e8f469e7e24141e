/*
 * Carries the outcome of a partner query; the response data is a public field assigned by the
 * sender after construction and is null until then.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData;

/**
 * 电子面单返回的合作商数据
 */
public class KuaidiPartnerEvent extends BaseEvent {
    public MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData data;

    public KuaidiPartnerEvent(boolean isSuccess) {
        super(isSuccess);
    }
}

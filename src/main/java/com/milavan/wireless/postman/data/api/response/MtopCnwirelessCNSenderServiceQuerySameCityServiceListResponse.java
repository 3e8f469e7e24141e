/*
 * Carries the same-city service list reply: setData stores an AgingChoiceItems and getData returns
 * it, overriding the BaseOutDo accessor with that type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.AgingChoiceItems;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceQuerySameCityServiceListResponse extends BaseOutDo {
    private AgingChoiceItems data;

    @Override
    public AgingChoiceItems getData() {
        return data;
    }

    public void setData(AgingChoiceItems data) {
        this.data = data;
    }


}

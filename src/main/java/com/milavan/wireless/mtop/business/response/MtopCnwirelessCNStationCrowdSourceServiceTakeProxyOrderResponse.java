package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer to taking a proxy order: whether it was taken, and the order as it now stands.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceTakeProxyOrderResponse extends BaseOutDo {

    public static class TakeProxyOrderData implements IMTOPDataObject {

        public boolean takeSuccess;

        public ZBWorkingInfo commonOrder;
    }

    private TakeProxyOrderData data;

    public void setData(TakeProxyOrderData data) {
        this.data = data;
    }

    @Override
    public TakeProxyOrderData getData() {
        return data;
    }
}

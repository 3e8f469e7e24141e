package com.milavan.wireless.ads.bean.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to MtopOrderTaobaoCountv2Request.
 */
public class MtopOrderTaobaoCountv2Response extends BaseOutDo {
    private MtopOrderTaobaoCountv2ResponseData data;

    @Override
    public MtopOrderTaobaoCountv2ResponseData getData() {
        return data;
    }

    public void setData(MtopOrderTaobaoCountv2ResponseData data) {
        this.data = data;
    }
}

package com.milavan.wireless.ads.view.float_view.red_package.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to MtopCnactivitycenterFeedsactivityLdGuideReportCnRequest.
 */
public class MtopCnactivitycenterFeedsactivityLdGuideReportCnResponse extends BaseOutDo {
    private Object data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

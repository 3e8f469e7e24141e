/*
 * Holds a GetBannersResponseData payload in its own field on the SDK's BaseOutDo, not through the
 * generic MtopResponse wrapper.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.GetBannersResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNBannerServiceGetBannersResponse extends BaseOutDo{
    private GetBannersResponseData data;

    /**
     * Narrows the inherited getData return type, so callers need no cast; returns null if no data
     * was set.
     */
    @Override
    public GetBannersResponseData getData() {
        return this.data;
    }

    public void setData(GetBannersResponseData data) {
        this.data = data;
    }
}

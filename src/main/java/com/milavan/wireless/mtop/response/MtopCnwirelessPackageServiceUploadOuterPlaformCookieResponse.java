/*
 * Stores an UploadOuterPlaformCookieResponseData payload in a private field on the SDK's
 * BaseOutDo, instead of declaring it through MtopResponse's type parameter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.UploadOuterPlaformCookieResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceUploadOuterPlaformCookieResponse extends BaseOutDo {
    private UploadOuterPlaformCookieResponseData data;

    /**
     * Overrides the inherited getData with the concrete return type, so callers need no cast; null
     * until the field is set.
     */
    @Override
    public UploadOuterPlaformCookieResponseData getData() {
        return data;
    }

    public void setData(UploadOuterPlaformCookieResponseData data) {
        this.data = data;
    }
}

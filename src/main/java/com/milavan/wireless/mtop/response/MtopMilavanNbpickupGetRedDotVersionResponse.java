/*
 * Stores a GetRedDotVersionResponseData payload in its own private field on BaseOutDo, exposed by
 * a getter and setter pair.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.GetRedDotVersionResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpickupGetRedDotVersionResponse extends BaseOutDo {
    private GetRedDotVersionResponseData data;

    /**
     * Overrides getData with the concrete return type, so callers need no cast; null if nothing
     * was assigned.
     */
    @Override
    public GetRedDotVersionResponseData getData() {
        return data;
    }

    public void setData(GetRedDotVersionResponseData data) {
        this.data = data;
    }
}

/*
 * Response wrapper on mtopsdk BaseOutDo. getData overrides the base accessor to return the typed
 * GetDivisionChildResponseData, which is held privately, set through setData and null until set.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.entry.GetDivisionChildResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetDivisionChildResponse extends BaseOutDo {
    private GetDivisionChildResponseData data;

    @Override
    public GetDivisionChildResponseData getData() {
        return data;
    }

    public void setData(GetDivisionChildResponseData data) {
        this.data = data;
    }
}

/*
 * Response wrapper for the postman-entry query. getData overrides the base method with a narrower
 * return type, so callers read the typed data and its result flag without casting.
 */
package com.milavan.wireless.homepage.rpc.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNIsShowPostmanEntryResponse extends BaseOutDo {

    public MtopCnwirelessCNIsShowPostmanEntryResponseData data;

    @Override
    public MtopCnwirelessCNIsShowPostmanEntryResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCNIsShowPostmanEntryResponseData data) {
        this.data = data;
    }

}

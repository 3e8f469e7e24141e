/*
 * Response class that CNCommonMTopBusiness passes to startRequest; it holds api, v, ret and a
 * CommonMTopResponseData, and only data has accessors.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommonMTopResponse implements IMTOPDataObject {
    private String api ;
    private String v;

    private String[] ret ;
    private CommonMTopResponseData data;

    public CommonMTopResponseData getData() {
        return data;
    }

    public void setData(CommonMTopResponseData data) {
        this.data = data;
    }
}

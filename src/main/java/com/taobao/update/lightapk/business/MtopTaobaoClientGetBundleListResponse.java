/*
 * Response object produced by the Mtop JSON conversion in BundleListApi; its data field holds the
 * bundle list that BundleListApi returns to callers.
 */
package com.taobao.update.lightapk.business;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoClientGetBundleListResponse extends BaseOutDo {

    private MtopTaobaoClientGetBundleListResponseData data;

    @Override
    public MtopTaobaoClientGetBundleListResponseData getData(){
        return this.data;
    }
    public void setData(MtopTaobaoClientGetBundleListResponseData data){
        this.data = data;
    }

}

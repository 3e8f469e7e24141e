/*
 * Fetches the remote bundle list through a blocking Mtop POST request, tagged with the app's main
 * version and ttid, and hands back the response data only when it carries a bundle list.
 */
package com.taobao.update.lightapk.business;

import com.taobao.update.framework.UpdateRuntime;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class BundleListApi {

    public MtopTaobaoClientGetBundleListResponseData requestBundleList() {
        MtopTaobaoClientGetBundleListRequest request = new MtopTaobaoClientGetBundleListRequest();
        request.setGroup("android_taobao_bundle");
        request.setMainVersion(UpdateRuntime.getVersion());
        MtopResponse response = Mtop.instance(UpdateRuntime.getContext()).build(request, UpdateRuntime.getTtid()).reqMethod(MethodEnum.POST).syncRequest();

        // Stays null on API failure, on a body that cannot be converted, or when the data or its
        // bundle list is missing, so callers only need to test for null.
        MtopTaobaoClientGetBundleListResponseData data = null;
        if(response.isApiSuccess()){
            MtopTaobaoClientGetBundleListResponse bundleListResponse = (MtopTaobaoClientGetBundleListResponse) MtopConvert.jsonToOutputDO(response.getBytedata(),
                    MtopTaobaoClientGetBundleListResponse.class);
            if(bundleListResponse!=null
                            &&bundleListResponse.getData()!=null
                                &&bundleListResponse.getData().getBundleList()!=null){
                data = bundleListResponse.getData();
            }
        }
        return data;
    }
}

/*
 * Requests one page of exclusive school feeds: every argument is copied onto a feeds-list request,
 * which is passed to NewCNMtopProxy.sendWithClass with the matching response class and the
 * caller's listener.
 */
package com.milavan.wireless.mtop.api;

import com.milavan.wireless.mtop.request.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListRequest;
import com.milavan.wireless.mtop.response.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.NewCNMtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class SchoolFeedsApi {

    /**
     * No range or null checks happen here, so paging values and strings reach the request exactly
     * as given, and any result comes back only through the listener.
     */
    public static void queryExclusiveFeeds(int pageNumber, int pageSize, String cityCode, String tppIndex, String tMallItemIds, IRemoteBaseListener listener) {
        MtopMilavanSchoolSchoolbusinessExclusiveFeedsListRequest request = new MtopMilavanSchoolSchoolbusinessExclusiveFeedsListRequest();
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        request.setCityCode(cityCode);
        request.setTppIndex(tppIndex);
        request.settMallItemIds(tMallItemIds);
        NewCNMtopProxy.sendWithClass(request, MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse.class,
                listener);
    }
}

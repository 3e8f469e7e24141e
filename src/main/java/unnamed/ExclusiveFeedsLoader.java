/*
 * Builds a paged request for the exclusive feeds list from the page number, page size, city code
 * and index arguments. It then hands the request, the response class and the caller's listener to
 * MtopRequestSender.send. The static method keeps no state, and every call creates a fresh
 * request.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListRequest;
import com.milavan.wireless.mtop.response.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopRequestSender;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

/**
 * 拉取独享 feeds 列表数据的 request 封装
 */

public class ExclusiveFeedsLoader {
    public static void loadExclusiveFeeds(int pageNumber,int pageSize,String cityCode,String tppIndex,String scmTraceInfo,IRemoteBaseListener listener){
        MtopMilavanSchoolSchoolbusinessExclusiveFeedsListRequest request = new
                MtopMilavanSchoolSchoolbusinessExclusiveFeedsListRequest();
        request.setPageNumber(
                pageNumber);
        request.setPageSize(pageSize);
        request.setCityCode(cityCode);
        request.setTppIndex(tppIndex);
        request.settMallItemIds(scmTraceInfo);

        // The result is delivered to the listener passed in.
        MtopRequestSender.send(request, MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse.class, listener);


    }
}

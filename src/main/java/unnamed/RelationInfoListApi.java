/*
 * Offers two ways to fetch the relation info list, an older request and a newer one. Both are sent
 * under the same request type but are parsed into different reply classes. The handler ignores
 * every ApiError, so a failure on either path reaches no caller.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.MtopQueryRelationInfoListRequest;
import com.milavan.wireless.mvp.model.request.NewMtopQueryRelationInfoListRequest;
import com.milavan.wireless.personal.rpc.response.MtopMilavanGuoguouserRelationInfoListResponse;
import com.milavan.wireless.mvp.model.response.NewMtopMilavanGuoguouserRelationInfoListResponse;

public class RelationInfoListApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_RELATION_INFO.ordinal();
    }

    public void fetchRelationInfoList() {
        MtopQueryRelationInfoListRequest request = new MtopQueryRelationInfoListRequest();
        // The reply is parsed as MtopMilavanGuoguouserRelationInfoListResponse.
        MtopRequestDispatcher.send(request, getRequestType(), MtopMilavanGuoguouserRelationInfoListResponse.class);
    }

    /**
     * This uses the same request type as fetchRelationInfoList. Anything keyed only on that type
     * cannot tell the two requests apart; only the reply class differs.
     */
    public void fetchNewRelationInfoList() {
        NewMtopQueryRelationInfoListRequest request = new NewMtopQueryRelationInfoListRequest();
        MtopRequestDispatcher.send(request, getRequestType(), NewMtopMilavanGuoguouserRelationInfoListResponse.class);
    }

    @SuppressWarnings("unused")
    public void onEvent(ApiError event) {
        // do nothing
    }
}

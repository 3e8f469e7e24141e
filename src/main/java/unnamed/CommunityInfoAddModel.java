/*
 * Submits the user's community binding (community id and name, location, city code and name) as
 * one mtop request. When the matching response event reaches onEvent, the model posts a
 * RefreshHeaderEvent and unregisters itself from mEventBus, so an instance handles a single reply.
 */
package unnamed;

import com.milavan.wireless.components.event.RefreshHeaderEvent;
import com.milavan.wireless.homepage.rpc.request.MtopMilavanGuoguouserCommunityInfoAddRequest;
import com.milavan.wireless.homepage.rpc.response.MtopMilavanGuoguouserCommunityInfoAddResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 地址绑定信息提交 model
 */
public class CommunityInfoAddModel extends BaseMtopModel {

    /**
     * 提交小区信息
     */
    public void submitCommunityInfo(String communityId, String communityName, String location, String cityCode, String cityName) {
        MtopMilavanGuoguouserCommunityInfoAddRequest request = new MtopMilavanGuoguouserCommunityInfoAddRequest();
        request.setCommunityId(communityId);
        request.setCommunityName(communityName);
        request.setLocation(location);
        request.setCityCode(cityCode);
        request.setCityName(cityName);
        // The request type from getRequestType travels with the request, and the response class
        // given here is the type that onEvent accepts.
        MtopRequestDispatcher.sendRequest(request, getRequestType(), MtopMilavanGuoguouserCommunityInfoAddResponse.class);
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_COMMUNITY_ADDRESS_BIND.ordinal();
    }

    public void onEvent(MtopMilavanGuoguouserCommunityInfoAddResponse response) {
        mEventBus.post(new RefreshHeaderEvent());
        // 主动unregister
        mEventBus.unregister(this);
    }
}

/*
 * Sends the user's community recommendation-privacy choice and reacts to the reply.
 * sendPrivacyAgree puts the agree flag on a status-set request and passes it to MtopRequestHelper,
 * naming the info-add response class. onEvent takes that response type and posts a home page
 * refresh.
 */
package unnamed;

import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.homepage.rpc.request.MtopMilavanGuoguouserCommunityRecommendStatusSetCnRequest;
import com.milavan.wireless.homepage.rpc.response.MtopMilavanGuoguouserCommunityInfoAddResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class CommunityPrivacyAgreeRequest extends BaseMtopModel {

    public void sendPrivacyAgree(boolean agree) {
        MtopMilavanGuoguouserCommunityRecommendStatusSetCnRequest request = new MtopMilavanGuoguouserCommunityRecommendStatusSetCnRequest();
        request.setAgree(agree);
        MtopRequestHelper.request(request, getRequestType(), MtopMilavanGuoguouserCommunityInfoAddResponse.class);
    }


    // Refreshes the home page once, then stops listening for further responses.
    public void onEvent(MtopMilavanGuoguouserCommunityInfoAddResponse result) {
        mEventBus.post(new HomepageRefreshEvent());
        mEventBus.unregister(this);
    }

    @Override
    public int getRequestType() {
        // The value comes from the constant's position in ECNMtopRequestType, so reordering that
        // enum changes it.
        return ECNMtopRequestType.API_COMMUNITY_PRIVACY_ARGEE.ordinal();
    }
}

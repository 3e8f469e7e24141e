/*
 * Records a user action on the privacy agreement by sending its action string to the server.
 * onEvent unregisters from the event bus and hands the response data to listener.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAuthTrackRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAuthTrackResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 用户侧做隐私协议操作的记录请求
 */
public class PrivacyRefuseApi extends BaseCNOpenApi {

    /**
     * These are the action values defined here. trackAction sends any other non-empty string
     * unchanged.
     */
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_REFUSE = "refuse";

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_PRIVACY_AGREEMENT_REFUSE.ordinal();
    }

    public void trackAction(String action){
        // A null or empty action is dropped: no request is sent and listener is not called.
        if(TextUtils.isEmpty(action)){
            return;
        }
        MtopMilavanNbopenMiniappUserAuthTrackRequest request = new MtopMilavanNbopenMiniappUserAuthTrackRequest();
        request.setAction(action);
        mMtopUtil.send(request,getRequestType(),MtopMilavanNbopenMiniappUserAuthTrackResponse.class);
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAuthTrackResponse response) {
        // Unregistration happens before notifying, whether or not a listener is set.
        unRegisterEventBus();
        if(listener != null) {
            listener.success(response.getData());
        }
    }
}

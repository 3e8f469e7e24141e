/*
 * Sends an add-to-cart request for an advertised item and reports the outcome to a callback.
 * addToCart stores the callback on the lazily created single instance and sends the request
 * through MtopRequestSender under this model's request type. The onEvent overloads then turn a
 * response, or an ApiError with the same request type, into onSuccess or onFailed.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.callback.IAdInteractCartAddCallback;
import com.milavan.wireless.homepage.rpc.request.MtopAlimamaInsaTradeCartAddRequest;
import com.milavan.wireless.homepage.rpc.response.MtopAlimamaInsaTradeCartAddResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.Map;

public class AdCartAddSender extends BaseMtopModel {
    private static AdCartAddSender instance;

    /**
     * Only one callback is held, so a second addToCart before the first reply replaces it and the
     * earlier caller is never notified.
     */
    private IAdInteractCartAddCallback callback;

    public static synchronized AdCartAddSender getInstance() {
        if (instance == null) {
            instance = new AdCartAddSender();
        }
        return instance;
    }

    private AdCartAddSender() {
    }

    public void addToCart(Map<String, String> data, IAdInteractCartAddCallback callback) {
        this.callback = callback;
        MtopAlimamaInsaTradeCartAddRequest request = new MtopAlimamaInsaTradeCartAddRequest();
        // Without an itemId the request is still sent, with no item fields set; a non-numeric id
        // makes Long.parseLong throw before anything is sent.
        if (data.get("itemId") != null) {
            request.setItemId(Long.parseLong(data.get("itemId")));
            request.setQuantity(1);
            request.setReqId("27");
        }
        MtopRequestSender.send(request, this.getRequestType(), MtopAlimamaInsaTradeCartAddResponse.class);
    }

    public void onEvent(MtopAlimamaInsaTradeCartAddResponse response) {
        if (response.getData() != null && response.getData().getStatus() == 0) {
            if (callback != null) {
                callback.onSuccess(response.getData().getStatus());
            }
        } else {
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }

    /**
     * Errors that carry another request type are ignored, so failures from other models never
     * reach this callback.
     */
    public void onEvent(ApiError event) {
        if (event != null && event.getRequestType() == this.getRequestType()) {
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_MAMA_AD_INTERACT_CARTADD.ordinal();
    }
}

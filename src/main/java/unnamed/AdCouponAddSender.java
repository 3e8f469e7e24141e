/*
 * Sends a coupon-claim request for an ad and reports the outcome to a callback. addCoupon stores
 * the callback on the lazily created single instance and sends the request through
 * MtopRequestSender under this model's request type. The onEvent overloads then turn a response,
 * or an ApiError with the same request type, into onSuccess or onFailed.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.callback.IAdInteractCartAddCallback;
import com.milavan.wireless.homepage.rpc.request.MtopAlimamaInsaTradeCouponAddRequest;
import com.milavan.wireless.homepage.rpc.response.MtopAlimamaCouponAddResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.Map;

public class AdCouponAddSender extends BaseMtopModel {
    private static AdCouponAddSender instance;

    /**
     * Every addCoupon call shares this field, so a new call made before the previous reply arrives
     * replaces it.
     */
    private IAdInteractCartAddCallback callback;

    public static synchronized AdCouponAddSender getInstance() {
        if (instance == null) {
            instance = new AdCouponAddSender();
        }
        return instance;
    }

    private AdCouponAddSender() {
    }

    public void addCoupon(long requestId, Map<String, String> data, IAdInteractCartAddCallback callback) {
        this.callback = callback;
        MtopAlimamaInsaTradeCouponAddRequest request = new MtopAlimamaInsaTradeCouponAddRequest();
        // Fields are filled only when activityCode is present, and asac may still be null; the
        // request is sent either way.
        if (data.containsKey("activityCode")) {
            request.setActivityCode(data.get("activityCode"));
            request.setAsac(data.get("asac"));
            request.setPid(12);
            request.setRequestId(String.valueOf(requestId));
        }
        MtopRequestSender.send(request, this.getRequestType(), MtopAlimamaCouponAddResponse.class);
    }

    /**
     * A status of 0 is success and is passed on, while missing data or any other status reports
     * -1.
     */
    public void onEvent(MtopAlimamaCouponAddResponse response) {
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

    public void onEvent(ApiError event) {
        if (event != null && event.getRequestType() == this.getRequestType()) {
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_MAMA_AD_INTERACT_COUPONADD.ordinal();
    }
}

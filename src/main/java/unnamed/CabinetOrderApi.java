package unnamed;

import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceCancelorderRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceConfirmdeliveryRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceQuerycancelreasonRequest;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceCancelorderResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceConfirmdeliveryResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceQuerycancelreasonResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * The cabinet order's requests to the gateway. The answers are posted on the event bus as their
 * response objects, a failure as an MtopErrorEvent of the request's type.
 */
public class CabinetOrderApi extends BaseAPI {

    private static CabinetOrderApi instance;

    public static synchronized CabinetOrderApi getInstance() {
        if (instance == null) {
            instance = new CabinetOrderApi();
        }
        return instance;
    }

    /** The reasons the order may be cancelled for, with the screen's tips. */
    public void queryCancelReason(long orderId) {
        MtopNborderfrontBoxserviceQuerycancelreasonRequest request = new MtopNborderfrontBoxserviceQuerycancelreasonRequest();
        request.setOrderId(orderId);
        mMtopUtil.request(request, ECNMtopRequestType.API_CABINET_QUERY_CANCEL_REASON.ordinal(),
                MtopNborderfrontBoxserviceQuerycancelreasonResponse.class);
    }

    public void cancelOrder(long orderId, String cancelCode, String cancelReason) {
        MtopNborderfrontBoxserviceCancelorderRequest request = new MtopNborderfrontBoxserviceCancelorderRequest();
        request.setOrderId(orderId);
        request.setCancelCode(cancelCode);
        request.setCancelReason(cancelReason);
        mMtopUtil.request(request, ECNMtopRequestType.API_CABINET_CANCEL_ORDER.ordinal(),
                MtopNborderfrontBoxserviceCancelorderResponse.class);
    }

    /** The sender's word that the parcel is in the cabinet. */
    public void confirmDelivery(String orderId) {
        MtopNborderfrontBoxserviceConfirmdeliveryRequest request = new MtopNborderfrontBoxserviceConfirmdeliveryRequest();
        request.setOrderId(orderId);
        mMtopUtil.request(request, ECNMtopRequestType.API_CABINET_CONFIRM_DELIVERY.ordinal(),
                MtopNborderfrontBoxserviceConfirmdeliveryResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_CABINET_QUERY_ORDER_DETAIL.ordinal();
    }
}

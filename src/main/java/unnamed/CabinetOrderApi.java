package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cabinet.data.request.CabinetChooseCabinetRequest;
import com.milavan.wireless.cabinet.data.request.CabinetCreateOrderRequest;
import com.milavan.wireless.cabinet.data.request.CabinetQueryPriceAndCouponRequest;
import com.milavan.wireless.cabinet.data.request.CabinetQuerySenderEntryRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceCancelorderRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceConfirmdeliveryRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceQuerycancelreasonRequest;
import com.milavan.wireless.cabinet.data.response.CabinetChooseCabinetResponse;
import com.milavan.wireless.cabinet.data.response.CabinetCreateOrderResponse;
import com.milavan.wireless.cabinet.data.response.CabinetQueryPriceAndCouponResponse;
import com.milavan.wireless.cabinet.data.response.CabinetQuerySenderEntryResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceCancelorderResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceConfirmdeliveryResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceQuerycancelreasonResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.AppUtils;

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

    /** Whether the sender may send from a cabinet here, with the addresses and notices to show. */
    public void querySenderEntry(double longitude, double latitude) {
        CabinetQuerySenderEntryRequest request = new CabinetQuerySenderEntryRequest();
        request.longitude = longitude;
        request.latitude = latitude;
        request.appVersion = AppUtils.getVerCode(MilavanApplication.getInstance());
        mMtopUtil.request(request, ECNMtopRequestType.API_CABINET_QUERY_SEND_ENTRY.ordinal(),
                CabinetQuerySenderEntryResponse.class);
    }

    /** The price of a cell type between the two areas, with the coupon that applies. */
    public void queryPriceAndCoupon(String boxCpCode, String cellType, String senderAreaId, String receiverAreaId) {
        CabinetQueryPriceAndCouponRequest request = new CabinetQueryPriceAndCouponRequest();
        request.boxCpCode = boxCpCode;
        request.cellType = cellType;
        request.senderAreaId = senderAreaId;
        request.receiverAreaId = receiverAreaId;
        mMtopUtil.request(request, ECNMtopRequestType.API_CABINET_QUERY_PRICE_AND_COUPON.ordinal(),
                CabinetQueryPriceAndCouponResponse.class);
    }

    public void createOrder(CabinetCreateOrderRequest request) {
        mMtopUtil.request(request, ECNMtopRequestType.API_CABINET_CREATE_ORDER.ordinal(),
                CabinetCreateOrderResponse.class);
    }

    /** The cabinets the sender used before and those near the given address and position. */
    public void chooseCabinet(String addr, String longitude, String latitude) {
        CabinetChooseCabinetRequest request = new CabinetChooseCabinetRequest();
        request.addr = addr;
        request.longitude = longitude;
        request.latitude = latitude;
        mMtopUtil.request(request, ECNMtopRequestType.API_CABINET_CHOOSE_CABINET.ordinal(),
                CabinetChooseCabinetResponse.class);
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

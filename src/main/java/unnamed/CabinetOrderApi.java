package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cabinet.data.request.CabinetChooseCabinetRequest;
import com.milavan.wireless.cabinet.data.request.CabinetCreateOrderRequest;
import com.milavan.wireless.cabinet.data.request.CabinetQueryPriceAndCouponRequest;
import com.milavan.wireless.cabinet.data.request.CabinetQuerySenderEntryRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceCancelorderRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceConfirmdeliveryRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceQuerycancelreasonRequest;
import com.milavan.wireless.cabinet.data.request.MtopNborderfrontBoxserviceQueryorderdetailRequest;
import com.milavan.wireless.cabinet.data.response.CabinetChooseCabinetResponse;
import com.milavan.wireless.cabinet.data.response.CabinetCreateOrderResponse;
import com.milavan.wireless.cabinet.data.response.CabinetQueryPriceAndCouponResponse;
import com.milavan.wireless.cabinet.data.response.CabinetQuerySenderEntryResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceCancelorderResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceConfirmdeliveryResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceQuerycancelreasonResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceQueryorderdetailResponse;
import com.milavan.wireless.components.pay.request.MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountRequest;
import com.milavan.wireless.components.pay.request.MtopNborderfrontNbpaytoolserviceAlipaysignRequest;
import com.milavan.wireless.components.pay.request.MtopNborderfrontNbpaytoolservicePaywithoutalipayRequest;
import com.milavan.wireless.components.pay.request.MtopNborderfrontNbpaytoolserviceReportpaystatusRequest;
import com.milavan.wireless.components.pay.response.MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountResponse;
import com.milavan.wireless.components.pay.response.MtopNborderfrontNbpaytoolserviceAlipaysignResponse;
import com.milavan.wireless.components.pay.response.MtopNborderfrontNbpaytoolservicePaywithoutalipayResponse;
import com.milavan.wireless.components.pay.response.MtopNborderfrontNbpaytoolserviceReportpaystatusResponse;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.AppUtils;

/**
 * The cabinet order's requests to the gateway. The answers are posted on the event bus as their
 * response objects, a failure as an MtopErrorEvent of the request's type.
 */
public class CabinetOrderApi extends BaseAPI {

    /** The business type the pay tool service knows a cabinet order by. */
    public static final String ORDER_TYPE = "CABINET_ORDER";

    private static CabinetOrderApi instance;

    public static synchronized CabinetOrderApi getInstance() {
        if (instance == null) {
            instance = new CabinetOrderApi();
        }
        return instance;
    }

    /** The order with its state, cabinet, cell and pay information. */
    public void queryOrderDetail(long orderId) {
        MtopNborderfrontBoxserviceQueryorderdetailRequest request = new MtopNborderfrontBoxserviceQueryorderdetailRequest();
        request.setOrderId(orderId);
        mMtopUtil.request(request, ECNMtopRequestType.API_CABINET_QUERY_ORDER_DETAIL.ordinal(),
                MtopNborderfrontBoxserviceQueryorderdetailResponse.class);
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

    /** Pays an order that costs nothing after its coupon, without Alipay. */
    public void requestPayment(String orderType, String orderId, String payPrice, long couponId, String useCoupon) {
        JSONObject bizContent = new JSONObject();
        bizContent.put("orderId", orderId);
        bizContent.put("payPrice", payPrice);
        bizContent.put("couponId", couponId);
        bizContent.put("useCoupon", useCoupon);
        MtopNborderfrontNbpaytoolservicePaywithoutalipayRequest request = new MtopNborderfrontNbpaytoolservicePaywithoutalipayRequest();
        request.setBizType(orderType);
        request.setBizContent(bizContent.toJSONString());
        mMtopUtil.request(request, ECNMtopRequestType.API_PAY_WITH_OUT_ALIPAY.ordinal(),
                MtopNborderfrontNbpaytoolservicePaywithoutalipayResponse.class);
    }

    /** Asks for the signed order string that the Alipay SDK pays the order with. */
    public void submitOrder(String orderType, String orderId, String payPrice, String couponPrice, String orderPrice,
                            String couponId, String useCoupon, String feature, String remark) {
        JSONObject bizContent = new JSONObject();
        bizContent.put("orderId", orderId);
        bizContent.put("payPrice", payPrice);
        bizContent.put("couponPrice", couponPrice);
        bizContent.put("orderPrice", orderPrice);
        bizContent.put("couponId", couponId);
        bizContent.put("useCoupon", useCoupon);
        bizContent.put("remark", remark);
        MtopNborderfrontNbpaytoolserviceAlipaysignRequest request = new MtopNborderfrontNbpaytoolserviceAlipaysignRequest();
        request.setBizType(orderType);
        request.setFeature(feature);
        request.setBizContent(bizContent.toJSONString());
        mMtopUtil.request(request, ECNMtopRequestType.API_GET_ALIPAY_SIGN.ordinal(),
                MtopNborderfrontNbpaytoolserviceAlipaysignResponse.class);
    }

    /** The price to pay once a coupon is chosen. */
    public void requestPaymentParams(String orderId, String orderPrice, String orderServicePrice, Long discountId,
                                     int discountType, String couponPrice) {
        MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountRequest request = new MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountRequest();
        request.setOrderId(orderId);
        request.setOrderPrice(orderPrice);
        request.setOrderServicePrice(orderServicePrice);
        request.setDiscountId(discountId == null ? 0L : discountId);
        request.setDiscountType(discountType);
        request.setCouponPrice(couponPrice);
        mMtopUtil.request(request, ECNMtopRequestType.API_CALCULATE_ORDER_PAY_AMOUNT.ordinal(),
                MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountResponse.class);
    }

    /** Tells the pay tool service what the Alipay SDK answered for the order. */
    public void queryOrder(String orderId, String payResultStatus) {
        MtopNborderfrontNbpaytoolserviceReportpaystatusRequest request = new MtopNborderfrontNbpaytoolserviceReportpaystatusRequest();
        request.setOrderId(orderId);
        request.setBizContent(payResultStatus);
        mMtopUtil.request(request, ECNMtopRequestType.API_REPORT_PAY_STATUS.ordinal(),
                MtopNborderfrontNbpaytoolserviceReportpaystatusResponse.class);
    }

    public void onEvent(MtopNborderfrontNbpaytoolservicePaywithoutalipayResponse response) {
        mEventBus.post(new PayWithoutAlipayEvent(true, response.getData()));
    }

    public void onEvent(MtopNborderfrontNbpaytoolserviceAlipaysignResponse response) {
        mEventBus.post(new AlipaySignEvent(true, response.getData()));
    }

    public void onEvent(MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountResponse response) {
        mEventBus.post(new CalculateOrderPayEvent(true, response.getData()));
    }

    /** A failed pay request becomes its failed event, with the gateway's code and message. */
    public void onEvent(MtopErrorEvent event) {
        BaseEvent failed = null;
        if (event.getRequestType() == ECNMtopRequestType.API_PAY_WITH_OUT_ALIPAY.ordinal()) {
            failed = new PayWithoutAlipayEvent(false);
        } else if (event.getRequestType() == ECNMtopRequestType.API_GET_ALIPAY_SIGN.ordinal()) {
            failed = new AlipaySignEvent(false);
        } else if (event.getRequestType() == ECNMtopRequestType.API_CALCULATE_ORDER_PAY_AMOUNT.ordinal()) {
            failed = new CalculateOrderPayEvent(false);
        }
        if (failed != null) {
            copyErrorProperties(event, failed);
            mEventBus.post(failed);
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_CABINET_QUERY_ORDER_DETAIL.ordinal();
    }
}

package unnamed;

import com.milavan.wireless.cabinet.data.entity.CabinetGetOrderEntity;
import com.milavan.wireless.cabinet.data.entity.CabinetGetPriceAndCouponEntity;
import com.milavan.wireless.cabinet.data.entity.CabinetSenderEntryEntity;
import com.milavan.wireless.cabinet.data.request.CabinetCreateOrderRequest;
import com.milavan.wireless.cabinet.data.response.CabinetCreateOrderResponse;
import com.milavan.wireless.cabinet.data.response.CabinetQueryPriceAndCouponResponse;
import com.milavan.wireless.cabinet.data.response.CabinetQuerySenderEntryResponse;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * The cabinet order screen's requests: where the sender may send from, the price of a cell with
 * its coupon, and the order itself; each answer goes to the screen.
 */
public class CabinetOrderPresenter extends BasePresenter {

    private OrderView view;

    public void attachView(OrderView view) {
        this.view = view;
    }

    public void querySenderEntry(double longitude, double latitude) {
        CabinetOrderApi.getInstance().querySenderEntry(longitude, latitude);
    }

    public void queryPriceAndCoupon(String boxCpCode, String cellType, String senderAreaId, String receiverAreaId) {
        CabinetOrderApi.getInstance().queryPriceAndCoupon(boxCpCode, cellType, senderAreaId, receiverAreaId);
    }

    public void createOrder(CreateOrderRequest request) {
        view.showProgressMask(true);
        CabinetOrderApi.getInstance().createOrder(toMtopRequest(request));
    }

    public void onEvent(CabinetQuerySenderEntryResponse response) {
        CabinetSenderEntryEntity data = response.getData();
        if (data != null && data.success && data.result != null) {
            view.onQuerySenderEntrySuccess(data.result);
        } else {
            view.onQuerySenderEntryFailed(data == null ? null : data.msg);
        }
    }

    public void onEvent(CabinetQueryPriceAndCouponResponse response) {
        CabinetGetPriceAndCouponEntity data = response.getData();
        if (data != null && data.success && data.result != null) {
            view.onGetPriceAndCouponSuccess(data.result);
        } else {
            view.onGetPriceAndCouponFailed();
        }
    }

    public void onEvent(CabinetCreateOrderResponse response) {
        view.showProgressMask(false);
        CabinetGetOrderEntity data = response.getData();
        if (data != null && data.success && data.result != null) {
            view.onCreateOrderSuccess(data.result.orderId);
        } else {
            view.onCreateOrderFailed(data == null ? null : data.code, data == null ? null : data.msg);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        int requestType = event.getRequestType();
        if (requestType == ECNMtopRequestType.API_CABINET_QUERY_SEND_ENTRY.ordinal()) {
            view.onQuerySenderEntryFailed(event.getRetMsg());
        } else if (requestType == ECNMtopRequestType.API_CABINET_QUERY_PRICE_AND_COUPON.ordinal()) {
            view.onGetPriceAndCouponFailed();
        } else if (requestType == ECNMtopRequestType.API_CABINET_CREATE_ORDER.ordinal()) {
            view.showProgressMask(false);
            view.onCreateOrderFailed(event.getRetCode(), event.getRetMsg());
        }
    }

    private CabinetCreateOrderRequest toMtopRequest(CreateOrderRequest order) {
        CabinetCreateOrderRequest mtopRequest = new CabinetCreateOrderRequest();
        mtopRequest.orderPrice = order.orderPrice;
        mtopRequest.deliveryTime = order.deliverTime;
        mtopRequest.defaultCouponId = order.defaultCouponId;
        mtopRequest.s_name = order.senderName;
        mtopRequest.s_telePhone = order.senderMobile;
        mtopRequest.s_address = order.senderAddress;
        mtopRequest.s_areaId = order.senderAreaId;
        mtopRequest.s_latitude = order.senderLatitude;
        mtopRequest.s_longitude = order.senderLongitude;
        mtopRequest.s_boxcpcode = order.boxCpCode;
        mtopRequest.s_boxno = order.boxNo;
        mtopRequest.s_boxaddress = order.boxAddr;
        mtopRequest.s_boxlat = order.boxLat;
        mtopRequest.s_boxlng = order.boxLng;
        mtopRequest.s_celltypename = order.cellTypeName;
        mtopRequest.s_celltype = order.cellType;
        mtopRequest.r_name = order.receiverName;
        mtopRequest.r_telePhone = order.receiverMobile;
        mtopRequest.r_address = order.receiverAddress;
        mtopRequest.r_areaId = order.receiverAreaId;
        return mtopRequest;
    }
}

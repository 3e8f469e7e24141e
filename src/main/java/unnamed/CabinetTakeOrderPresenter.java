package unnamed;

import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceCancelorderResponseData;
import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceQueryorderdetailResponseData;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceCancelorderResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceQueryorderdetailResponse;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * The cabinet order's take-order screen: queries the order and shows the page of its state, gives
 * up an unpaid order, and queries again when the pay page says the order changed.
 */
public class CabinetTakeOrderPresenter extends BasePresenter {

    private CabinetTakeOrderView view;

    public void attachView(CabinetTakeOrderView view) {
        this.view = view;
    }

    public void queryOrderInfo(long orderId) {
        view.showProgressMask(true);
        CabinetOrderApi.getInstance().queryOrderDetail(orderId);
    }

    /** Gives up the order from its pay page: no reason is picked there. */
    public void cancelOrder(long orderId) {
        view.showProgressMask(true);
        CabinetOrderApi.getInstance().cancelOrder(orderId, "", "");
    }

    public void onEvent(MtopNborderfrontBoxserviceQueryorderdetailResponse response) {
        view.showProgressMask(false);
        MtopNborderfrontBoxserviceQueryorderdetailResponseData data = response.getData();
        if (data != null && data.success) {
            view.switchFragmentByOrderStatus(data.result);
        } else {
            view.showErrorView();
            if (data != null) {
                view.showToast(data.msg);
            }
        }
    }

    public void onEvent(MtopNborderfrontBoxserviceCancelorderResponse response) {
        view.showProgressMask(false);
        MtopNborderfrontBoxserviceCancelorderResponseData data = response.getData();
        if (data != null && data.success) {
            view.switchToOrderDetailWithRequstCode();
        } else if (data != null) {
            view.showToast(data.msg);
        }
    }

    public void onEvent(RefreshOrderDetailEvent event) {
        view.queryCabinetOrderInfo(event.orderId, 0);
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == ECNMtopRequestType.API_CABINET_QUERY_ORDER_DETAIL.ordinal()) {
            view.showProgressMask(false);
            view.showErrorView();
        } else if (event.getRequestType() == ECNMtopRequestType.API_CABINET_CANCEL_ORDER.ordinal()) {
            view.showProgressMask(false);
            view.showToast(event.getRetMsg());
        }
    }
}

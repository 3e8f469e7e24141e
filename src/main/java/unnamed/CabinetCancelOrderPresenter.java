package unnamed;

import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceCancelorderResponseData;
import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceQuerycancelreasonResponseData;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceCancelorderResponse;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceQuerycancelreasonResponse;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * Loads the cancel reasons of a cabinet order and cancels it, and shows the answers on the view.
 */
public class CabinetCancelOrderPresenter extends BasePresenter {

    private CabinetCancelOrderView view;

    public void attachView(CabinetCancelOrderView view) {
        this.view = view;
    }

    public void queryCancelReason(long orderId) {
        CabinetOrderApi.getInstance().queryCancelReason(orderId);
    }

    public void cancelOrder(long orderId, String cancelCode, String cancelReason) {
        view.showProgressMask(true);
        CabinetOrderApi.getInstance().cancelOrder(orderId, cancelCode, cancelReason);
    }

    public void onEvent(MtopNborderfrontBoxserviceQuerycancelreasonResponse response) {
        view.showProgressMask(false);
        MtopNborderfrontBoxserviceQuerycancelreasonResponseData data = response.getData();
        if (data == null || !data.success) {
            view.showReloadView(true);
            if (data != null) {
                view.showToast(data.msg);
            }
            return;
        }
        view.showReloadView(false);
        view.swapCancelListData(data.result);
        view.renderViewByResult(data);
    }

    public void onEvent(MtopNborderfrontBoxserviceCancelorderResponse response) {
        view.showProgressMask(false);
        MtopNborderfrontBoxserviceCancelorderResponseData data = response.getData();
        if (data != null && data.success) {
            view.finishByForResult();
        } else if (data != null) {
            view.showToast(data.msg);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == ECNMtopRequestType.API_CABINET_QUERY_CANCEL_REASON.ordinal()) {
            view.showProgressMask(false);
            view.showReloadView(true);
            view.showToast(event.getRetMsg());
        } else if (event.getRequestType() == ECNMtopRequestType.API_CABINET_CANCEL_ORDER.ordinal()) {
            view.showProgressMask(false);
            view.showToast(event.getRetMsg());
        }
    }
}

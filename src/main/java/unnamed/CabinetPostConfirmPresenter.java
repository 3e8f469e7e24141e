package unnamed;

import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceConfirmdeliveryResponseData;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceConfirmdeliveryResponse;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * Confirms that the parcel is in the cabinet; once the gateway agrees, the take-order screen asks
 * for the order again and shows the page of its new state.
 */
public class CabinetPostConfirmPresenter extends BasePresenter {

    private CabinetPostConfirmView view;
    private String orderId;

    public void attachView(CabinetPostConfirmView view) {
        this.view = view;
    }

    public void confirmPost(String orderId) {
        this.orderId = orderId;
        view.showProgressMask(true);
        CabinetOrderApi.getInstance().confirmDelivery(orderId);
    }

    public void onEvent(MtopNborderfrontBoxserviceConfirmdeliveryResponse response) {
        view.showProgressMask(false);
        MtopNborderfrontBoxserviceConfirmdeliveryResponseData data = response.getData();
        if (data != null && data.success && data.result) {
            if (view.getViewActivity() instanceof CabinetTakeOrderView) {
                ((CabinetTakeOrderView) view.getViewActivity()).queryCabinetOrderInfo(orderId, 0);
            }
        } else if (data != null) {
            view.showToast(data.msg);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == ECNMtopRequestType.API_CABINET_CONFIRM_DELIVERY.ordinal()) {
            view.showProgressMask(false);
            view.showToast(event.getRetMsg());
        }
    }
}

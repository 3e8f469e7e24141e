package unnamed;

import android.view.View;

import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceQueryorderdetailResponseData;
import com.milavan.wireless.cabinet.data.response.MtopNborderfrontBoxserviceQueryorderdetailResponse;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * Loads a cabinet order for its detail page and shows it, or the reload view when it could not be
 * had.
 */
public class CabinetOrderDetailPresenter extends BasePresenter {

    private CabinetOrderDetailView view;

    public void attachView(CabinetOrderDetailView view) {
        this.view = view;
    }

    public void loadOrderDetail(long orderId) {
        view.showProgressMask(true);
        view.showReloadView(View.GONE);
        CabinetOrderApi.getInstance().queryOrderDetail(orderId);
    }

    public void onEvent(MtopNborderfrontBoxserviceQueryorderdetailResponse response) {
        view.showProgressMask(false);
        MtopNborderfrontBoxserviceQueryorderdetailResponseData data = response.getData();
        if (data != null && data.success && data.result != null) {
            view.setData(data.result);
        } else {
            view.showReloadView(View.VISIBLE);
            if (data != null) {
                view.showToast(data.msg);
            }
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == ECNMtopRequestType.API_CABINET_QUERY_ORDER_DETAIL.ordinal()) {
            view.showProgressMask(false);
            view.showReloadView(View.VISIBLE);
            view.showToast(event.getRetMsg());
        }
    }
}

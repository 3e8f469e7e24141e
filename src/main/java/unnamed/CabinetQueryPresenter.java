package unnamed;

import com.milavan.wireless.cabinet.data.entity.CabinetGetCabinetsEntity;
import com.milavan.wireless.cabinet.data.response.CabinetChooseCabinetResponse;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * Asks the gateway for the cabinets near the sender and those used before, and tells the screen.
 */
public class CabinetQueryPresenter extends BasePresenter {

    private CabinetQueryView view;

    public void attachView(CabinetQueryView view) {
        this.view = view;
    }

    public void queryCabinets(String addr, String longitude, String latitude) {
        CabinetOrderApi.getInstance().chooseCabinet(addr, longitude, latitude);
    }

    /**
     * The gateway's code and message go with either outcome; a success may carry an empty nearby
     * list with the reason as its code.
     */
    public void onEvent(CabinetChooseCabinetResponse response) {
        view.showProgressMask(false);
        CabinetGetCabinetsEntity data = response.getData();
        CabinetQueryEvent event = new CabinetQueryEvent(data != null && data.success);
        if (data != null) {
            event.histories = data.historys;
            event.nearbies = data.nearbys;
            event.setMsgCode(data.code);
            event.setMessage(data.message);
        }
        if (event.isSuccess()) {
            view.onGetCabinetsSuccess(event);
        } else {
            view.onGetCabinetsFailed(event);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == ECNMtopRequestType.API_CABINET_CHOOSE_CABINET.ordinal()) {
            view.showProgressMask(false);
            CabinetQueryEvent queryEvent = new CabinetQueryEvent(false);
            queryEvent.setMsgCode(event.getRetCode());
            queryEvent.setMessage(event.getRetMsg());
            view.onGetCabinetsFailed(queryEvent);
        }
    }
}

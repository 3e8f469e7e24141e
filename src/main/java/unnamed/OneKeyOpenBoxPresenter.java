package unnamed;

import com.milavan.wireless.ggcabinet.data.api.impl.ObtainAuthCodeByOrderCodeAPI;
import com.milavan.wireless.ggcabinet.data.api.impl.OpenBoxApi;
import com.milavan.wireless.ggcabinet.data.event.OpenBoxEvent;
import com.milavan.wireless.homepage.presentation.view.activity.OneKeyOpenBoxActivity;

/**
 * Presenter of the slide-to-open cabinet page: sends the open request through the cabinet's
 * OpenBoxApi and hands its result (OpenBoxEvent) to the attached view.
 */
public class OneKeyOpenBoxPresenter extends BasePresenter {

    private OneKeyOpenBoxView view;

    public void attachView(OneKeyOpenBoxView view) {
        this.view = view;
    }

    public void openBox(OneKeyOpenBoxActivity.RequestMtopParams params) {
        com.milavan.wireless.ggcabinet.presentation.view.activity.OneKeyOpenBoxActivity.RequestMtopParams request =
                new com.milavan.wireless.ggcabinet.presentation.view.activity.OneKeyOpenBoxActivity.RequestMtopParams();
        request.orderCode = params.orderCode;
        request.mailNo = params.mailNo;
        request.cpCode = params.cpCode;
        request.longitude = params.longitude;
        request.latitude = params.latitude;
        request.openAgain = params.openAgain;
        request.stationId = params.stationId;
        request.packageType = params.packageType;
        request.source = params.source;
        OpenBoxApi.getInstance().requestOpenBox(request);
    }

    public void getAuthCode(String orderCode, String mailNo) {
        ObtainAuthCodeByOrderCodeAPI.getInstance().requestAuthCode(orderCode, mailNo);
    }

    public void onEvent(OpenBoxEvent event) {
        if (event.isSuccess()) {
            view.openBoxSuccess(event.message);
        } else {
            view.openBoxFailed(event.code, event.message);
        }
    }
}

/*
 * Sends one-key box-opening requests over MTOP and turns their outcome into an OpenBoxResultEvent.
 * requestOpenBox picks one of two request types, depending on whether the caller supplied a
 * station id. Both are sent through MtopRequestDispatcher, tagged with this model's request type
 * and the same response class. The reply comes back through the onEvent overloads, as either a
 * response or an ApiError. Each outcome is posted on mEventBus with mRequestSource attached, which
 * is where OpenBoxPresenter picks it up. A single shared instance is used, so every caller shares
 * one mRequestSource and one event bus registration.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.homepage.data.api.request.MtopMilavanGuoguoGuiOneOpenRequest;
import com.milavan.wireless.homepage.data.api.request.MtopCnwirelessBoxserviceQuickopenboxRequest;
import com.milavan.wireless.homepage.data.api.response.MtopCnwirelessBoxserviceOpenboxResponse;
import com.milavan.wireless.ggcabinet.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class OpenBoxModel extends BaseMtopModel {

    public transient static volatile IpChange $ipChange;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static OpenBoxModel instance;

    /**
     * Synchronized so that two threads calling it first at the same time still end up with one
     * instance.
     */
    public synchronized static OpenBoxModel getInstance() {
        if (instance == null) {
            instance = new OpenBoxModel();
        }
        return instance;
    }

    public void requestOpenBox(OneKeyOpenBoxActivity.RequestMtopParams mtopParams) {
        // A null or empty station id selects the quick-open request, which sends order code and
        // mail number. Any other value selects the station-open request below, where the mail
        // number is sent as packageId.
        if (TextUtils.isEmpty(mtopParams.stationId)) {
            MtopCnwirelessBoxserviceQuickopenboxRequest request = new MtopCnwirelessBoxserviceQuickopenboxRequest();
            request.longitude = mtopParams.longitude;
            request.latitude = mtopParams.latitude;
            request.orderCode = mtopParams.orderCode;
            request.mailno = mtopParams.mailNo;
            request.cpCode = mtopParams.cpCode;
            MtopRequestDispatcher.sendRequest(request, getRequestType(), MtopCnwirelessBoxserviceOpenboxResponse.class);
        } else {
            MtopMilavanGuoguoGuiOneOpenRequest request = new MtopMilavanGuoguoGuiOneOpenRequest();
            request.stationId = mtopParams.stationId;
            request.packageId = mtopParams.mailNo;
            request.cpCode = mtopParams.cpCode;
            request.longitude = mtopParams.longitude;
            request.latitude = mtopParams.latitude;
            if (TextUtils.isEmpty(mtopParams.packageType)) {
                // A missing package type defaults to "NORMAL_PACKAGE", so this field is never sent
                // empty.
                request.packageType = "NORMAL_PACKAGE";
            } else {
                request.packageType = mtopParams.packageType;
            }
            if (TextUtils.isEmpty(mtopParams.source)) {
                // A missing source defaults to the string "0".
                request.source = "0";
            } else {
                request.source = mtopParams.source;
            }
            request.openAgain = mtopParams.openAgain;
            // This request is parsed as the same response class as the quick-open branch, so one
            // onEvent handler serves both paths.
            MtopRequestDispatcher.sendRequest(request, getRequestType(), MtopCnwirelessBoxserviceOpenboxResponse.class);
        }
    }

    public void onEvent(MtopCnwirelessBoxserviceOpenboxResponse response) {
        // A null response or one without data posts nothing, so the presenter gets no result at
        // all in that case.
        if (response != null && response.getData() != null) {
            OpenBoxResultEvent event = new OpenBoxResultEvent(
                response.getData().success,
                response.getData().code,
                response.getData().msg);
            event.requestSource = mRequestSource;
            mEventBus.post(event);
        }
    }

    public void onEvent(ApiError event) {
        // ApiError is shared by all models, so errors tagged with any other request type are
        // dropped here.
        if (event.getRequestType() != getRequestType()) {
            return;
        }
        // An error always becomes a failed result, carrying the server's return code and message.
        OpenBoxResultEvent resultEvent = new OpenBoxResultEvent(false, event.getRetCode(), event.getRetMsg());
        resultEvent.requestSource = mRequestSource;
        mEventBus.post(resultEvent);
    }

    @Override
    public int getRequestType() {
        // The enum ordinal is the tag that links a sent request to its ApiError. Reordering
        // ECNMtopRequestType changes the value, so it must stay consistent everywhere it is
        // compared.
        return ECNMtopRequestType.API_OPEN_BOX.ordinal();
    }
}

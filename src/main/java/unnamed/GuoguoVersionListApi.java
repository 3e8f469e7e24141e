/*
 * Fetches the version list and passes it to a caller's listener. fetchGuoguoVersionList stores the
 * listener and sends the request. The reply arrives through onEvent(GuoguoVersionListData), which
 * logs the list and forwards it. Error events are forwarded only when their request type matches
 * this model's. onDestroy removes this object from the default EventBus, after which neither
 * handler runs.
 */
package unnamed;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.IBaseRequestListener;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GuoguoVersionListRequest;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListBean;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListData;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GuoguoVersionListApi extends BaseMtopModel {

    private static final String TAG = "GuoguoVersionListApi";

    private IBaseRequestListener<List<GuoguoVersionListBean>> listener;

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GUOGUO_QUERY_SHOW_VERSION.ordinal();
    }

    /**
     * Success events are not filtered by request type, unlike errors. A null data object or a null
     * result list throws a NullPointerException before the listener is reached.
     */
    public void onEvent(GuoguoVersionListData guoguoListData) {
        List<GuoguoVersionListBean> result = guoguoListData.data.result;
        MilavanLog.d(TAG, result.toString());
        if (listener != null) {
            listener.requestSuccess(result);
        }
    }

    public void fetchGuoguoVersionList(IBaseRequestListener<List<GuoguoVersionListBean>> listener) {
        // A second fetch replaces the listener, so replies to both requests go to the latest
        // listener. The listener is never cleared after success.
        this.listener = listener;
        GuoguoVersionListRequest request = new GuoguoVersionListRequest();
        MtopRequestDispatcher.send(request, getRequestType(), GuoguoVersionListData.class);
    }

    @SuppressWarnings("unused")
    public void onEvent(MtopErrorEvent event) {
        if (listener != null) {
            MilavanLog.d(TAG, "request onError");
            // While a listener is set, the log line is written for every error event. Only errors
            // tagged with this model's request type reach requestFail.
            if (event.getRequestType() == getRequestType()) {
                listener.requestFail(event);
            }
        }
    }

    public void onDestroy() {
        // Unregistering only when this object is registered lets onDestroy be called more than
        // once, or before any registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}

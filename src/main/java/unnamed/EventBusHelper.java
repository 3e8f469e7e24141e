package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.grk.rpc.request.GrkPageAdsRequest;
import com.milavan.wireless.grk.rpc.response.GrkPageAdsResponse;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Loads the quick-shopping page ads near the user's last known place; the answer comes back over
 * the EventBus and is handed to the callback. A failed request leaves the ads as they were.
 */
public class EventBusHelper extends BasePresenter {
    private AdsDataCallback mCallback;

    /** The app's event bus. */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public void setCallback(AdsDataCallback callback) {
        mCallback = callback;
    }

    public void requestAds() {
        GrkPageAdsRequest request = new GrkPageAdsRequest();
        CNGeoLocation2D location = CNLocationManager.getInstance(MilavanApplication.getInstance()).getLatestLocation();
        if (location != null) {
            request.latitude = location.latitude;
            request.longitude = location.longitude;
        }
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                if (outDo instanceof GrkPageAdsResponse) {
                    mEventBus.post(outDo);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
            }
        });
        business.startRequest(GrkPageAdsResponse.class);
    }

    public void onEventMainThread(GrkPageAdsResponse response) {
        if (mCallback != null) {
            mCallback.bindAdsResult(response.getData());
        }
    }
}

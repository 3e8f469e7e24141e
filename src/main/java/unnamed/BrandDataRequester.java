package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.grk.view.widget.horizontalview.request.GrkQueryShopListRequest;
import com.milavan.wireless.grk.view.widget.horizontalview.response.GrkQueryShopListResponse;
import com.milavan.wireless.grk.view.widget.horizontalview.result.GrkQueryShopListResult;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Asks the gateway for a channel's shops at the chosen delivery address and posts the answer as a
 * GrkBrandEvent on the default event bus.
 */
public class BrandDataRequester implements IRemoteBaseListener {

    private static final BrandDataRequester INSTANCE = new BrandDataRequester();

    private final MtopUtil mMtopUtil = new MtopUtilImpl(MilavanApplication.getInstance());

    public static BrandDataRequester getInstance() {
        return INSTANCE;
    }

    public void requestBrands(String tbAddressId, String channelId) {
        GrkQueryShopListRequest request = new GrkQueryShopListRequest();
        request.taobaoAddressId = tbAddressId;
        request.channelId = channelId;
        mMtopUtil.sendRequest(request, 0, GrkQueryShopListResponse.class, this);
    }

    /** No result or no shop list is a failure; an empty list is a success. */
    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo outDo, Object context) {
        GrkBrandEvent event;
        GrkQueryShopListResult result = outDo instanceof GrkQueryShopListResponse
                ? ((GrkQueryShopListResponse) outDo).getData() : null;
        if (result != null && result.data != null) {
            event = new GrkBrandEvent(true);
            event.data = result.data;
        } else {
            event = new GrkBrandEvent(false);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object context) {
        EventBus.getDefault().post(new GrkBrandEvent(false));
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
        EventBus.getDefault().post(new GrkBrandEvent(false));
    }
}

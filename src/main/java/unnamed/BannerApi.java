/*
 * Fetches banners for a location and posts them as a BannerListEvent on the event bus. A location
 * update sends the request under this API's request type. Every response posts a successful event
 * with a list. An error of the same type posts a failed event with a null list and the
 * system-error flag.
 */
package unnamed;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.datamodel.CNBanner;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNBannerServiceGetBannersByLocationRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNBannerServiceGetBannersResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;

public class BannerApi extends BaseMtopApi implements LocationUpdateListener {

    private static BannerApi instance;

    public static synchronized BannerApi getInstance() {
        if (instance == null) {
            instance = new BannerApi();
        }
        return instance;
    }

    private BannerApi() {
        super();
    }

    @Override
    public void onLocationUpdated(String poiName, int cityId, double longitude, double latitude) {
        MtopCnwirelessCNBannerServiceGetBannersByLocationRequest request =
                new MtopCnwirelessCNBannerServiceGetBannersByLocationRequest();
        request.setAppKey(poiName);
        request.setAppVersion(cityId);
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNBannerServiceGetBannersResponse.class);
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_BANNER.ordinal();
    }

    /**
     * A response without data posts an empty banner list.
     */
    public void onEvent(MtopCnwirelessCNBannerServiceGetBannersResponse res) {
        // The list in the data is passed on as it is; only missing data is replaced by a new empty
        // list.
        ArrayList<CNBanner> banners = res.getData() != null ? res.getData().banners : new ArrayList<CNBanner>();
        BannerListEvent event = new BannerListEvent(true, banners);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent error) {
        // Errors are posted to every registered API; the type check keeps this one to banner
        // errors. The system-error flag marks a system failure apart from other errors.
        if (error.getRequestType() == getRequestType()) {
            BannerListEvent event = new BannerListEvent(false, null);
            mEventBus.post(event.setSystemError(error.isSystemError()));
        }
    }
}

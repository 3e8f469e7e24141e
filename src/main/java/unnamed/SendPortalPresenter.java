/*
 * Presenter for the send portal screen. It loads the configured big and small entries, decides
 * whether the freight and nearby postman entries appear, fetches location-based banners and routes
 * entry clicks. loadItems renders at once from flags saved in SharedPreUtils. refreshLocation then
 * either reuses a location under an hour old or starts a new locate, and every outcome fires the
 * postman, banner and freight requests. Their result events update the saved flags and render
 * again, so setView and loadItems must run before those events arrive. release cancels a locate
 * that has not finished.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter层，连接View和Model的中间层。
 */
public class SendPortalPresenter extends BasePresenter {
    private SendPortalView view;
    private CNLocationManager locationManager;
    /**
     * Filtered entry lists from the last loadItems; the hide methods copy them and never modify
     * them.
     */
    private List<SendPackagePortalItem> smallItems;
    private List<SendPackagePortalItem> bigItems;
    /**
     * Token of the running locate, kept so release can cancel it; stays null when a cached
     * location was used.
     */
    private CNLocateToken mCurrLocateToken;


    public void setView(SendPortalView view) {
        this.view = view;
    }

    public void loadItems() {
        List<SendPackagePortalItem> items = new SendPortalItemRepository().getItems();

        List<SendPackagePortalItem> bigItemList = new ArrayList<>();
        List<SendPackagePortalItem> smallItemList = new ArrayList<>();

        // Entries whose itemType is neither big nor small, ignoring case, are dropped, and so are
        // entries without a key or with an unusable url.
        for (int i = 0; i < items.size(); i++) {
            if ("big".equalsIgnoreCase(items.get(i).itemType)) {
                if(isValidItem(items.get(i))) {
                    bigItemList.add(items.get(i));
                }
            } else if ("small".equalsIgnoreCase(items.get(i).itemType)) {
                if(isValidItem(items.get(i))) {
                    smallItemList.add(items.get(i));
                }
            }
        }

        this.bigItems = bigItemList;
        this.smallItems = smallItemList;

        // Renders from the last saved answer before any network result arrives; with nothing
        // saved, the default false hides the trucking entry.
        if(SharedPreUtils.getInstance().getBooleanStorage("show_city_trucking_entry", false)) {
            showBigItems();
        } else {
            hideTruckingItem();
        }

        // Same rule for the nearby postman entry in the small list.
        if(SharedPreUtils.getInstance().getBooleanStorage("show_nearby_postman_entry", false)) {
            showSmallItems();
        } else {
            hideNearbyPostmanItem();
        }
    }

    public void refreshLocation() {
        locationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        // Reuses the last location when it is younger than 1*60*60*1000 = 3,600,000 ms; otherwise
        // it starts a new locate.
        if(locationManager.getLatestLocation() != null && !locationManager.isLatestLocationTimeout(1 * 60 * 60 * 1000)) {
            //1小时之内包行
            CNGeoLocation2D currLocation = locationManager.getLatestLocation();
            // The postman and freight calls take latitude first, but the banner call takes
            // longitude first.
            PostmanEntryApi.getInstance().queryPostmanEntry(currLocation.latitude, currLocation.longitude,true);

            StartUpBannerManager.getInstance().requestBannersByLocation(currLocation.longitude,currLocation.latitude,"guoguo_send_portal");
            CityTruckingApi.getInstance().queryCityTrucking(currLocation.latitude, currLocation.longitude);
        } else {
            // The token is saved so release can cancel; success, failure and timeout each still
            // fire all three requests.
            mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D cnGeoLocation) {
                    PostmanEntryApi.getInstance().queryPostmanEntry(cnGeoLocation.latitude, cnGeoLocation.longitude,true);

                    StartUpBannerManager.getInstance().requestBannersByLocation(cnGeoLocation.longitude,cnGeoLocation.latitude,"guoguo_send_portal");
                    CityTruckingApi.getInstance().queryCityTrucking(cnGeoLocation.latitude, cnGeoLocation.longitude);
                }

                @Override
                public void onLocateFail(CNLocateError cnLocateError) {
                    // On failure, 0,0 is sent with validPosition false; the banner and freight
                    // calls have no such flag and simply receive 0,0.
                    PostmanEntryApi.getInstance().queryPostmanEntry(0, 0,false);

                    StartUpBannerManager.getInstance().requestBannersByLocation(0,0,"guoguo_send_portal");
                    CityTruckingApi.getInstance().queryCityTrucking(0, 0);
                }

                @Override
                public void onLocateTimeout() {
                    // A timeout is handled exactly like a failure.
                    PostmanEntryApi.getInstance().queryPostmanEntry(0, 0,false);

                    StartUpBannerManager.getInstance().requestBannersByLocation(0,0,"guoguo_send_portal");
                    CityTruckingApi.getInstance().queryCityTrucking(0, 0);
                }
            }, 5000, false);
        }
    }

    private void showSmallItems() {
        view.buildSmallItemViews(this.smallItems);
    }

    private void hideNearbyPostmanItem() {
        // Works on a copy so smallItems keeps the full list for a later showSmallItems.
        List<SendPackagePortalItem> currItems = new ArrayList<>(smallItems);
        int index = -1;

        for (int i = 0; i < currItems.size(); i++) {
            // Removes only the first entry keyed nearby_postman, compared case-insensitively.
            if ("nearby_postman".equalsIgnoreCase(currItems.get(i).key)) {
                index = i;
                break;
            }

        }

        if (index != -1) {
            currItems.remove(index);
        }

        view.buildSmallItemViews(currItems);
    }

    private void showBigItems() {
        view.buildBigItemViews(bigItems);
    }

    private void hideTruckingItem() {
        // Same copy-and-remove rule for the first entry keyed trucking.
        List<SendPackagePortalItem> currItems = new ArrayList<>(bigItems);
        int index = -1;

        for (int i = 0; i < currItems.size(); i++) {
            if ("trucking".equalsIgnoreCase(currItems.get(i).key)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            currItems.remove(index);
        }

        view.buildBigItemViews(currItems);
    }

    public void onEvent(NearbyPostmanEntryEvent event) {
        // Saves the decision so the next loadItems renders the same way; a failed query counts as
        // hide and overwrites an earlier true.
        if(event.isSuccess() && event.isShow) {
            SharedPreUtils.getInstance().saveStorage("show_nearby_postman_entry", true);
            showSmallItems();
        } else {
            SharedPreUtils.getInstance().saveStorage("show_nearby_postman_entry", false);
            hideNearbyPostmanItem();
        }
    }

    public void onEvent(CityTruckingEvent event) {
        if(event.isSuccess() && event.isShow) {
            SharedPreUtils.getInstance().saveStorage("show_city_trucking_entry", true);
            // The saved URL is what jumpToItem opens for the trucking entry, instead of that
            // entry's configured url.
            SharedPreUtils.getInstance().saveStorage("city_trucking_jump_url", event.jumpUrl);
            showBigItems();
        } else {
            SharedPreUtils.getInstance().saveStorage("show_city_trucking_entry", false);
            hideTruckingItem();
        }
    }

    public void onEvent(StartUpBannerData data) {
        if (data.isSuccess()) {
            List<StartUpBanner> banners = data.banners;
            int bannerCount = (banners != null) ? banners.size() : 0;

            if (banners != null && bannerCount > 0) {
                String[] mSendBannerUrls = new String[bannerCount];
                String[] mSendBannerLinks = new String[bannerCount];
                for (int index = 0; index < bannerCount; index++) {
                    mSendBannerUrls[index] = banners.get(index).image;
                    mSendBannerLinks[index] = banners.get(index).link;
                }

                // Compares the banner digest with the one saved under send_portal_banner. The view
                // gets true when the content is unchanged, and a new digest is saved only when it
                // differs.
                String currMd5 = data.getContentMd5();
                SharedPreUtils utils = SharedPreUtils.getInstance();
                String preMd5 = utils.getStringStorage("send_portal_banner");
                final boolean sMd5Same = currMd5.equals(preMd5);
                if (!sMd5Same) {
                    utils.saveStorage("send_portal_banner", currMd5);
                }

                view.initBanner(mSendBannerUrls, mSendBannerLinks, sMd5Same);
            } else {
                // A null or empty banner list hides the banner, the same as a failed request.
                view.hideBanner();
            }
        } else {
            view.hideBanner();
        }
    }

    private boolean isValidItem(SendPackagePortalItem item) {
        return !TextUtils.isEmpty(item.key) && isValidUrl(item.url);
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) &&
                (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("guoguo://"));
    }

    public void onPortalItemClick(final SendPackagePortalItem item) {
        // The spm is updated before any click is logged or any jump happens.
        if(!TextUtils.isEmpty(item.spm)) {
            PageTracker.updateSpmUrl(item.spm);
        }
        // For a logged-out user on an entry that needs login, a listener that jumps after a
        // successful login is registered before login is started.
        if (item.needLogin && !RuntimeUtils.isLogin()) {
            PageTracker.ctrlClick(String.format("%s_needlogin", item.key));
            LoginManager.getInstance().addLoginListener(new EmptyLoginListener() {
                @Override
                public void onLoginOK(LoginManager register) {
                    jumpToItem(item);
                }
            });
            RuntimeUtils.login();
        } else {
            jumpToItem(item);
        }
    }

    private void jumpToItem(SendPackagePortalItem item) {
        // The trucking entry opens the URL saved from the last freight response; if none is saved
        // nothing opens, but the click is still logged.
        if ("trucking".equals(item.key)) {
            String cityTruckingJumpUrl = SharedPreUtils.getInstance().getStringStorage("city_trucking_jump_url");
            if (!TextUtils.isEmpty(cityTruckingJumpUrl)) {
                Router.from(view.getViewActivity()).toUri(cityTruckingJumpUrl);
            }
        } else {
            Router.from(view.getViewActivity()).toUri(item.url);
        }

        // Logged after every jump attempt, including users who never needed to log in.
        PageTracker.ctrlClick(String.format("%s_successlogin", item.key));
    }

    public void release() {
        // locationManager is always set when the token is, since both are assigned in
        // refreshLocation; a finished locate is left alone.
        if(mCurrLocateToken != null) {
            if(locationManager.isLocateFinished(mCurrLocateToken)) {
                return;
            }
            locationManager.cancelLocating(mCurrLocateToken);
        }
    }
}

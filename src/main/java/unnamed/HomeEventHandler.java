/*
 * Receives event-bus events for the home screen and forwards them to the attached HomeUiCallback.
 * A successful update check opens the update dialog, and a banner list turns its first banner into
 * floating-entry data.
 */
package unnamed;

import com.milavan.wireless.homepage.data.orange.HomeFloatingData;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;

/**
 * Desc:首页事件分发类
 */
public class HomeEventHandler extends BasePresenter {
    private final String TAG = HomeEventHandler.class.getSimpleName();
    /**
     * Must be set through setHomeView before events arrive; both handlers call it without a null
     * check.
     */
    private HomeUiCallback homeView;

    public void setHomeView(HomeUiCallback homeView) {
        this.homeView = homeView;
    }


    /**
     * Ignores failed checks and events with no update info.
     */
    public void onEventMainThread(UpdateDialogEvent event) {
        if (event == null || !event.isSuccess() || event.getUpdateInfo() == null) {
            return;
        }

        homeView.showUpdateDialog(event.getUpdateInfo());
    }

    /**
     * Only the first banner is used; its link, image, dates and id map onto the floating data,
     * which is always marked to show.
     */
    public void onEvent(BannerListEvent event) {
        if (event == null || event.banners == null || event.banners.size() <= 0) {
            return;
        }

        final StartUpBanner startUpBanner = event.banners.get(0);
        HomeFloatingData floatingData = new HomeFloatingData();

        floatingData.entryUrl = startUpBanner.link;
        floatingData.picUrl = startUpBanner.image;
        floatingData.startTime = startUpBanner.startDate;
        floatingData.endTime = startUpBanner.endDate;
        floatingData.show = true;
        floatingData.actionId = startUpBanner.id;

        homeView.showFloatingView(floatingData);

    }
}

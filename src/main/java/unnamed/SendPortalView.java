/*
 * Screen contract driven by SendPortalPresenter to render the entry lists and show or hide the
 * banner.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;

import java.util.List;

/**
 * View层，负责显示数据.
 */
public interface SendPortalView extends BaseView {
    void buildSmallItemViews(List<SendPackagePortalItem> smallItems);
    void buildBigItemViews(List<SendPackagePortalItem> bigItems);
    /**
     * sMd5Same is true when the banner content matches the previously saved digest.
     */
    void initBanner(String[] mSendBannerUrls, String[] mSendBannerLinks, boolean sMd5Same);
    void hideBanner();
}

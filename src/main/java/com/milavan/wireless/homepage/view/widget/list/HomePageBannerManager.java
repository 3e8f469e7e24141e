/*
 * Holds the home page's banner view, banner image, sign banner and new-user banner entity.
 * HomePageBanner calls refreshBanner when fresh data arrives, instead of making itself visible.
 */
package com.milavan.wireless.homepage.view.widget.list;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.homepage.entity.NewUserBannerEntity;
import com.milavan.wireless.homepage.view.widget.sign.SignBannerView;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomePageBannerManager {
    /**
     * As in HomePageBanner, a non-null value makes each method hand its arguments to ipc$dispatch
     * and return.
     */
    public static transient volatile IpChange $ipChange;
    private SimpleDraweeView bannerImage;
    private HomePageBanner banner;

    private SignBannerView signBannerView;
    private NewUserBannerEntity newUserBanner;

    public HomePageBannerManager() {
    }

    /**
     * Stores both references as given, with no null check.
     */
    public void setBannerAndImage(HomePageBanner banner, SimpleDraweeView bannerImage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ea235a4", new Object[]{this, banner, bannerImage});
            return;
        }

        this.banner = banner;
        this.bannerImage = bannerImage;
    }

    public void setSignBannerView(SignBannerView signBannerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d9dcaf3", new Object[]{this, signBannerView});
            return;
        }
        this.signBannerView = signBannerView;
    }

    public void setNewUserBanner(NewUserBannerEntity newUserBanner) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d08cd490", new Object[]{this, newUserBanner});
            return;
        }
        this.newUserBanner = newUserBanner;
    }

    /**
     * Called from HomePageBanner.setBannerData once the filtered list is non-empty and before
     * initBanner binds it; on that path the banner does not set itself VISIBLE.
     */
    public void refreshBanner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d01a79ca", new Object[]{this});
            return;
        }
    }
}

/*
 * Sign-in banner data: the kept-days count as text plus a rail of per-day entries with sign and
 * reward flags, a day label, a reward picture and an action button.
 */
package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

import java.util.List;

public class SignBannerDTO extends BasePackageModel {
    public String keepDays;
    public List<SignBannerRail> signRail;


    public class SignBannerRail extends BasePackageModel {
        public boolean isSign;
        public boolean isShowGetReward;
        public String day;
        public String signRewardPic;
        public ClickActionBean actionButton;
    }

}

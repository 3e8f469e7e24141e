package com.milavan.wireless.pickup.entity.page;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * An ad of the pickup page's banner pit (46); the view model hands on the first one it gets.
 */
public class PickUpBannerAdsData extends BaseAdsBean {
}

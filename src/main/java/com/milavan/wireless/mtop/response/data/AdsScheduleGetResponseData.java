package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of the ad schedule answer: result holds the ads as a JSON array (SplashAdsDTO items).
 */
public class AdsScheduleGetResponseData implements IMTOPDataObject {
    public String result;
}

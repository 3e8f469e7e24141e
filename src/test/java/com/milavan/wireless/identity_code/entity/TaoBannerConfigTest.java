package com.milavan.wireless.identity_code.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Taobao banner config written to a Parcel comes back through CREATOR with its ad fields and
 * its own three strings.
 */
@RunWith(RobolectricTestRunner.class)
public class TaoBannerConfigTest {

    @Test
    public void parcelRoundTripKeepsAdFieldsAndBanner() {
        TaoBannerConfig config = new TaoBannerConfig("coupon", "https://img.example/banner.png", "guoguo://go/equity");
        config.pitId = 1201;
        config.materialContentMapper = "{\"equityType\":\"coupon\"}";
        config.sequence = 2;

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TaoBannerConfig read = TaoBannerConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1201, read.pitId);
        assertEquals("{\"equityType\":\"coupon\"}", read.materialContentMapper);
        assertEquals(2, read.sequence);
        assertEquals("coupon", read.getEquityType());
        assertEquals("https://img.example/banner.png", read.getImageUrl());
        assertEquals("guoguo://go/equity", read.getLink());
    }
}

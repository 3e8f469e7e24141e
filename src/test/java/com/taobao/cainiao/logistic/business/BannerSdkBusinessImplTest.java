package com.taobao.cainiao.logistic.business;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milavan.wireless.ads.init_manager.YLHInitManager;
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApplicationServiceManager;
import unnamed.ServiceManager;

/**
 * The detail page's banner SDK business, as the logistic manager registers it for the banner
 * views: with the ad SDK unable to serve, it offers no ad unit or strategy to the request.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerSdkBusinessImplTest {

    @Test
    public void bannerViewsFindTheBusinessAndGetNoAdUnitWithoutTheAdSdk() {
        YLHInitManager.SdkInitializer.getInitStateHolder().setHasInit(false); // a start run by an earlier class inits the SDK
        ApplicationServiceManager.getInstance().initLogisticManager();
        Object found = ServiceManager.getInstance().findServiceByInterface(LogisticDetailBannerSDKBusiness.class.getName());
        assertTrue(found instanceof BannerSdkBusinessImpl);
        LogisticDetailBannerSDKBusiness business = (LogisticDetailBannerSDKBusiness) found;
        assertNull(business.getExtPidInfo());
        assertNull(business.getExtPidStrategyInfo());
    }
}

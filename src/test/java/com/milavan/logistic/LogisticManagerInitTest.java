package com.milavan.logistic;

import static org.junit.Assert.assertTrue;

import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness;
import com.taobao.cainiao.service.impl.business.LogisticDetailViewBusinessImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApplicationServiceManager;
import unnamed.ServiceManager;

/**
 * The logistic detail page's start (ApplicationServiceManager.initLogisticManager, which loads
 * LogisticManager by name) registers the app's detail-page views, so the page's banner and cards
 * find LogisticDetailViewBusinessImpl when they ask the ServiceManager for NewLogisticUIViewBusiness.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticManagerInitTest {

    @Test
    public void detailPageFindsTheAppsViewBusinessAfterItsInit() {
        ApplicationServiceManager.getInstance().initLogisticManager();

        Object business = ServiceManager.getInstance().findServiceByInterface(NewLogisticUIViewBusiness.class.getName());
        assertTrue(String.valueOf(business), business instanceof LogisticDetailViewBusinessImpl);
    }
}

package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/**
 * Package pages keep a note on a parcel, save a searched mail number, have the user pick a courier
 * company and hand a chosen coupon back, through the plug-ins that the web container registers.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePackagePluginsTest {

    private String success;
    private Application app;
    private FragmentActivity page;

    @Before
    public void openThePage() {
        app = RuntimeEnvironment.getApplication();
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/package/detail.html");
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageKeepsANoteOnAParcel() throws Exception {
        assertTrue(call("CNHybridPackageDetail", "setAnnotation",
                "{\"cpCode\":\"SF\",\"mailNo\":\"SF1001\",\"annotation\":\"gift for mum\"}"));
        assertNotNull(success);

        assertTrue(call("CNHybridPackageDetail", "getAnnotation", "{\"cpCode\":\"SF\",\"mailNo\":\"SF1001\"}"));
        JSONObject answer = new JSONObject(success);
        assertEquals("gift for mum", answer.getJSONObject("responseData").getString("annotation"));

        assertTrue(call("CNHybridPackageDetail", "getAnnotation", "{\"cpCode\":\"SF\",\"mailNo\":\"SF2002\"}"));
        assertEquals("", new JSONObject(success).getJSONObject("responseData").optString("annotation"));
    }

    @Test
    public void pageSavesASearchedMailNumber() {
        assertTrue(call("CNHybridSearchMail", "saveSearchHistory",
                "{\"mailNo\":\"YT7788\",\"cpCode\":\"YTO\",\"cpName\":\"YTO Express\"}"));
        assertNotNull(success);
        boolean found = false;
        for (RecentQueryDTO dto : RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance()).getAll()) {
            found |= "YT7788".equals(dto.getMailNo()) && "YTO".equals(dto.getCompanyCode());
        }
        assertTrue(found);
    }

    @Test
    public void pageHasTheUserPickACourierCompany() {
        assertTrue(call("CNHybridGGMailCompanySelect", "selectCompany",
                "{\"selectType\":2,\"recommendCps\":[{\"cpCode\":\"SF\",\"name\":\"SF Express\"}]}"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CompanySelectActivity.class.getName(), opened.getComponent().getClassName());
        CompanySelectActivity.ExpressCompanyBundle companies =
                (CompanySelectActivity.ExpressCompanyBundle) opened.getSerializableExtra("express_company");
        assertEquals("SF", companies.recommendCompanies.get(0).companyCode);

        EventBus.getDefault().post(new SelectCompanyEvent(true, "SF Express", "SF", "95338"));
        assertNotNull(success);
        assertTrue(success, success.replace(" ", "").contains("\"cpCode\":\"SF\""));
    }

    @Test
    public void pageHandsBackTheChosenCoupon() {
        assertTrue(call("CNCouponsDetail", "selectCoupons",
                "{\"couponId\":314,\"couponType\":2,\"amount\":5.5,\"showBizNameInUse\":\"send\"}"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent coupon = sent.get(sent.size() - 1);
        assertEquals(CNCouponsDetail.COUPON_ACTION, coupon.getAction());
        assertEquals(314L, coupon.getLongExtra(CNCouponsDetail.COUPON_ID, 0));
        assertEquals(2, coupon.getIntExtra(CNCouponsDetail.COUPON_TYPE, 0));
        assertEquals(5.5, coupon.getDoubleExtra(CNCouponsDetail.COUPON_AMOUNT, 0), 0.001);
        assertTrue(page.isFinishing());
    }

    private boolean call(String plugin, String action, String params) {
        success = null;
        return WVJsBridge.getInstance().call(page, null, plugin, action, params, new Answer());
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}

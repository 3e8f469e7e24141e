package com.milavan.android.cnweexsdk.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.milavan.android.cnweexsdk.base.CNWXInit;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXAplipayBusiness;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A Weex page pays an order through "CNHybridAliPay" (the name CNWXInit.initWeex registers): the
 * order comes back to the page's success callback unpaid (no payment is made here).
 * (Module: CNWXOpenAliPayModule.)
 */
@RunWith(RobolectricTestRunner.class)
public class CNWXOpenAliPayModuleTest {

    @Test
    public void alipayOrderComesBackUnpaid() throws Exception {
        CNWXInit.initWeex(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(screen);
        WXSDKEngine.callModuleMethod(page, "CNHybridAliPay", "openAlipay",
                new JSONArray().put("{\"orderStr\":\"out_trade_no=20261215003\"}").put("failed").put("paid"));
        for (int i = 0; i < 100 && page.getCallbacks().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Object[] answer = page.getCallbacks().get(0);
        assertEquals("paid", answer[0]);
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) answer[1]).get(CNWXConstant.WEEX_API_DATA);
        assertEquals("6001", ((CNWXAplipayBusiness) data.get("aplipayBusinessError")).getErrorCode());
    }
}

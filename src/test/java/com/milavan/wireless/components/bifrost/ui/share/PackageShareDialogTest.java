package com.milavan.wireless.components.bifrost.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.logistic.LogisticManager;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceManager;

/**
 * The parcel detail page, once its script has handed it the page protocol, shares its package
 * (through the detail business that its script module hands "sharePackage" to) in the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageShareDialogTest {

    private static String wrapped(String data) {
        return "{\"success\":true,\"data\":" + JSON.toJSONString(data) + "}";
    }

    @Test
    public void detailPageSharesItsPackageInTheShareSheet() throws Exception {
        StartedImageLoader.start();
        LogisticManager.init();
        LogisticDetailState.getInstance().cleanAllUnderContext();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/logistic?mailNo=YT1234567");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        LogisticDetailActivity page = Robolectric.buildActivity(LogisticDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.getJSManager().logisticsNewDataUpdate(wrapped(wrapped("{\"pageProtocolData\":{"
                + "\"globalData\":{\"formerModel\":{\"mailNo\":\"YT1234567\"}},\"uiProtocolData\":{\"head\":[],\"body\":["
                + "{\"id\":\"g1\",\"tag\":\"GUOGUO_LOGISTIC_GROUP_TRACE\",\"group\":[]}]}}}")));
        shadowOf(Looper.getMainLooper()).idle();

        LogisticDetailGuoguoBusiness business = ServiceManager.getInstance()
                .findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
        business.sharePackage(page, "{\"mailNo\":\"YT1234567\",\"cpName\":\"YTO\",\"statusDesc\":\"Out for delivery\"}");
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag(PackageShareDialog.class.getSimpleName());
        assertNotNull(sheet);
        PackageShareEntity shared = (PackageShareEntity) sheet.getArguments().getSerializable("KEY_SHARE_VO");
        assertEquals("YT1234567", shared.mailNo);
        assertEquals("Out for delivery", shared.statusDesc);
        assertTrue(((DialogFragment) sheet).getDialog().isShowing());
        assertEquals("Out for delivery", ((TextView) sheet.getView().findViewById(R.id.tv_content_title)).getText().toString());
        assertEquals("YTO YT1234567", ((TextView) sheet.getView().findViewById(R.id.tv_feeds_package_info)).getText().toString());
    }
}

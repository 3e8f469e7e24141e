package com.milavan.wireless.components.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.ggscancode.capture.ui.SimpleScannerActivity;
import com.milavan.wireless.mvp.activities.AddressEditActivity;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.activities.ComplaintsActivity;
import com.milavan.wireless.mvp.activities.EntrustOrderActivity;
import com.milavan.wireless.mvp.activities.FindStationActivity;
import com.milavan.wireless.mvp.activities.GuideActivity;
import com.milavan.wireless.mvp.activities.LinedUpTakeNumberActivity;
import com.milavan.wireless.mvp.activities.LogisticMapActivity;
import com.milavan.wireless.mvp.activities.QueryPackageProActivity;
import com.milavan.wireless.mvp.activities.SendByOrderActivity;
import com.milavan.wireless.mvp.activities.SendNoPaymentActivity;
import com.milavan.wireless.mvp.activities.SendReservationActivity;
import com.milavan.wireless.mvp.activities.StationFavActivity;
import com.milavan.wireless.mvp.activities.ThirdCompanyLoginWebView;
import com.milavan.wireless.send.view.activity.SendRecordDetailShowDetailActivity;
import com.milavan.wireless.sendpackage.presentation.view.activity.SendPackagePortalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The addresses the code opens reach the screens that take their pages: each opened through the
 * app's router from the started app with the user signed in, or started as an implicit intent where
 * the caller starts it so.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterAddressesTest {

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void eachAddressTheCodeOpensStartsItsScreen() {
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        Object[][] routes = {
                {"guoguo://go/rush_order_show_detail", SendRecordDetailShowDetailActivity.class},
                {"guoguo://go/send_no_payment", SendNoPaymentActivity.class},
                {"guoguo://go/send_reservation", SendReservationActivity.class},
                {"guoguo://go/sender_by_order", SendByOrderActivity.class},
                {"guoguo://go/sendpackageportal", SendPackagePortalActivity.class},
                {"http://app.example/find_station", FindStationActivity.class},
                {"http://app.example/guide", GuideActivity.class},
                {"http://app.example/logistic_map", LogisticMapActivity.class},
                {"http://milavan.com/logistic_map", LogisticMapActivity.class},
                {"http://app.example/query_package_pro", QueryPackageProActivity.class},
                {"http://milavan.com/query_package_pro", QueryPackageProActivity.class},
                {"http://app.example/select_company", CompanySelectActivity.class},
                {"http://milavan.com/select_company", CompanySelectActivity.class},
                {"http://app.example/user_address_edit", AddressEditActivity.class},
                {"http://courier.example/user_address_edit", AddressEditActivity.class},
                {"http://courier.example/complaints", ComplaintsActivity.class},
                {"http://courier.example/entrust_order", EntrustOrderActivity.class},
                {"http://nav.example/entrust_order", EntrustOrderActivity.class},
                {"http://router.example/entrust_order", EntrustOrderActivity.class},
                {"http://station.example/entrust_order", EntrustOrderActivity.class},
                {"http://logistics.example/huoyan", SimpleScannerActivity.class},
                {"http://milavan.com/huoyan", SimpleScannerActivity.class},
                {"http://milavan.com/station_fav", StationFavActivity.class},
                {"http://parcel.example/thirdcompanylogin", ThirdCompanyLoginWebView.class},
                {"http://shop.example/rn_container", CNRNContainerActivity.class},
        };
        for (Object[] route : routes) {
            String address = (String) route[0];
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Router.from(from).toUri(address);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(from).getNextStartedActivity();
            assertNotNull(address, started);
            assertEquals(address, ((Class<?>) route[1]).getName(), started.getComponent().getClassName());
        }

        // Started as implicit intents: the web pages of the Weex and page plug-ins and of the
        // station's pushes, and the station's take-number button.
        Object[][] intents = {
                {"http://app.example/windvane_go", GuoGuoNewWebViewActivity.class},
                {"http://windvane.example/windvane_go", GuoGuoNewWebViewActivity.class},
                {"milavan://linedup_take_number", LinedUpTakeNumberActivity.class},
        };
        for (Object[] link : intents) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) link[0])));
            Intent started = shadowOf(from).getNextStartedActivity();
            ResolveInfo screen = from.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull((String) link[0], screen);
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), screen.activityInfo.name);
        }
    }
}

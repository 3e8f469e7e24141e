package com.milavan.wireless.postman.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.cabinet.presentation.view.activity.CabinetTakeOrderActivity;
import com.milavan.wireless.mtop.response.data.PostmanCancelReason;
import com.milavan.wireless.mvp.activities.SendOrderActivity;
import com.milavan.wireless.mvp.activities.VasOrderActivity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.data.api.entity.VasOrderInfoEntity;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppResources;
import unnamed.ResourceIds;

/**
 * The courier order routes that the app's own pages open: the send page on
 * guoguo://go/postman_order, the take-order page on guoguo://go/postman_take_order (its presenter
 * asks the gateway for the order), the cancel page on guoguo://go/postman_cancel_order (its presenter,
 * which the page creates itself, asks the gateway for the reasons), and the cabinet order that
 * guoguo://go/cabinet_send_order opens after an order is made, and the value-added service orders
 * on guoguo://go/vas_order.
 */
@RunWith(RobolectricTestRunner.class)
public class PostmanOrderRoutesTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @Before
    public void setUp() {
        StartedApp.start();
    }

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private Intent route(String uri, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(uri, info);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @Test
    public void cancelRouteListsTheReasonsTheGatewayGives() throws Exception {
        StartedApp.signIn("1001:tester");
        answer("mtop.cnwireless.CNSenderService.getCancelReason",
                "{\"result\":[{\"cancelReason\":\"Courier too late\",\"orderStatus\":\"0\"}]}");

        PostmanOrderDetailEntity order = new PostmanOrderDetailEntity();
        order.orderInfo = new PostmanOrderInfoEntity();
        order.orderInfo.orderId = "8801";
        order.orderInfo.orderStatus = 0L;
        Bundle extras = new Bundle();
        extras.putParcelable(PostmanCancelOrderActivity.EXTRA_ORDER_DETAIL, order);
        Activity page = open(PostmanCancelOrderActivity.class, route("guoguo://go/postman_cancel_order", extras));
        idle();

        ListView reasons = page.findViewById(AppResources.ViewIds.cancel_reason_listview);
        // The list's header comes first.
        assertEquals(2, reasons.getAdapter().getCount());
        assertEquals("Courier too late", ((PostmanCancelReason) reasons.getAdapter().getItem(1)).cancelReason);
    }

    @Test
    public void vasOrderRouteListsTheOrders() throws Exception {
        StartedApp.signIn("1001:tester");
        answer("mtop.milavan.nbadd.appointdeliver.order.getlist", "{\"currentPage\":1,\"pageSize\":20,\"result\":{"
                + "\"unfinishedOrderList\":[{\"orderId\":\"V1\",\"packageGoodsName\":\"Sofa cleaning\",\"orderStatus\":10,"
                + "\"orderDetailUrl\":\"guoguo://go/postman_order_detail\"}],"
                + "\"finishedOrderList\":[{\"orderId\":\"V2\",\"packageGoodsName\":\"Door delivery\",\"orderStatus\":40,"
                + "\"orderDetailUrl\":\"guoguo://go/postman_order_detail\"}]}}");
        VasOrderActivity page = open(VasOrderActivity.class, route("guoguo://go/vas_order", null));
        idle();

        ListView orders = page.findViewById(ResourceIds.id.vas_order_list_view);
        // Unfinished orders first; a page shorter than the page size ends the list.
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("V1", ((VasOrderInfoEntity) orders.getAdapter().getItem(0)).orderId);
        assertEquals("V2", ((VasOrderInfoEntity) orders.getAdapter().getItem(1)).orderId);
    }

    @Test
    public void takeOrderRouteAsksForTheOrderAndOffersAReloadWhenTheGatewayFails() throws Exception {
        // No answers folder: the gateway answers with its network error.
        Bundle extras = new Bundle();
        extras.putString(PostmanTakeOrderActivity.TAG_ORDER_ID, "8801");
        PostmanTakeOrderActivity page = open(PostmanTakeOrderActivity.class, route("guoguo://go/postman_take_order", extras));
        idle();

        assertEquals(View.VISIBLE, page.findViewById(AppResources.ViewIds.reload_view).getVisibility());
    }

    @Test
    public void postmanOrderRouteOpensTheSendPage() throws Exception {
        StartedApp.signIn("1001:tester");
        answer("mtop.nborderfront.nbgrabservice.querysenderentry",
                "{\"defaultTab\":\"GRASP_TAB\",\"grabCity\":true,\"noticeDTO\":{\"noticeText\":\"Couriers come until 8 pm\"}}");
        SendOrderActivity page = open(SendOrderActivity.class, route("guoguo://go/postman_order", null));
        idle();
        assertFalse(page.isFinishing());
        // The courier tab's fragment shows the entry's notice in its bound banner.
        assertEquals("Couriers come until 8 pm",
                ((TextView) page.findViewById(R.id.announcement_area_text_view)).getText().toString());
    }

    @Test
    public void cabinetSendOrderRouteOpensTheMadeOrder() {
        Bundle extras = new Bundle();
        extras.putString(CabinetTakeOrderActivity.TAG_ORDER_ID, "74410009");
        CabinetTakeOrderActivity page = open(CabinetTakeOrderActivity.class,
                route("guoguo://go/cabinet_send_order", extras));
        assertFalse(page.isFinishing());
    }
}

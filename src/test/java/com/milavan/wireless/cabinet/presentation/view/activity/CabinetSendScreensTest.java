package com.milavan.wireless.cabinet.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.cabinet.data.entity.CabinetCancelReasonEntity;
import com.milavan.wireless.cabinet.data.entity.CabinetInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderInfoEntity;
import com.milavan.wireless.cabinet.presentation.view.entity.CabinetOrderPriceDetailEntity;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetOrderFragment;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppResources;

/**
 * Sending from a cabinet: the order form opens the cabinet
 * chooser on its route and takes the cabinet chosen there, the price
 * detail route shows the breakdown it is given, and the cancel route lists the reasons the
 * gateway gives for a signed-in user's order.
 */
@RunWith(RobolectricTestRunner.class)
public class CabinetSendScreensTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    /** The intent Router builds for an own route: the app's package, default activities only. */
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

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @Test
    public void orderFormOpensTheCabinetChooserOnItsRouteAndTakesTheCabinetChosen() {
        StartedImageLoader.start();
        CabinetOrderActivity order = Robolectric.buildActivity(CabinetOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CabinetOrderActivity.class)).setup().get();
        assertTrue(order.getSupportFragmentManager().findFragmentByTag(CabinetOrderFragment.class.getName())
                instanceof CabinetOrderFragment);
        // The cell choice shows only once a cabinet is chosen.
        View cell = order.findViewById(AppResources.ViewIds.cabinet_order_choose_cell);
        assertEquals(View.GONE, cell.getVisibility());

        order.findViewById(AppResources.ViewIds.cabinet_order_choose_cabinet).performClick();
        ShadowActivity.IntentForResult next = shadowOf(order).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(6000, next.requestCode);
        CabinetOrderChooseCabinetActivity chooser = open(CabinetOrderChooseCabinetActivity.class, next.intent);
        assertNotNull(chooser.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertFalse(chooser.isFinishing());

        // The chooser hands back the cabinet tapped under "selected_cabinet".
        CabinetInfo cabinet = new CabinetInfo();
        cabinet.boxCpCode = "B-77";
        cabinet.boxName = "North Gate";
        cabinet.boxAddr = "Wensan Road 90";
        Intent chosen = new Intent().putExtra("selected_cabinet", (Parcelable) cabinet);
        shadowOf(order).receiveResult(next.intent, Activity.RESULT_OK, chosen);
        assertEquals(View.VISIBLE, cell.getVisibility());
    }

    @Test
    public void priceDetailRouteShowsTheBreakdownWithTheCoupon() {
        CabinetOrderPriceDetailEntity detail = new CabinetOrderPriceDetailEntity();
        detail.senderAreaName = "Xihu";
        detail.receiverAreaName = "Binjiang";
        detail.cellTypeName = "small";
        detail.price = "8";
        detail.startPrice = "10";
        detail.addOnPrice = "1";
        detail.couponActualPrice = "3";
        Bundle extras = new Bundle();
        extras.putParcelable("extra_param", detail);

        CabinetOrderPriceDetailActivity page = open(CabinetOrderPriceDetailActivity.class,
                route("guoguo://go/cabinet_price_detail", extras));
        assertEquals("Xihu-Binjiang", text(page, AppResources.ViewIds.start_end_place));
        assertEquals("8", text(page, AppResources.ViewIds.price));
        assertEquals(page.getString(AppResources.StringIds.money_text, "10"), text(page, AppResources.ViewIds.start_place_price));
        assertEquals(View.VISIBLE, page.findViewById(AppResources.ViewIds.coupon_price_layout).getVisibility());
        assertEquals(page.getString(AppResources.StringIds.money_text, "-3"), text(page, AppResources.ViewIds.coupon_price));
    }

    @Test
    public void cancelRouteListsTheGatewaysReasonsForASignedInUser() throws Exception {
        answer("mtop.nborderfront.boxservice.querycancelreason", "{\"success\":true,\"tips\":\"Cancel before the courier comes\",\"result\":["
                + "{\"cancelReason\":\"Wrong address\",\"cancelReasonCode\":\"1\",\"orderStatus\":\"2000\"},"
                + "{\"cancelReason\":\"No longer sending\",\"cancelReasonCode\":\"2\",\"orderStatus\":\"2000\"}]}");
        StartedApp.start();
        StartedApp.signIn("1001:tester");

        CabinetOrderDetailEntity order = new CabinetOrderDetailEntity();
        order.orderInfo = new CabinetOrderInfoEntity();
        order.orderInfo.orderId = "20001";
        Bundle extras = new Bundle();
        extras.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", order);
        CabinetCancelOrderActivity cancel = open(CabinetCancelOrderActivity.class,
                route("guoguo://go/cabinet_cancel_order", extras));
        StartedApp.idle();

        View page = cancel.getSupportFragmentManager().findFragmentById(AppResources.ViewIds.cancel_order_fragment_container).getView();
        ListView reasons = page.findViewById(AppResources.ViewIds.cancel_reason_listview);
        // The header row comes first.
        assertEquals(3, reasons.getAdapter().getCount());
        assertEquals("Wrong address", ((CabinetCancelReasonEntity) reasons.getAdapter().getItem(1)).cancelReason);
        View header = reasons.getAdapter().getView(0, null, reasons);
        assertEquals("Cancel before the courier comes",
                ((TextView) header.findViewById(AppResources.ViewIds.tip0_textview)).getText().toString());
        assertFalse(cancel.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

package com.milavan.wireless.cabinet.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetPostConfirmFragemnt;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetPostSuccessFragemnt;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetWaitPayFragment;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetWaitPostFragment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The cabinet take-order page on guoguo://go/cabinet_send_order with an order id: it asks the
 * gateway for the order and shows the page of its status: an unpaid order's price and pay button,
 * a paid one's cabinet and the code that opens it, a posted one's confirm and cancel buttons, and
 * a confirmed one's expected pick-up time.
 */
@RunWith(RobolectricTestRunner.class)
public class CabinetTakeOrderScreenTest {

    private static final String API = "mtop.nborderfront.boxservice.queryorderdetail";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private ActivityController<CabinetTakeOrderActivity> page;

    @After
    public void tearDown() {
        // The page's presenter hears the gateway's answers on the app-wide event bus until the page
        // is destroyed, as when the user leaves it.
        if (page != null) {
            page.pause().stop().destroy();
        }
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    private CabinetTakeOrderActivity openOrder(String result) throws Exception {
        return openOrder(result, "guoguo://go/cabinet_send_order", "74410009");
    }

    private CabinetTakeOrderActivity openOrder(String result, String uri, String orderId) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), API + ".json"))) {
            out.write("{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,\"result\":"
                    + result + "}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        if (orderId != null) {
            intent.putExtra(CabinetTakeOrderActivity.TAG_ORDER_ID, orderId);
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        page = Robolectric.buildActivity(CabinetTakeOrderActivity.class, intent).setup();
        StartedApp.idle();
        return page.get();
    }

    private static String text(CabinetTakeOrderActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderShowsWhatIsToPayAndThePayButton() throws Exception {
        CabinetTakeOrderActivity shown = openOrder("{\"orderInfo\":{\"orderId\":\"74410009\",\"orderStatus\":\"1000\","
                + "\"receiver\":{\"name\":\"张三\"}},\"boxOrderPayInfo\":{\"acturalPayPrice\":\"6.00\",\"orderPrice\":\"6.00\","
                + "\"couponPayPrice\":\"0\",\"payStatus\":\"0\"},\"serverTime\":1000,\"payTimeoutDate\":901000}");
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.cabinet_take_order_fragment_container)
                instanceof CabinetWaitPayFragment);
        assertEquals(shown.getString(R.string.cabinet_pay_total, "6.00"), text(shown, R.id.total_pay_textView));
        assertEquals(shown.getString(R.string.cabinet_pay_confirm), text(shown, R.id.bottom_button));
        assertEquals("张三", text(shown, R.id.receiver_name_textview));
    }

    @Test
    public void orderIdFromTheLinkOpensTheOrderPastAnEmptyPair() throws Exception {
        CabinetTakeOrderActivity shown = openOrder("{\"orderInfo\":{\"orderId\":\"74410009\",\"orderStatus\":\"3000\","
                + "\"receiver\":{\"name\":\"张三\"}}}", "guoguo://go/cabinet_send_order?orderId=74410009&=", null);
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.cabinet_take_order_fragment_container)
                instanceof CabinetPostConfirmFragemnt);
    }

    @Test
    public void paidOrderShowsItsCabinetAndTheCodeThatOpensIt() throws Exception {
        CabinetTakeOrderActivity shown = openOrder("{\"orderInfo\":{\"orderId\":\"74410009\",\"orderStatus\":\"2000\","
                + "\"receiver\":{\"name\":\"张三\"}},\"boxAuthCode\":\"8-2-1030\",\"boxInfo\":{\"boxName\":\"A1\",\"boxAddr\":\"North Gate\"}}");
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.cabinet_take_order_fragment_container)
                instanceof CabinetWaitPostFragment);
        assertEquals("8-2-1030", text(shown, R.id.code_textview));
        assertEquals("[A1]North Gate", text(shown, R.id.status_first_desc));
    }

    @Test
    public void postedOrderAsksTheSenderToConfirmOrCancel() throws Exception {
        CabinetTakeOrderActivity shown = openOrder("{\"orderInfo\":{\"orderId\":\"74410009\",\"orderStatus\":\"3000\","
                + "\"receiver\":{\"name\":\"张三\"}}}");
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.cabinet_take_order_fragment_container)
                instanceof CabinetPostConfirmFragemnt);
        assertEquals(shown.getString(R.string.cabinet_take_order_status_confirm_desc), text(shown, R.id.current_status_textview));
        assertEquals(shown.getString(R.string.cabinet_take_order_bottom_button_cancel_post), text(shown, R.id.bottom_first_button));
        assertEquals(shown.getString(R.string.cabinet_take_order_bottom_button_confirm_post), text(shown, R.id.bottom_second_button));
    }

    @Test
    public void confirmedOrderShowsWhenTheCourierIsExpected() throws Exception {
        long expected = 1765800000000L;
        CabinetTakeOrderActivity shown = openOrder("{\"orderInfo\":{\"orderId\":\"74410009\",\"orderStatus\":\"4000\","
                + "\"receiver\":{\"name\":\"张三\"}},\"predictTokenDate\":" + expected + "}");
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.cabinet_take_order_fragment_container)
                instanceof CabinetPostSuccessFragemnt);
        assertEquals(shown.getString(R.string.cabinet_take_order_status_post_success), text(shown, R.id.current_status_textview));
        String when = new SimpleDateFormat("MM月dd日HH:mm", Locale.getDefault()).format(new Date(expected));
        assertEquals(Html.fromHtml(shown.getString(R.string.cabinet_take_order_predict_take_desc, when)).toString(),
                text(shown, R.id.status_first_desc));
    }
}

package com.milavan.wireless.postman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.postman.presentation.view.activity.SendRushOrderDetailActivity;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanReservationOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPayFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPickupPackageFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderOvertimeFragment;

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

/**
 * The courier-order screens that the push handlers open with an order id: the take-order page
 * (extra "take_order") asks the gateway for the order and goes by its status, and the order
 * detail page (extra "orderId") shows the courier and the cancel reason of the order.
 */
@RunWith(RobolectricTestRunner.class)
public class PostmanOrderScreensTest {

    private static final String API = "mtop.nborderfront.NbSenderOrderService.queryOrderDetail";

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

    private void answerOrder(String orderJson) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), API + ".json"))) {
            out.write("{\"api\":\"" + API + "\",\"v\":\"3.4\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + orderJson + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static PostmanTakeOrderActivity openTakeOrder(String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostmanTakeOrderActivity.class);
        PostmanTakeOrderActivity.TakeOrderExchange exchange = new PostmanTakeOrderActivity.TakeOrderExchange();
        exchange.orderId = orderId;
        intent.putExtra("take_order", exchange);
        PostmanTakeOrderActivity page = Robolectric.buildActivity(PostmanTakeOrderActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void takeOrderOfACancelledOrderClosesWithoutAFragment() throws Exception {
        answerOrder("{\"orderInfo\":{\"orderId\":\"P101\",\"orderStatus\":-1}}");
        PostmanTakeOrderActivity page = openTakeOrder("P101");
        // The order detail route goes on to the courier mini app; this page closes and shows nothing.
        assertTrue(page.isFinishing());
        assertNull(page.getSupportFragmentManager().findFragmentById(R.id.postman_take_order_fragment_container));
    }

    @Test
    public void takeOrderShowsTheReloadViewWhenTheQueryFails() throws Exception {
        StartedApp.signIn("1001:tester");
        PostmanTakeOrderActivity page = openTakeOrder("P102");
        assertEquals(View.VISIBLE, page.findViewById(R.id.reload_view).getVisibility());
    }

    private static String text(PostmanTakeOrderActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void takeOrderOfAnOrderWaitingForItsCourierShowsTheWaitingStatus() throws Exception {
        answerOrder("{\"orderInfo\":{\"orderId\":\"P300\",\"orderStatus\":0,\"couponText\":\"5 yuan off\","
                + "\"receiver\":{\"name\":\"张三\",\"address\":\"文一西路\"}},\"grabStandTime\":600000,\"grabSpendTime\":1000}");
        PostmanTakeOrderActivity page = openTakeOrder("P300");
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.postman_take_order_fragment_container)
                instanceof PostmanWaitingTakeOrderFragment);
        assertEquals(page.getString(R.string.postman_take_order_waiting_take), text(page, R.id.status_textview));
        assertEquals("5 yuan off", text(page, R.id.coupon_message));
        assertEquals("张三", text(page, R.id.receiver_name_textview));
    }

    @Test
    public void takeOrderOfABookedOrderShowsTheStatusTheServerWrites() throws Exception {
        answerOrder("{\"orderInfo\":{\"orderId\":\"P303\",\"orderStatus\":0,\"receiver\":{\"name\":\"张三\"},"
                + "\"appointmentInfo\":{\"appointment\":1765800000000}},\"tipMap\":{\"statusDesc\":\"Courier comes at 10:00\"},"
                + "\"highlightTextMap\":{\"statusDesc\":[\"10:00\"]},\"colorMap\":{\"statusDesc\":\"#FF6600\"}}");
        PostmanTakeOrderActivity page = openTakeOrder("P303");
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.postman_take_order_fragment_container)
                instanceof PostmanReservationOrderFragment);
        assertEquals("Courier comes at 10:00", text(page, R.id.status_textview));
    }

    @Test
    public void takeOrderPastItsGrabTimeOffersToOrderTheChosenCourierAgain() throws Exception {
        answerOrder("{\"orderInfo\":{\"orderId\":\"P302\",\"orderStatus\":0,\"receiver\":{\"name\":\"张三\"}},"
                + "\"designatedDeliveryUser\":{\"name\":\"李师傅\"},\"grabStandTime\":600000,\"grabSpendTime\":600001}");
        PostmanTakeOrderActivity page = openTakeOrder("P302");
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.postman_take_order_fragment_container)
                instanceof PostmanWaitingTakeOrderOvertimeFragment);
        assertEquals(page.getString(R.string.postman_take_order_waiting_take_overtime), text(page, R.id.status_textview));
        assertEquals(View.VISIBLE, page.findViewById(R.id.operation_button).getVisibility());
        assertEquals(page.getString(R.string.postman_take_order_designated_recreate_order), text(page, R.id.operation_button));
    }

    @Test
    public void takeOrderOfATakenOrderShowsTheCourierAndThePickUpCode() throws Exception {
        answerOrder("{\"orderInfo\":{\"orderId\":\"P301\",\"orderStatus\":20,\"receiver\":{\"name\":\"张三\"}},"
                + "\"courierInfo\":{\"name\":\"李师傅\",\"company\":\"中通\",\"pickupTimeRate\":\"0.5\"},\"pickupCode\":\"8866\"}");
        PostmanTakeOrderActivity page = openTakeOrder("P301");
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.postman_take_order_fragment_container)
                instanceof PostmanWaitingPickupPackageFragment);
        assertEquals("李师傅", text(page, R.id.postman_username));
        assertEquals("中通", text(page, R.id.postman_companyname));
        assertEquals("8866", text(page, R.id.code_textview));
    }

    @Test
    public void rollbackEntryOfAnUnpaidOrderShowsTheNativePayPage() throws Exception {
        answerOrder("{\"orderInfo\":{\"orderId\":\"30301\",\"orderStatus\":30,\"payState\":0,\"startWeight\":1,"
                + "\"startPrice\":10,\"receiver\":{\"name\":\"张三\"}},\"orderPayInfoDTO\":{\"payId\":\"pay-1\"},"
                + "\"courierInfo\":{\"name\":\"李师傅\"},\"expensenInfo\":\"10 yuan the first kg\"}");
        // The entry that keeps the app's own pay page instead of the routed one.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/postman_take_order_rollback?orderId=30301"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(PostmanTakeOrderActivity.class.getName(), info.activityInfo.name);
        PostmanTakeOrderActivity page = Robolectric.buildActivity(PostmanTakeOrderActivity.class,
                intent.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name)).setup().get();
        idle();

        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.postman_take_order_fragment_container)
                instanceof PostmanWaitingPayFragment);
        // The price of the least weight, 1 kg, at the order's start price.
        assertEquals("10", text(page, R.id.order_price));
        assertEquals("10 yuan the first kg", text(page, R.id.weight_pay_weight_tip));
        assertEquals("李师傅", text(page, R.id.postman_username));
    }

    @Test
    public void orderDetailShowsTheCourierAndTheCancelReason() throws Exception {
        answerOrder("{\"orderInfo\":{\"orderId\":\"P200\",\"orderStatus\":-1},\"cancelReason\":\"地址错误\","
                + "\"courierInfo\":{\"name\":\"王师傅\",\"company\":\"中通\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRushOrderDetailActivity.class);
        intent.putExtra("orderId", "P200");
        SendRushOrderDetailActivity page = Robolectric.buildActivity(SendRushOrderDetailActivity.class, intent).setup().get();
        idle();

        assertEquals("王师傅", ((TextView) page.findViewById(R.id.postman_name)).getText().toString());
        assertEquals(page.getString(R.string.cancel_order_tip) + " 地址错误",
                ((TextView) page.findViewById(R.id.cancel_reason)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tag_order_canceled_content).getVisibility());
    }
}

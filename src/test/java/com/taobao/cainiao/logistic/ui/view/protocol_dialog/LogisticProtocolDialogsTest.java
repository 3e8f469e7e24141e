package com.taobao.cainiao.logistic.ui.view.protocol_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog.GoodsOrderListV2Dialog;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceManager;

/**
 * The parcel detail's script asks the detail's business service (LogisticDetailGuoguoBusiness, as
 * JsHybridNativeHelpModule.showProtocolDialog finds it) for a sheet by its pop-up key, and each
 * sheet hands the page's tap events back: "temporalityPopUp" (ExpectArrivalTimeDialog) lists the
 * expected arrival times and its reminder switch; "cnUserUntaoAddressChose" (AddressChoseDialog)
 * lists the addresses and its add-address button; "orderGoodsPopUp" (GoodsOrderListV2Dialog, a
 * LogisticDetailBottomSheetDialog) shows the order's goods and its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticProtocolDialogsTest {

    private FragmentActivity page;
    private LogisticDetailGuoguoBusiness business;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        StartedImageLoader.start();
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        business = ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
        assertNotNull(business);
    }

    private Fragment show(String popKey, String data, String tag) throws InterruptedException {
        boolean shown = business.showProtocolDialog(page, popKey, JSON.parseObject(data), new TapEventListener() {
            @Override
            public void onTapEvent(Object event) {
                events.add(event);
            }
        });
        idle();
        assertTrue(shown);
        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, sheet);
        assertTrue(sheet.isAdded());
        return sheet;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String text(Fragment sheet, int id) {
        return ((TextView) sheet.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void arrivalTimesSheetHandsBackTheReminderSwitch() throws InterruptedException {
        Fragment sheet = show("temporalityPopUp", "{\"topText\":{\"text\":\"Expected arrival\"},"
                + "\"switchButton\":{\"text\":\"Remind me\",\"isChecked\":false,"
                + "\"checkedTapEvent\":{\"type\":\"remind_on\"},\"uncheckedTapEvent\":{\"type\":\"remind_off\"}},"
                + "\"timelinessList\":[{\"contentText\":{\"text\":\"Tomorrow before 18:00\"}},"
                + "{\"contentText\":{\"text\":\"Friday before 12:00\"}}]}", "ExpectArrivalTimeDialog");
        assertTrue(String.valueOf(sheet), sheet instanceof ExpectArrivalTimeDialog);
        assertEquals("Expected arrival", text(sheet, R.id.expect_arrival_dialog_tv_title));
        assertEquals("Remind me", text(sheet, R.id.expect_arrival_dialog_tv_switch_title));
        assertEquals(2, ((RecyclerView) sheet.getView().findViewById(R.id.expect_arrival_dialog_rv)).getAdapter().getItemCount());

        ((CompoundButton) sheet.getView().findViewById(R.id.expect_arrival_dialog_switch_setting)).setChecked(true);
        assertEquals(1, events.size());
        assertTrue(String.valueOf(events.get(0)), String.valueOf(events.get(0)).contains("remind_on"));
    }

    @Test
    public void addressSheetHandsBackTheAddAddressButton() throws InterruptedException {
        Fragment sheet = show("cnUserUntaoAddressChose", "{\"topText\":{\"text\":\"Deliver to\"},"
                + "\"subText\":{\"text\":\"Pick one of your addresses\"},"
                + "\"buttonComponent\":{\"text\":\"Add an address\",\"tapEvent\":{\"type\":\"add_address\"}},"
                + "\"choseAddressComponentList\":[{\"mainText\":{\"text\":\"12 Harbour Road\",\"tapEvent\":{\"type\":\"pick\"}},"
                + "\"checkedComponent\":{\"checked\":true}},{\"mainText\":{\"text\":\"3 Hill Street\"}}]}", "ExpectArrivalTimeDialog");
        assertTrue(String.valueOf(sheet), sheet instanceof AddressChoseDialog);
        assertEquals("Deliver to", text(sheet, R.id.address_chose_dialog_tv_title));
        assertEquals("Add an address", text(sheet, R.id.address_chose_dialog_tv_add));
        assertEquals(2, ((RecyclerView) sheet.getView().findViewById(R.id.address_chose_dialog_rv)).getAdapter().getItemCount());

        sheet.getView().findViewById(R.id.address_chose_dialog_tv_add).performClick();
        idle();
        assertEquals(1, events.size());
        assertTrue(String.valueOf(events.get(0)), String.valueOf(events.get(0)).contains("add_address"));
        assertTrue(!sheet.isAdded());
    }

    @Test
    public void goodsSheetShowsTheOrderAndHandsBackClose() throws InterruptedException {
        Fragment sheet = show("orderGoodsPopUp", "{\"topText\":{\"text\":\"Goods in this parcel\"},"
                + "\"closeButton\":{\"tapEvent\":{\"type\":\"close_goods\"}},"
                + "\"goodsViews\":[{\"mainText\":{\"text\":\"Order 1001\"},\"goodsViewComponentList\":["
                + "{\"contextText\":{\"text\":\"Canvas tote bag\"}},{\"contextText\":{\"text\":\"Desk lamp\"}}]}]}",
                "GoodsOrderListV2Dialog");
        assertTrue(String.valueOf(sheet), sheet instanceof GoodsOrderListV2Dialog);
        assertEquals("Goods in this parcel", text(sheet, R.id.goods_order_dialog_tv_title));

        sheet.getView().findViewById(R.id.logistic_dialog_iv_close).performClick();
        idle();
        assertEquals(1, events.size());
        assertTrue(String.valueOf(events.get(0)), String.valueOf(events.get(0)).contains("close_goods"));
    }

    @Test
    public void goodsSheetButtonHandsBackTheTappedButtonsEvent() throws InterruptedException {
        Fragment sheet = show("orderGoodsPopUp", "{\"topText\":{\"text\":\"Goods in this parcel\"},"
                + "\"goodsViews\":[{\"mainText\":{\"text\":\"Order 1001\"},\"goodsViewComponentList\":["
                + "{\"contextText\":{\"text\":\"Canvas tote bag\"}}],"
                + "\"buttonList\":[{\"tapEvent\":{\"type\":\"untitled\"}},"
                + "{\"text\":\"Track the parcel\",\"tapEvent\":{\"type\":\"track_parcel\"}}]}]}",
                "GoodsOrderListV2Dialog");
        ViewGroup row = (ViewGroup) sheet.getView().findViewById(R.id.goods_order_dialog_button_layout);
        assertEquals(1, row.getChildCount());
        assertEquals("Track the parcel", ((TextView) row.getChildAt(0)).getText().toString());

        row.getChildAt(0).performClick();
        idle();
        assertEquals(1, events.size());
        assertTrue(String.valueOf(events.get(0)), String.valueOf(events.get(0)).contains("track_parcel"));
    }
}

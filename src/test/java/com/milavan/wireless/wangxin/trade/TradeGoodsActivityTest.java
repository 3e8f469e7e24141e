package com.milavan.wireless.wangxin.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat's "pick goods" button opens guoguo://go/trade_goods with the trade's id (WXMessageActivity's
 * route): for a signed-in user the trade's goods come from the gateway into TradeGoodsFragment's
 * list, and the goods picked there go back to the chat as the page's result.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeGoodsActivityTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void listsTheTradesGoodsAndHandsBackThePickedOne() throws Exception {
        Application app = StartedApp.start();
        String api = "mtop.nbpickup.packagelinkupservice.querygoodsinfos";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"sellerAgreed\":false,\"goodsInfos\":["
                    + "{\"goodName\":\"Canvas tote bag\",\"goodPrice\":\"39.00\",\"itemId\":\"501\"},"
                    + "{\"goodName\":\"Desk lamp\",\"goodPrice\":\"89.00\",\"itemId\":\"502\"}]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/trade_goods")).setPackage(app.getPackageName())
                .putExtra("tradeId", 7001L).putExtra("LPCode", "LP0001").putExtra("mailNo", "YT100200");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(TradeGoodsActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        TradeGoodsActivity page = Robolectric.buildActivity(TradeGoodsActivity.class, intent).setup().get();
        ListView list = null;
        for (int i = 0; i < 60 && (list == null || list.getAdapter() == null); i++) {
            idle(1);
            list = page.findViewById(R.id.wx_trade_goods_list_view);
        }
        assertNotNull(list);
        assertEquals("Canvas tote bag", ((TradeGoodInfo) list.getAdapter().getItem(0)).goodName);
        assertEquals("Desk lamp", ((TradeGoodInfo) list.getAdapter().getItem(1)).goodName);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        page.findViewById(R.id.wx_trade_goods_send).performClick();

        assertTrue(page.isFinishing());
        assertEquals(10001, shadowOf(page).getResultCode());
        ArrayList<TradeGoodInfo> picked = shadowOf(page).getResultIntent().getParcelableArrayListExtra("tradeGoodsInfoListSelected");
        assertEquals(1, picked.size());
        assertEquals("502", picked.get(0).itemId);
    }

    @Test
    public void aLoneGoodComesPickedAndEndsTheList() throws Exception {
        Application app = StartedApp.start();
        String api = "mtop.nbpickup.packagelinkupservice.querygoodsinfos";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"sellerAgreed\":false,\"goodsInfos\":["
                    + "{\"goodName\":\"Desk lamp\",\"goodPrice\":\"89.00\",\"itemId\":\"502\"}]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/trade_goods")).setPackage(app.getPackageName())
                .putExtra("tradeId", 7002L).putExtra("LPCode", "LP0002").putExtra("mailNo", "YT100300");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        TradeGoodsActivity page = Robolectric.buildActivity(TradeGoodsActivity.class, intent).setup().get();
        ListView list = null;
        for (int i = 0; i < 60 && (list == null || list.getAdapter() == null); i++) {
            idle(1);
            list = page.findViewById(R.id.wx_trade_goods_list_view);
        }
        assertNotNull(list);
        // The whole trade is listed, so the good is the list's only row: no loading row follows it.
        assertEquals(1, list.getAdapter().getCount());

        page.findViewById(R.id.wx_trade_goods_send).performClick();
        assertTrue(page.isFinishing());
        ArrayList<TradeGoodInfo> picked = shadowOf(page).getResultIntent().getParcelableArrayListExtra("tradeGoodsInfoListSelected");
        assertEquals(1, picked.size());
        assertEquals("502", picked.get(0).itemId);
    }

    @Test
    public void aRouteWithoutATradeClosesWithoutQueryingGoods() throws Exception {
        Application app = StartedApp.start();
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/trade_goods")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        TradeGoodsActivity page = Robolectric.buildActivity(TradeGoodsActivity.class, intent).setup().get();
        idle(20);
        assertTrue(page.isFinishing());
        // No goods are asked for, so no failure toast follows the closed page.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

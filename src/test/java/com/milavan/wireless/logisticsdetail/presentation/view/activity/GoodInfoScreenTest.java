package com.milavan.wireless.logisticsdetail.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.searchpackage.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The goods of a parcel (guoguo://go/good_info, where the "goodInfo" start-app link leads): for a
 * signed-in user whose number the gateway binds, it loads the parcel's trace and shows its goods.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodInfoScreenTest {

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

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @Test
    public void showsTheParcelsGoodsOnceTheNumberIsBound() throws Exception {
        Application app = StartedApp.start();
        answer("mtop.milavan.guoguouser.confirm.phonebind", "{\"result\":true}");
        answer("mtop.taobao.logisticstracedetailservice.queryalltrace", "{\"result\":[{\"mailNo\":\"YT100200\",\"packageItems\":["
                + "{\"goodsName\":\"Canvas tote bag\",\"taobaoGoodUrl\":\"https://item.example.org/1\"},"
                + "{\"goodsName\":\"Desk lamp\",\"taobaoGoodUrl\":\"https://item.example.org/2\"}]}]}");
        StartedApp.signIn("1001:tester");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/good_info")).setPackage(app.getPackageName())
                .putExtra("mobile", "13800000000").putExtra("orderCode", "LP0001")
                .putExtra("mailNo", "YT100200").putExtra("cpCode", "YTO");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(ShowGoodInfoActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        ShowGoodInfoActivity page = Robolectric.buildActivity(ShowGoodInfoActivity.class, intent).setup().get();
        TextView title = null;
        for (int i = 0; i < 60 && title == null; i++) {
            idle(1);
            title = page.findViewById(R.id.rec_name);
        }
        assertNotNull(title);
        assertEquals("Canvas tote bag", title.getText().toString());
        assertFalse(page.isFinishing());
    }
}

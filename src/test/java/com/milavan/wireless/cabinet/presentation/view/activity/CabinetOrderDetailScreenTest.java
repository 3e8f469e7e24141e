package com.milavan.wireless.cabinet.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;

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

/**
 * A cabinet send order's detail opens on guoguo://go/cabinet_send_details with the order's id (as
 * the take-order page opens it): the order is asked of the gateway, its pick-up code shown and the
 * title bar offers help; when the gateway refuses, the page offers to load again.
 */
@RunWith(RobolectricTestRunner.class)
public class CabinetOrderDetailScreenTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static CabinetOrderDetailActivity openOrder(String orderId) {
        Application app = RuntimeEnvironment.getApplication();
        // What the take-order page's switchToOrderDetailWithRequstCode hands on.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/cabinet_send_details"))
                .setPackage(app.getPackageName()).putExtra("orderId", orderId).putExtra("flow_id", "f1");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(CabinetOrderDetailActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        CabinetOrderDetailActivity page = Robolectric.buildActivity(CabinetOrderDetailActivity.class, intent).setup().get();
        StartedApp.idle();
        return page;
    }

    @Test
    public void orderShowsItsPickUpCodeAndOffersHelp() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.nborderfront.boxservice.queryorderdetail.json"))) {
            out.write("{\"api\":\"mtop.nborderfront.boxservice.queryorderdetail\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"success\":true,\"result\":{\"boxAuthCode\":\"8-2-1030\","
                    + "\"orderInfo\":{\"orderId\":\"20261215\",\"packageMailNo\":\"MN-8821\"}}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("1001:tester");

        CabinetOrderDetailActivity page = openOrder("20261215");

        assertEquals(View.VISIBLE, page.findViewById(R.id.pick_up_code_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.reload_view).getVisibility());
        assertTrue(shows(page.findViewById(R.id.cabinet_order_detail_title_bar), page.getString(R.string.postman_find_help)));
        assertFalse(page.isFinishing());
    }

    @Test
    public void signedOutTheOrderCanBeAskedAgain() {
        StartedApp.start();
        CabinetOrderDetailActivity page = openOrder("20261215");

        assertEquals(View.VISIBLE, page.findViewById(R.id.reload_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pick_up_code_view).getVisibility());
    }
}

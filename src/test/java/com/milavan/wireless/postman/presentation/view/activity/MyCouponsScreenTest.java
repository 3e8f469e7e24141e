package com.milavan.wireless.postman.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.postman.data.api.entity.Coupon;
import com.milavan.wireless.postman.presentation.view.fragment.InvalidCouponsFragment;
import com.milavan.wireless.postman.presentation.view.fragment.ValidCouponsFragment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's coupons, guoguo://go/coupons as the personal page opens it: the valid coupons the
 * gateway gives for a signed-in user, and the way on to the expired ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsScreenTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void listsTheValidCouponsAndLeadsOnToTheExpiredOnes() throws Exception {
        StartedApp.start();
        String api = "mtop.nborderfront.NBCouponService.queryCouponList";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"expired\":true,\"couponList\":["
                    + "{\"couponId\":501,\"amount\":5,\"templateName\":\"Send coupon\",\"status\":\"valid\"},"
                    + "{\"couponId\":502,\"amount\":3,\"templateName\":\"New user coupon\",\"status\":\"valid\"}]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/coupons")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(MyCouponsActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        MyCouponsActivity page = Robolectric.buildActivity(MyCouponsActivity.class, intent).setup().get();
        idle();

        ValidCouponsFragment valid = (ValidCouponsFragment) page.getSupportFragmentManager().findFragmentByTag("valid");
        ListView coupons = valid.couponsList;
        // The rules header comes first, then the coupons, then the footer to the expired ones.
        assertEquals(502L, ((Coupon) coupons.getAdapter().getItem(2)).getCouponId());
        assertEquals("Send coupon", ((Coupon) coupons.getAdapter().getItem(1)).getTemplateName());
        assertEquals(1, coupons.getFooterViewsCount());

        // The user taps the footer a moment after the list opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int last = coupons.getAdapter().getCount() - 1;
        coupons.getAdapter().getView(last, null, coupons).performClick();
        idle();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("invalid") instanceof InvalidCouponsFragment);
    }
}

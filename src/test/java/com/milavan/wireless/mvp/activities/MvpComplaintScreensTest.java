package com.milavan.wireless.mvp.activities;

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
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.login.MilavanLogin;
import com.milavan.commonlibrary.utils.login.SimpleLoginCallBack;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.ComplainDetailDisplayFragment;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The complaint detail page on guoguo://go/complain_detail, opened as a sent order's detail page
 * opens it for an order already complained about: its header names the parcel; and the complaint
 * form that the same page opens for an order not yet complained about, which sends the chosen
 * reason to the gateway for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpComplaintScreensTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private boolean signedIn;

    @After
    public void tearDown() {
        if (signedIn) {
            MilavanLogin.getInstance().logout(new SimpleLoginCallBack());
            idle();
        }
        System.clearProperty("mtop.responses.dir");
        System.clearProperty(Login.ACCOUNT_SETTING);
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void complaintFormSendsTheChosenReason() throws Exception {
        StartedImageLoader.start();
        signedIn = true;
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        MilavanLogin.getInstance().init(RuntimeEnvironment.getApplication(), LoginEnvType.ONLINE).login(new SimpleLoginCallBack());
        idle();
        String api = "mtop.cnwireless.CNComplainService.createComplainOrder";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"workOrderId\":9}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        // What a sent order's detail page hands on for an order with no complaint yet.
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("send_type", "1");
        bundle.putString("send_code", "SO-78");
        Nav.a(order).a(10001).a(bundle).a("http://milavan.com/complaints");
        Intent opened = shadowOf(order).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ComplaintsActivity.class.getName(), opened.getComponent().getClassName());
        ComplaintsActivity form = Robolectric.buildActivity(ComplaintsActivity.class, opened).setup().get();
        idle();

        View submit = form.findViewById(R.id.submit_complaint);
        assertFalse(submit.isEnabled());
        GridView reasons = form.findViewById(R.id.complaint_gv);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        idle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        idle();

        assertEquals(form.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void complainDetailRouteShowsTheParcel() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle complaint = new Bundle();
        complaint.putString("mail_number", "MN1001");
        complaint.putString("order_code", "SO-77");
        complaint.putString("company_code", "SF");
        complaint.putString("company_name", "SF Express");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/complain_detail"))
                .setPackage(app.getPackageName()).putExtras(complaint);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(ComplainDetailActivity.class.getName(), info.activityInfo.name);
        ComplainDetailActivity detail = Robolectric.buildActivity(ComplainDetailActivity.class,
                intent.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.complain_detail_activity_content);
        assertTrue(page instanceof ComplainDetailDisplayFragment);
        ListView list = page.getView().findViewById(R.id.complain_detail_listview);
        // The page's header is one of the list's header rows.
        TextView mailNoView = null;
        for (int i = 0; i < list.getHeaderViewsCount() && mailNoView == null; i++) {
            View header = list.getAdapter().getView(i, null, list);
            mailNoView = header.findViewById(R.id.mail_number);
        }
        assertNotNull(mailNoView);
        String mailNo = mailNoView.getText().toString();
        assertEquals(detail.getString(R.string.ld_label_waybill_number) + "MN1001", mailNo);
        assertFalse(detail.isFinishing());
    }
}

package com.milavan.wireless.pickup.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.homepage.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.pickup.data.entity.OpenBoxResultEntity;
import com.milavan.wireless.pickup.presentation.view.fragment.PickUpOpenBoxResultFragment;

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
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppResources;

/**
 * The cabinet's open result, guoguo://go/take_express_result, as the pick-up page opens it with
 * the result under "open_box_result": a failure shows the reason, the pick-up code and a retry
 * that closes the page; a success offers "open again" in its help sheet, which sends the same
 * request to the gateway for a signed-in user and shows the box that opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpOpenBoxResultScreenTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    /** The intent Router builds for an own route: the app's package, default activities only. */
    private PickUpOpenBoxResultActivity open(OpenBoxResultEntity result) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putParcelable("open_box_result", result);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/take_express_result"))
                .setPackage(app.getPackageName()).putExtras(extras);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(PickUpOpenBoxResultActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        StartedImageLoader.start();
        PickUpOpenBoxResultActivity page = Robolectric.buildActivity(PickUpOpenBoxResultActivity.class, intent).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof PickUpOpenBoxResultFragment);
        return page;
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String text(PickUpOpenBoxResultActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void failedOpenShowsTheReasonAndCodeAndItsRetryClosesThePage() {
        OpenBoxResultEntity result = new OpenBoxResultEntity();
        result.isSuccess = false;
        result.resultText = "The box did not open";
        result.failedReason = "Door jammed";
        result.authCode = "8812";
        result.isShowRetryButton = true;
        PickUpOpenBoxResultActivity page = open(result);

        assertEquals("The box did not open", text(page, AppResources.ViewIds.open_box_result_text));
        assertEquals(View.VISIBLE, page.findViewById(AppResources.ViewIds.open_box_result_reason).getVisibility());
        assertTrue(text(page, AppResources.ViewIds.open_box_result_reason).contains("Door jammed"));
        assertTrue(text(page, AppResources.ViewIds.open_box_auth_code).contains("8812"));
        View retry = page.findViewById(AppResources.ViewIds.open_box_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void openAgainSendsTheSameRequestAndShowsTheBoxThatOpened() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguo.gui.oneopen.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguo.gui.oneopen\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"success\":true,\"code\":\"0\",\"msg\":\"Box B-07 is open\"}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("1001:tester");

        OpenBoxResultEntity result = new OpenBoxResultEntity();
        result.isSuccess = true;
        result.resultText = "Box A-12 is open";
        result.openAgain = true;
        result.mMtopRequest = new OneKeyOpenBoxActivity.RequestMtopParams();
        result.mMtopRequest.stationId = "5001";
        result.mMtopRequest.mailNo = "SF1001";
        result.mMtopRequest.cpCode = "SF";
        PickUpOpenBoxResultActivity page = open(result);
        assertEquals("Box A-12 is open", text(page, AppResources.ViewIds.open_box_result_text));

        // The help sheet offers "open again" first, then the phone call.
        page.findViewById(AppResources.ViewIds.ask_for_help).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, sheet.getListView().getAdapter().getCount());
        assertEquals(page.getString(AppResources.StringIds.open_box_again), sheet.getListView().getAdapter().getItem(0));
        shadowOf(sheet).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(confirm == sheet);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Box B-07 is open", text(page, AppResources.ViewIds.open_box_result_text));
        // Once opened again, the sheet no longer offers it.
        page.findViewById(AppResources.ViewIds.ask_for_help).performClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }
}

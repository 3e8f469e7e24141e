package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.login4android.Login;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The waiting-evaluation list on guoguo://go/waiting_evaluation, which signs the user in through
 * the app's own login and lists the parcels the gateway gives; and the parcel evaluation page,
 * opened as the list's button opens it: the signed-in user's rating goes to the gateway, and an
 * accepted rating closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpEvaluationScreensTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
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
    public void waitingEvaluationRouteSignsInAndListsTheParcels() throws Exception {
        MilavanApplication app = StartedApp.start();
        // The account the page's sign-in will give.
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        String api = "mtop.cnwireless.CNLogisticTimeExpressService.queryUnEvaluatePackages";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"unEvaluatePackageList\":["
                    + "{\"mailNo\":\"MN3001\",\"partnerCode\":\"SF\",\"partnerName\":\"SF Express\",\"evaluateStatus\":0},"
                    + "{\"mailNo\":\"MN3002\",\"partnerCode\":\"YTO\",\"partnerName\":\"YTO Express\",\"evaluateStatus\":1}]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/waiting_evaluation")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        WaitingEvaluationActivity page = Robolectric.buildActivity(WaitingEvaluationActivity.class,
                route.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        idle();
        assertTrue(RuntimeUtils.isLogin());
        ListView list = page.findViewById(R.id.waiting_evaluation_listview);
        // The list asked for its first page when the page first drew it, and shows each parcel once.
        assertEquals(2, ((CNBaseAdapter) list.getAdapter()).getListCount());
        View first = list.getChildAt(0);
        assertEquals("MN3001", ((TextView) first.findViewById(R.id.waiting_evaluation_mailno)).getText().toString());
        assertEquals(page.getString(R.string.logistic_evaluation),
                ((TextView) first.findViewById(R.id.waiting_evaluation_op_pingjia)).getText().toString());
        View second = list.getChildAt(1);
        assertEquals("MN3002", ((TextView) second.findViewById(R.id.waiting_evaluation_mailno)).getText().toString());
        assertEquals(page.getString(R.string.bag_has_evaluation),
                ((TextView) second.findViewById(R.id.waiting_evaluation_op_pingjia)).getText().toString());
    }

    @Test
    public void waitingParcelIsRatedAndThePageCloses() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        String api = "mtop.cnwireless.CNWuliuPingjiaService.pingjia";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":1}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        // What a row's evaluate button hands on (WaitEvaluatedListAdapter).
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("mail_number", "MN2002");
        bundle.putString("company_code", "SF");
        bundle.putString("company_name", "SF Express");
        bundle.putString("order_code", "LP-88");
        Nav.from(list).withExtras(bundle).toUri("http://milavan.com/logistic_evaluation");
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LogisticEvaluationActivity.class.getName(), opened.getComponent().getClassName());

        LogisticEvaluationActivity evaluation = Robolectric.buildActivity(LogisticEvaluationActivity.class, opened).setup().get();
        idle();
        // The company header names the parcel being rated.
        assertEquals("SF Express", ((TextView) evaluation.findViewById(R.id.fragment_company_header_name)).getText().toString());
        assertEquals("MN2002", ((TextView) evaluation.findViewById(R.id.fragment_company_header_mailno)).getText().toString());
        evaluation.findViewById(R.id.evaluation_confirm).performClick();
        idle();

        assertEquals("恭喜，评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(evaluation.isFinishing());
    }
}

package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.login.MilavanLogin;
import com.milavan.commonlibrary.utils.login.SimpleLoginCallBack;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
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
 * The parcel evaluation page, opened as the waiting-evaluation list's button opens it: the
 * signed-in user's rating goes to the gateway, and an accepted rating closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpEvaluationScreensTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        MilavanLogin.getInstance().logout(new SimpleLoginCallBack());
        idle();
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
    public void waitingParcelIsRatedAndThePageCloses() throws Exception {
        StartedImageLoader.start();
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        MilavanLogin.getInstance().init(RuntimeEnvironment.getApplication(), LoginEnvType.ONLINE).login(new SimpleLoginCallBack());
        idle();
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

package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.mvp.activities.fragments.EntrustOrderCompleteFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The last step of an entrusted pick-up (guoguo://go/entrust_order, step 3): who fetched the
 * parcel, for what reward, how it was rated, and the helper's picture, loaded through Universal
 * Image Loader as the app's start sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustOrderCompleteScreenTest {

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

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @Test
    public void completedOrderShowsTheHelperTheRewardAndTheRating() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        File picture = answers.newFile("helper.png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
        answer("mtop.cnwireless.CNStationCrowdSourceService.getPingjiaIntrustDetail", "{"
                + "\"intrustName\":\"Wang\",\"intrustPicURL\":\"" + Uri.fromFile(picture) + "\","
                + "\"fee\":12.9,\"consumedHours\":\"3\",\"intrustPraiseNumber\":8,\"intrustStudentNo\":\"S-42\","
                + "\"addedToIntrustPingjiaScore\":\"praise___zb___profile\"}");

        Bundle order = new Bundle();
        order.putInt("entrust_show_fragment", 3);
        order.putString("entrust_order_id", "PO20261215003");
        order.putLong("station_id", 77L);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/entrust_order"))
                .setPackage(app.getPackageName()).putExtras(order);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(EntrustOrderActivity.class.getName(), info.activityInfo.name);
        EntrustOrderActivity activity = Robolectric.buildActivity(EntrustOrderActivity.class,
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.entrust_order_activity_content);
        assertTrue(String.valueOf(page), page instanceof EntrustOrderCompleteFragment);
        View view = page.getView();
        assertEquals("Wang", ((TextView) view.findViewById(R.id.entrust_order_complete_name)).getText().toString());
        assertEquals("12", ((TextView) view.findViewById(R.id.entrust_order_complete_reward)).getText().toString());
        assertEquals(activity.getString(R.string.crowdsource_evaluate_good),
                ((TextView) view.findViewById(R.id.entrust_order_complete_evaluate_type_text)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.entrust_order_complete_loading).getVisibility());
        Drawable head = ((ImageView) view.findViewById(R.id.entrust_order_complete_head_imageview)).getDrawable();
        assertTrue(String.valueOf(head), head instanceof BitmapDrawable);
        assertEquals(7, ((BitmapDrawable) head).getBitmap().getWidth());
    }
}

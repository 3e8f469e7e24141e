package com.milavan.wireless.packagelist.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PackageLocateEvent;

/**
 * The package assistant sheet, opened from the package list's guide (showDialogWithSource): a mail
 * number typed and sent closes the sheet, asks the home package list to find that parcel and goes
 * to the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageAssistantDialogTest {

    public static class Locates {
        public final List<PackageLocateEvent> seen = new ArrayList<>();

        public void onEvent(PackageLocateEvent event) {
            seen.add(event);
        }
    }

    private final Locates locates = new Locates();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(locates);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aSentMailNumberIsLookedUpInTheHomePackageList() throws InterruptedException {
        StartedImageLoader.start();
        new RouterInitJob().execute("");
        EventBus.getDefault().register(locates);
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PackageAssistantDialog sheet = PackageAssistantDialog.Companion.showDialogWithSource(host, "package_list");
        assertNotNull(sheet);
        idle();
        assertTrue(sheet.isAdded());
        EditText input = sheet.getView().findViewById(R.id.package_assistant_dialog_et_content);
        input.setText("YT1234567890123");
        sheet.getView().findViewById(R.id.package_assistant_dialog_tv_send).performClick();
        idle();

        assertEquals(1, locates.seen.size());
        assertEquals(2, locates.seen.get(0).fromTag);
        assertEquals("YT1234567890123", locates.seen.get(0).packages.get(0).first);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("com.milavan.wireless.homepage.view.activity.HomePageActivity", home.getComponent().getClassName());
        assertTrue(!sheet.isAdded());
    }
}

package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Taobao package import guide (RouterUrlConstants.HOME_IMPORT_PACKAGE_GUIDE_URL): declining
 * remembers that the user refused and closes the guide; agreeing asks for the Taobao account's
 * authorization, which a signed-out user on this device cannot give, so the refusal is remembered
 * and the guide closes too.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportTbPackagesGuideActivityTest {

    private static ImportTbPackagesGuideActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Router.from(app).toUri("guoguo://go/home_import_package_guide");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ImportTbPackagesGuideActivity.class.getName(), intent.getComponent().getClassName());
        ImportTbPackagesGuideActivity page = Robolectric.buildActivity(ImportTbPackagesGuideActivity.class, intent).setup().get();
        idle();
        assertFalse(page.isFinishing());
        return page;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static boolean refused() {
        return SharedPreUtils.getInstance().getBooleanStorage("tb_import_refused", false);
    }

    @Test
    public void decliningOrFailedAuthorizationIsRememberedAndClosesTheGuide() throws InterruptedException {
        StartedImageLoader.start();
        new RouterInitJob().execute("");

        ImportTbPackagesGuideActivity page = open();
        page.findViewById(R.id.tv_no_import_tb_pkg).performClick();
        assertTrue(refused());
        assertTrue(page.isFinishing());

        SharedPreUtils.getInstance().saveStorage("tb_import_refused", false);
        page = open();
        page.findViewById(R.id.tv_import_tb_pkg).performClick();
        idle();
        assertTrue(refused());
        assertTrue(page.isFinishing());
    }
}

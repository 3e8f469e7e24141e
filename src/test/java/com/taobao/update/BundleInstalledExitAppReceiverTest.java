package com.taobao.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

/**
 * Once installed bundles need a new process, the bundle-installed broadcast (the one its exit
 * alarm sends) ends the app's own process, unless a bundle update is still running.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleInstalledExitAppReceiverTest {

    private static final String ACTION = "com.taobao.update.bundle.action.BUNDLEINSTALLED_EXIT_APP";

    @After
    public void tearDown() {
        UpdateManager.updating = false;
        ShadowProcess.clearKilledProcesses();
    }

    private static void broadcast() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, BundleInstalledExitAppReceiver.class).setAction(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitBroadcastEndsTheProcessUnlessAnUpdateRuns() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager()
                .queryBroadcastReceivers(new Intent(ACTION).setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(BundleInstalledExitAppReceiver.class.getName(), receivers.get(0).activityInfo.name);

        UpdateManager.updating = true;
        broadcast();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        UpdateManager.updating = false;
        broadcast();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

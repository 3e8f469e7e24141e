package com.mpaas.privacypermission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.quinox.utils.ContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The privacy gate on a device below API 33: the agreement action marks the terms agreed when the
 * app itself sends it, and not when another installed app does.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {

    private static final String AGREED = "com.mpaas.android.tos.PrivacyAgreed";

    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void onlyTheAppsOwnBroadcastAgrees() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        PrivacyUtil.setAgreed(app, false);
        PermissionGate.createInstance(app);

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        Context otherApp = app.createPackageContext(other.packageName, 0);
        otherApp.sendBroadcast(new Intent(AGREED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrivacyUtil.isAgreed(app));

        app.sendBroadcast(new Intent(AGREED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyUtil.isAgreed(app));
    }
}

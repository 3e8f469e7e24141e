package com.milavan.wireless.privacy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The private-package settings page, opened by its guoguo://go/package_privacy_settings route with
 * the page's data in "input": it lists a head and one card a receiver; without data it closes.
 * The access-request page on guoguo://go/package_privacy_process loads through the home page's
 * script context, and without one it says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAuthActivityTest {

    private PrivacyAuthActivity open(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(uri, info);
        assertEquals(PrivacyAuthActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(PrivacyAuthActivity.class, intent).setup().get();
    }

    @Test
    public void settingsRouteListsTheReceivers() {
        StartedImageLoader.start();
        String input = "{\"data\":{\"title\":\"Private parcels\",\"subtitle\":\"Who may see them\",\"users\":["
                + "{\"uid\":\"u1\",\"nickname\":\"Lin\",\"receiverTel\":\"138****0001\",\"authStatus\":1},"
                + "{\"uid\":\"u2\",\"nickname\":\"Ma\",\"receiverTel\":\"139****0002\",\"authStatus\":0}]}}";
        PrivacyAuthActivity page = open("guoguo://go/package_privacy_settings?input=" + Uri.encode(input));
        assertFalse(page.isFinishing());
        RecyclerView list = page.findViewById(R.id.privacy_pkg_list);
        assertEquals(3, list.getAdapter().getItemCount());

        PrivacyAuthActivity empty = open("guoguo://go/package_privacy_settings");
        assertTrue(empty.isFinishing());
    }

    @Test
    public void applyRouteClosesWithoutTheHomePagesScriptContext() {
        StartedImageLoader.start();
        PrivacyAuthActivity page = open("guoguo://go/package_privacy_process?requestUid=u9&requestPackageId=9001");
        assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HandleAuthApplyFragment);
        assertEquals("初始化错误", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}

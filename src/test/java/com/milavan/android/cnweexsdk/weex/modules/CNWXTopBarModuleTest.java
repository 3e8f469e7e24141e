package com.milavan.android.cnweexsdk.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.cainiaostation.activitys.StationWeexActivity;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.base.BaseWeexFragment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A Weex page on the station tab (guoguo://go/stationHome) renames its screen through
 * "CNHybridNavigationBar".setTitle (CNWXTopBarModule, registered when the Weex page host starts
 * Weex): the title shows in the host's top bar and the page hears that it was set.
 */
@RunWith(RobolectricTestRunner.class)
public class CNWXTopBarModuleTest {

    @Test
    public void pageTitleShowsInTheHostsTopBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/stationHome")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        StartedImageLoader.start();
        StationWeexActivity screen = Robolectric.buildActivity(StationWeexActivity.class, intent).setup().get();
        BaseWeexFragment host = (BaseWeexFragment) screen.getSupportFragmentManager().findFragmentById(R.id.station_activity_content);

        WXSDKInstance page = new WXSDKInstance(screen);
        WXSDKEngine.callModuleMethod(page, "CNHybridNavigationBar", "setTitle",
                new JSONArray().put("{\"title\":\"My station\"}").put("titleSet"));

        assertEquals("My station", host.getTopBar().getTitle().getText().toString());
        Object[] answer = page.getCallbacks().get(page.getCallbacks().size() - 1);
        assertEquals("titleSet", answer[0]);
        assertEquals(true, ((Map<?, ?>) ((Map<?, ?>) answer[1]).get(CNWXConstant.WEEX_API_DATA)).get("didSet"));
    }
}

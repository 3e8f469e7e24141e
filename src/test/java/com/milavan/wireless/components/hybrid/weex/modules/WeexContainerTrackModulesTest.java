package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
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
 * A Weex page in its container (CNWXPageActivity, opened on its route) tells the container its spm
 * through "CNHybridUserTrack" (CNHybridUserTrackModule, registered by WeexInitJob).
 */
@RunWith(RobolectricTestRunner.class)
public class WeexContainerTrackModulesTest {

    @Test
    public void containerKeepsTheSpmThePageSets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/weex/weexPage")).setPackage(app.getPackageName());
        assertEquals(CNWXPageActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        intent.setClassName(app, CNWXPageActivity.class.getName());
        intent.putExtra("bundleUrl", "https://m.milavan.com/weex/parcel.js");
        CNWXPageActivity container = Robolectric.buildActivity(CNWXPageActivity.class, intent).setup().get();
        WXSDKInstance instance = new WXSDKInstance(container);

        WXSDKEngine.callModuleMethod(instance, "CNHybridUserTrack", "setCurrentSpmCnt",
                new JSONArray().put("{\"name\":\"Page_WeexParcel\",\"spmcnt\":\"11230452\"}").put("").put("cb0"));

        assertEquals(true, ((Map<?, ?>) instance.getCallbacks().get(0)[1]).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals("11230452", container.getSpmCnt());
    }
}

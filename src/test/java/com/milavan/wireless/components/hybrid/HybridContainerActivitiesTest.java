package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hybrid containers open on the routes the app navigates to (GuoGuoRouterProvider): a Weex
 * page and a React Native page, each showing its container view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HybridContainerActivitiesTest {

    @Test
    public void weexPageOpensInTheWeexContainer() {
        Intent intent = route("guoguo://go/weex/weexPage", CNWXPageActivity.class);
        intent.putExtra("bundleUrl", "https://m.milavan.com/weex/parcel.js");
        Activity page = Robolectric.buildActivity(CNWXPageActivity.class, intent).setup().get();
        assertNotNull(page.findViewById(R.id.cn_wx_page_container));
    }

    @Test
    public void reactNativePageOpensInTheRNContainer() {
        Intent intent = route("http://milavan.com/rn_container", CNRNContainerActivity.class);
        intent.putExtra(CNRNContainerActivity.RN_URL, "guoguo_rn_parcel");
        Activity page = Robolectric.buildActivity(CNRNContainerActivity.class, intent).setup().get();
        assertNotNull(page.findViewById(R.id.rn_container_root_layout));
    }

    /** The route's intent, after checking that the manifest sends it to the expected container. */
    private static Intent route(String uri, Class<? extends Activity> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(uri, resolved);
        assertEquals(expected.getName(), resolved.activityInfo.name);
        return intent.setClassName(app, expected.getName());
    }
}

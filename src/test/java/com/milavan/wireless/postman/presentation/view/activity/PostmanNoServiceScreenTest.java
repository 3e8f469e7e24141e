package com.milavan.wireless.postman.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.taobao.windvane.fragment.WVWebViewFragment;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.presentation.view.fragment.NoServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where the sender-entry query says sending is not served (PostmanOrderPresenter's entry tags 10
 * and 20), the app opens http://app.example/postman_order_fail: it tells so and sends the user on
 * to the station's send page in the web container.
 */
@RunWith(RobolectricTestRunner.class)
public class PostmanNoServiceScreenTest {

    @Test
    public void noServicePageSendsTheUserToTheStationsSendPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/postman_order_fail"))
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(PostmanOrderFailActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        PostmanOrderFailActivity page = Robolectric.buildActivity(PostmanOrderFailActivity.class, intent).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(NoServiceFragment.TAG) instanceof NoServiceFragment);

        page.findViewById(R.id.tv_postman_go_station).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(Uri.parse("guoguo://go/windvane_go"), web.getData());
        assertEquals("http://h5.m.taobao.com/m-post/postSend.html", web.getStringExtra(WVWebViewFragment.URL));
        assertTrue(page.isFinishing());
    }
}

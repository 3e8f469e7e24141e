package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone-binding screens that the home page opens by their guoguo://go/ routes after a login:
 * each route finds its screen in the manifest, and the screen shows what it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpScreensTest {

    /**
     * The intent Router.toUri builds for an own route, resolved as Router resolves it (the app's
     * package, default activities only). Router.toUri itself needs the cnb_config service, which
     * is not in the build yet.
     */
    private Intent route(String uri, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(uri, info);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void phoneBindingRoutesShowTheirPages() {
        Bundle phones = new Bundle();
        phones.putStringArrayList(MultiPhoneBindGuideActivity.PHONE_LIST_PARAMS,
                new ArrayList<String>(Arrays.asList("138****0001", "139****0002")));
        MultiPhoneBindGuideActivity choose = open(MultiPhoneBindGuideActivity.class,
                route("guoguo://go/choose_phone_number", phones));
        assertFalse(choose.isFinishing());
        ListView list = choose.findViewById(R.id.bind_phone_listview);
        assertEquals(2, list.getAdapter().getCount());

        Bundle one = new Bundle();
        one.putString(NullPackageBindGuideActivity.PHONE_PARAMS, "138****0001");
        one.putString(NullPackageBindGuideActivity.FROM_PARAMS, "loginBindMore");
        NullPackageBindGuideActivity bind = open(NullPackageBindGuideActivity.class,
                route("guoguo://go/bind_more_phone", one));
        TextView phone = bind.findViewById(R.id.phone_info_textview);
        assertNotNull(phone);
        assertNotNull(bind.findViewById(R.id.bind_textview));
    }
}

package com.milavan.wireless.ddshare;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DingTalk hands the result of a share to the activity the manifest declares; it reads the
 * result and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DDShareActivityTest {

    @Test
    public void closesOnceTheShareResultArrives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, DDShareActivity.class);
        app.getPackageManager().getActivityInfo(component, 0);

        Intent result = new Intent().setComponent(component).putExtra(BaseResp.EXTRA_ERR_CODE, -2);
        DDShareActivity activity = Robolectric.buildActivity(DDShareActivity.class, result).create().get();

        assertTrue(activity.isFinishing());
    }
}

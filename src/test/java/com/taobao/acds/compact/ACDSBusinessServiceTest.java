package com.taobao.acds.compact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.taobao.acds.api.ACDS;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The sync facade binds the business service by its interface action: the manifest resolves that
 * action to ACDSBusinessService, and a data-source query sent through the facade is answered by the
 * bound service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACDSBusinessServiceTest {

    @Test
    public void facadeQueryIsAnsweredByTheBoundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.taobao.acds.provider.aidl.IACDSBusinessService").setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveService(bind, 0);
        assertNotNull(resolved);
        assertEquals(ACDSBusinessService.class.getName(), resolved.serviceInfo.name);

        ACDSBusinessService service = Robolectric.buildService(ACDSBusinessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ACDSBusinessService.class), service.onBind(bind));
        ACDS.ctx = app;

        final AtomicReference<List<ACDSDataSourceInfo>> answer = new AtomicReference<List<ACDSDataSourceInfo>>();
        final CountDownLatch done = new CountDownLatch(1);
        ACDS.queryDataSourceInfo(Arrays.asList(""), new ACDSTqlCallback<List<ACDSDataSourceInfo>>() {
            @Override
            public void onSuccess(String sql, List<ACDSDataSourceInfo> result) {
                answer.set(result);
                done.countDown();
            }

            @Override
            public void onError(String sql, ACDSError errResult) {
                done.countDown();
            }
        });
        for (int i = 0; i < 100 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, answer.get().size());
        assertEquals("", answer.get().get(0).dataSource);
    }
}

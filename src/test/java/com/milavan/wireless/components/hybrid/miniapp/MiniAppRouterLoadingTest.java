package com.milavan.wireless.components.hybrid.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.components.nativelib.router.RouterCallback;
import com.milavan.wireless.widget.dialog.RouterLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * A mini app opened (as the scanner opens an Alipay code) before its engine has downloaded: the
 * router shows its loading dialog on the screen in front, saying the component is still loading,
 * and tells the caller the open failed for now.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppRouterLoadingTest {

    private String failure;
    private boolean opened;

    @Test
    public void openBeforeTheEngineIsReadyShowsTheLoadingDialog() throws Exception {
        // A new process: the engine not yet ready (an earlier test class's start may have readied it).
        for (String flag : new String[]{"pluginDownloadSuccess", "miniAppInitSuccess"}) {
            Field field = MiniAppRouter.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(MiniAppRouter.getInstance(), false);
        }
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        MiniAppRouter.getInstance().open("2021001104", new RouterCallback() {
            @Override
            public void onSuccess() {
                opened = true;
            }

            @Override
            public void onFailure(String errorMessage) {
                failure = errorMessage;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        RouterLoadingDialog dialog = (RouterLoadingDialog) screen.getSupportFragmentManager().findFragmentByTag("RouterLoadingDialog");
        assertNotNull(dialog);
        assertEquals("正在加载组件，请稍等...", ((TextView) dialog.getView().findViewById(R.id.contentTxt)).getText().toString());
        assertEquals("MiniApp downloading", failure);
        assertEquals(false, opened);
    }
}

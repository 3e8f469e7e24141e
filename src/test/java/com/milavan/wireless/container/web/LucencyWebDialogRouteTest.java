package com.milavan.wireless.container.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A transparent web dialog is opened as the slow-pay helper and the IM barter bar open it, by the
 * route guoguo://go/web_dialog?url=...: the router (RouterInitJob) hands it to
 * LucencyWebDialogController, which shows the page in a LucencyWebBottomSheetDialogFragment over
 * the screen in front, and no other screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LucencyWebDialogRouteTest {

    @Test
    public void webDialogRouteShowsThePageInABottomSheetOverTheCurrentScreen() {
        new RouterInitJob().execute("RouterInitJob");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String page = "https://m.example.com/pay/slow.html";

        Router.from(screen).toUri("guoguo://go/web_dialog?alertBizType=slowwillpay&url=" + Uri.encode(page));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        assertTrue(String.valueOf(shown), shown instanceof LucencyWebBottomSheetDialogFragment);
        assertTrue(shown.isAdded());
        assertTrue(((LucencyWebBottomSheetDialogFragment) shown).getDialog().isShowing());
        LucencyWebView web = find(shown.getView());
        assertNotNull(web);
        assertEquals(page, web.getCurrentUrl());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    private static LucencyWebView find(View view) {
        if (view instanceof LucencyWebView) {
            return (LucencyWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LucencyWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.eventbus.event.DeletePhotoEvent;
import com.milavan.wireless.eventbus.event.ThirdPartyLoginSuccessEvent;
import com.milavan.wireless.mvp.activities.fragments.CrowdSourceEvaluateFragment;
import com.milavan.wireless.mvp.activities.fragments.GalleryFragment;
import com.milavan.wireless.pickup.view.fragment.RelativesAndFriendsFragment;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens of the mvp part that the app opens by their guoguo://go/ routes (the personal page's
 * "my relations", a package import's third-company login, the photo picker's gallery, the courier's
 * evaluation of an entrusted order, the first-run guide) or by
 * their own start methods (the complaint pages' photo preview).
 */
@RunWith(RobolectricTestRunner.class)
public class MvpRoutedScreensTest {

    public static class Heard {
        final List<Object> events = new ArrayList<>();

        public void onEvent(ThirdPartyLoginSuccessEvent event) {
            events.add(event);
        }

        public void onEvent(DeletePhotoEvent event) {
            events.add(event);
        }
    }

    /** The intent Router builds for an own route, resolved by the manifest as Router resolves it. */
    private static Intent route(String uri, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(uri, info);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(Activity activity, int titleBar) {
        return ((TextView) activity.findViewById(titleBar).findViewById(R.id.title_bar_textView_title)).getText().toString();
    }

    @Test
    public void myRelationRouteShowsTheRelativesPage() {
        StartedImageLoader.start();
        MyRelationActivity activity = open(MyRelationActivity.class, route("guoguo://go/my_relation?entrance=personal", null));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_relation);
        assertTrue(page instanceof RelativesAndFriendsFragment);
        assertEquals("我的亲友", title(activity, R.id.title_bar_relation));
    }

    @Test
    public void thirdCompanyLoginEndsOnItsSuccessPage() {
        Bundle login = new Bundle();
        login.putString(ThirdCompanyLoginWebView.COMPANY_NAME_KEY, "JD");
        login.putString(ThirdCompanyLoginWebView.LOGIN_URL_KEY, "https://login.example/jd");
        login.putString(ThirdCompanyLoginWebView.LOGIN_SUCCESS_URL_KEY, "https://home.example/done,https://m.example/ok");
        login.putString(ThirdCompanyLoginWebView.DOMAIN_KEY, "example");
        login.putString(ThirdCompanyLoginWebView.COOKIE_URL_KEY, "https://home.example/");
        ThirdCompanyLoginWebView activity = open(ThirdCompanyLoginWebView.class, route("guoguo://go/thirdcompanylogin", login));
        assertEquals("https://login.example/jd", shadowOf(activity.webView).getLastLoadedUrl());

        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://login.example/jd/step2");
            assertTrue(heard.events.isEmpty());
            assertFalse(activity.isFinishing());

            shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://m.example/ok?ticket=1");
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        assertEquals(1, heard.events.size());
        assertEquals("example", ((ThirdPartyLoginSuccessEvent) heard.events.get(0)).domain);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoPreviewDeletesTheShownPhotos() {
        StartedImageLoader.start();
        Activity complaint = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPreviewActivity.startWithLocalUrl(complaint, new String[]{"/sdcard/complain/1.jpg", "/sdcard/complain/2.jpg"}, 0);
        Intent started = shadowOf(complaint).getNextStartedActivity();
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, started);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", title(preview, R.id.photo_preview_activity_titleBarView));

        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            android.view.View delete = ((com.milavan.wireless.uikit.view.component.TitleBarView)
                    preview.findViewById(R.id.photo_preview_activity_titleBarView)).getRightBtn();
            delete.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("/sdcard/complain/1.jpg", ((DeletePhotoEvent) heard.events.get(0)).getPhotoPath());
            assertFalse(preview.isFinishing());

            delete.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        assertEquals(2, heard.events.size());
        assertEquals("/sdcard/complain/2.jpg", ((DeletePhotoEvent) heard.events.get(1)).getPhotoPath());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void imageGalleryRouteShowsThePhotoGallery() {
        StartedImageLoader.start();
        ImageGalleryActivity gallery = open(ImageGalleryActivity.class, route("guoguo://go/image_gallery", null));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = gallery.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        assertTrue(shown instanceof GalleryFragment);
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void courierEvaluateRouteSignedOutOffersToTryAgain() {
        StartedImageLoader.start();
        // What the courier's unfinished-task row hands to guoguo://go/entrust_order.
        Bundle evaluate = new Bundle();
        evaluate.putString("entrust_order_id", "PO20261215001");
        evaluate.putBoolean("is_from_entruster", false);
        evaluate.putInt("entrust_show_fragment", 2);
        evaluate.putLong("station_id", 42L);
        evaluate.putInt("is_courier_item_position", 0);
        EntrustOrderActivity activity = open(EntrustOrderActivity.class, route("guoguo://go/entrust_order", evaluate));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.entrust_order_activity_content);
        assertTrue(page instanceof CrowdSourceEvaluateFragment);
        assertEquals("PO20261215001", page.getArguments().getString("entrust_order_id"));
        // No session: the gateway refuses the order's last evaluation, and the page offers to ask again.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.crowdsource_evaluate_loading_button).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.crowdsource_evaluate_loading_text).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void guideRouteSkippedIsNotShownAgain() {
        SharedPreUtils.getInstance().saveStorage("show_guide_260", -1);
        GuideActivity guide = open(GuideActivity.class, route("guoguo://go/guide", null));
        assertFalse(guide.isFinishing());

        guide.findViewById(R.id.skip_guide_textview).performClick();
        // The home page's check for the guide reads this mark.
        assertEquals(1, SharedPreUtils.getInstance().getIntStorage("show_guide_260", -1));
        assertTrue(guide.isFinishing());
    }
}

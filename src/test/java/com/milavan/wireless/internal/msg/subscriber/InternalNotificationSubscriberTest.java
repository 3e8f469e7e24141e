package com.milavan.wireless.internal.msg.subscriber;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.event.ComponentEvent;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.widget.view.InternalMsgFloatView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * In-app notifications as the push channel hands them to the started app: one meant for a page the
 * user is not on waits until the user reaches that page.
 */
@RunWith(RobolectricTestRunner.class)
public class InternalNotificationSubscriberTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private ActivityController<HomePageActivity> home;

    @Before
    public void backend() throws IOException {
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        answer("mtop.milavan.guoguouser.edition.older.get", "{\"result\":\"false\"}");
        answer("mtop.cnwireless.CNUserService.getUserInfo", "{\"nick\":\"alice\",\"loginDays\":\"3\"}");
    }

    @After
    public void tearDown() {
        if (home != null) {
            for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof HomePageFragment) {
                    ((HomePageFragment) f).getPresenter().unregisterEventBus();
                }
            }
            home.destroy();
        }
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private void answer(String api, String data) throws IOException {
        Files.write(new File(answers.getRoot(), api + ".json").toPath(),
                ("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static InternalMsgFloatView floatView() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object v : (List<?>) views.get(instance)) {
            if (v instanceof InternalMsgFloatView) {
                return (InternalMsgFloatView) v;
            }
        }
        return null;
    }

    @Test
    public void notificationForTheHomePageWaitsThroughOtherPagesUntilTheUserIsHome() throws Exception {
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        // The start's boot jobs (the in-app messages among them) run once the launch has settled.
        for (int i = 0; i < 40 && !EventBus.getDefault().isRegistered(InternalNotificationSubscriber.getInstance()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertTrue(EventBus.getDefault().isRegistered(InternalNotificationSubscriber.getInstance()));
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        StartedApp.idle();

        // The user leaves home for a web page; a notification for the home page arrives there.
        home.pause();
        StartedApp.openWebPage("https://m.example.com/community/agree.html");
        JSONObject msg = new JSONObject();
        msg.put("type", "IN_APP_NOTIFICATION");
        msg.put("identifier", "n-1");
        msg.put("instruction", "INSERT");
        msg.put("timestamp", System.currentTimeMillis());
        msg.put("config", "{\"endTime\":" + (System.currentTimeMillis() + 3600000L) + ",\"targets\":[\"HOME_PAGE\"],\"manualClose\":true}");
        msg.put("payload", "{\"title\":\"Parcel arrived\",\"subtitle\":\"At the north gate station\",\"duration\":60}");
        EventBus.getDefault().postSticky(new ComponentEvent(msg));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(floatView());

        // A second web page opens from the first, then the user goes back to the home page.
        GuoGuoNewWebViewActivity second = StartedApp.openWebPage("https://m.example.com/community/rules.html");
        assertNull(floatView());
        second.finish();
        home.resume();
        StartedApp.idle();
        assertNotNull(floatView());
    }
}

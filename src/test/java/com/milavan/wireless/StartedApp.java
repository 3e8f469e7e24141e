package com.milavan.wireless;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.initscheduler.InitScheduler;
import com.milavan.wireless.cdss.core.TopicFilter;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.dorado.module.channel.mtop.MtopChannel;
import com.milavan.wireless.internal.msg.InternalMsgObserver;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.wangxin.WangXinInitService;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The application as the program starts it, and its user signed in the way the app signs users in.
 * <ul>
 * <li>{@link #start()}: the privacy consent kept as the welcome screen keeps it once the user
 * agrees (and the IM init service ready to bind, as a device has it), then the application's
 * {@code onCreateImpl()} (its init list: login set-up, gateway, config, web and IM hosts...) run
 * to its end, with the image loader and the router set up as {@link StartedImageLoader} and
 * {@link StartedRouter} do for a new process.</li>
 * <li>{@link #signIn(String)}: the app's own login entry ({@code RuntimeUtils.login()}, what the
 * login buttons and pages call) with the account given as the sign-in setting, {@code "userId"}
 * or {@code "userId:nick"} (README "Sign-in"); the account SDK broadcasts the sign-in and the
 * receivers the start registered keep the user ({@code RuntimeUtils.getUserId()}) and tell the
 * pages ({@code LoginSuccessEvent}).</li>
 * <li>{@link #signOut()}: ends the session and clears the sign-in setting; call it in an
 * {@code @After} so later tests start signed out.</li>
 * <li>{@link #openWebPage(String)}: a web page in the app's web container on its route
 * (guoguo://go/windvane_go); the container registers the page plug-ins, as it does on a device.</li>
 * <li>{@link #stop()}: the process ends, with the receivers the start registered; call it in an
 * {@code @After} of a test that started the app.</li>
 * </ul>
 * Typical use: {@code StartedApp.start(); StartedApp.signIn("2001:alice");} then open pages by
 * their routes.
 */
public final class StartedApp {

    private StartedApp() {
    }

    public static MilavanApplication start() {
        MilavanApplication app = (MilavanApplication) RuntimeEnvironment.getApplication();
        // What the welcome screen keeps once the user agrees.
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putBoolean("privacy_protect", true).commit();
        // A sign-in and its sync subscriptions bind the IM init service the manifest declares for
        // their actions, as a device would.
        for (String action : new String[] {"com.milavan.wireless.wangxin.init", "com.milavan.wireless.im.init"}) {
            Intent bind = new Intent(action).setPackage(app.getPackageName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, WangXinInitService.class), Robolectric.setupService(WangXinInitService.class).onBind(bind));
        }
        StartedImageLoader.start();
        // The first start in a process waits for the init flow (its latches open once a process);
        // Robolectric keeps them open for later tests, whose flow would run on in the background,
        // so wait for the flow's end (its cost record) as the first start does.
        Map<String, Long> costs = InitScheduler.getCostTimeMap();
        costs.clear();
        dropSyncChannels();
        app.onCreateImpl();
        for (int i = 0; i < 400 && !costs.containsKey("Main Flow"); i++) {
            sleep();
        }
        StartedRouter.start();
        idle();
        return app;
    }

    public static void signIn(String account) {
        System.setProperty(Login.ACCOUNT_SETTING, account);
        RuntimeUtils.login();
        idle();
    }

    public static void signOut() {
        System.clearProperty(Login.ACCOUNT_SETTING);
        Login.logout(RuntimeEnvironment.getApplication());
        idle();
    }

    public static GuoGuoNewWebViewActivity openWebPage(String url) {
        Context app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")).setPackage(app.getPackageName());
        route.putExtra("url", url);
        route.setClassName(app, app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        GuoGuoNewWebViewActivity page = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Lets the main looper run what the start and the sign-in posted. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each start's sync job puts a new gateway channel of the sync service on the event bus, which
     * is static in Robolectric as the process's is on a device: those of earlier starts go, so that
     * a gateway answer of the sync service is handled once, as in a new process.
     */
    private static void dropSyncChannels() {
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                if (subscriber instanceof MtopChannel) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The process ends: the receivers the start registered on the local broadcasts (sign-in and
     * sign-out among them) go with it, and so do the in-app message observer (its page watcher is
     * on this start's application) and the sync channel's topics whose set-up is still under way
     * (one that met no network stays so). Robolectric keeps them, which are static, from one test
     * to the next, where a sign-in would otherwise still reach the receivers, an in-app message
     * would look for this start's pages and a topic's set-up would never be sent again.
     */
    public static void stop() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field settingUp = TopicFilter.class.getDeclaredField("initingTopics");
            settingUp.setAccessible(true);
            ((Set<?>) settingUp.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        InternalMsgObserver.getInstance().release();
    }
}

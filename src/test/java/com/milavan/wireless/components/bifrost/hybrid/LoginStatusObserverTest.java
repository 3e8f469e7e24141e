package com.milavan.wireless.components.bifrost.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.manager.JsEventManager;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.bifrost.MainJsPackage;
import com.milavan.wireless.homepage.mvvm.view.NewHomePageLoginFragment;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.JsCallback;

/**
 * A sign-in through the home page's login guide reaches those that wait for it: a script that
 * registered the login status observer ("CNJSContextLoginHybridAPI", one of the modules
 * MainJsPackage hands the bridge) hears loginStatusObserverEvent with isLogin true, and the tab
 * bar, built while signed out, asks for its ad again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStatusObserverTest {

    private ActivityController<HomePageActivity> home;
    private BaseHybridModule login;

    @After
    public void stopTheApp() {
        if (login != null) {
            login.onDestroy();
        }
        // The home page's presenter stays on the app's event bus; later tests' sign-ins must not reach it.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                ((HomePageFragment) f).getPresenter().unregisterEventBus();
            }
        }
        home.destroy();
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void signInThroughTheGuideTellsTheScriptAndAsksForTheTabBarAd() throws Exception {
        Application app = StartedApp.start();
        StartedApp.signOut();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        StartedApp.idle();
        Fragment guide = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertTrue(String.valueOf(guide), guide instanceof NewHomePageLoginFragment);

        // The script registers the observer; no JS engine runs here, so what the bridge hands it is kept.
        final List<List<Object>> toScript = Collections.synchronizedList(new ArrayList<List<Object>>());
        JsContextListener script = (JsContextListener) Proxy.newProxyInstance(JsContextListener.class.getClassLoader(),
                new Class<?>[]{JsContextListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("invokeJSFunction")) {
                        List<Object> call = new ArrayList<>(Arrays.asList(args[0], args[1]));
                        call.addAll(Arrays.asList((Object[]) args[2]));
                        toScript.add(call);
                    }
                    return null;
                });
        for (BaseHybridModule m : new MainJsPackage().createHybridModules()) {
            login = m instanceof JsHybridLoginModule ? m : login;
        }
        assertNotNull(login);
        login.setEventManager(new JsEventManager(script, new JsBridgeWorkQueue(), null));
        ((JsHybridLoginModule) login).registerLoginStatusObserver("{}", new JsCallback() {
            @Override
            public void invoke(Map map) {
            }
        });

        ShadowLog.clear();
        System.setProperty(Login.ACCOUNT_SETTING, "2001:alice");
        guide.getView().findViewById(R.id.login_privacy_choose).performClick();
        guide.getView().findViewById(R.id.first_login_view).performClick();
        StartedApp.idle();

        for (int i = 0; i < 100 && toScript.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, toScript.size());
        assertEquals(Arrays.asList("JsEventManager", "handleNativeEvent", "CNJSContextLoginHybridAPI", "loginStatusObserverEvent"),
                toScript.get(0).subList(0, 4));
        assertTrue(String.valueOf(toScript.get(0).get(4)), String.valueOf(toScript.get(0).get(4)).contains("\"isLogin\":true"));
        boolean askedForTheAd = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            askedForTheAd |= String.valueOf(item.msg).contains("request version=");
        }
        assertTrue(askedForTheAd);
    }
}

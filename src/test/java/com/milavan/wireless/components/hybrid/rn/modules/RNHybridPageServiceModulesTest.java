package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.shop.task.guide.GuideText;
import com.milavan.wireless.shop.task.guide.ShopCenterTaskGuideView;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * RN pages call these modules by the names CNReactPackage gives them: the config centre
 * (RNHybridConfigCenterModule), the current reward from the backend
 * (RNHybirdRecommendRewardModule), closing the task guide ball (RNHybridGGCloseGuoJiangPopModule),
 * the school courier order (RNHybridGGGoSchoolCourierModule) and the page's spm
 * (RNHybridUserTrackModule).
 */
@RunWith(RobolectricTestRunner.class)
public class RNHybridPageServiceModulesTest {

    @Rule
    public TemporaryFolder gateway = new TemporaryFolder();

    private final List<Object[]> answers = new ArrayList<>();
    private Application app;
    private Activity activity;
    private ReactInstanceManager manager;
    private ActivityController<HomePageActivity> home;

    @Before
    public void startTheRNHost() throws Exception {
        app = StartedApp.start();
        activity = StartedPages.openRNPage("service", "{}");
        manager = StartedPages.rootView(activity).getReactInstanceManager();
    }

    @After
    public void signOut() {
        if (home != null) {
            home.destroy();
        }
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void pageReadsAnOrangeValue() throws Exception {
        call("CNHHybridConfigCenter", "getConfig",
                new JSONObject().put("platform", "orange").put("namespace", "station").put("key", "stationProfile"));
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertEquals("", data(0).getString("value"));

        // No platform: the module answers with a failure.
        manager.callNativeModule("CNHHybridConfigCenter", "getConfig",
                new JSONArray().put(new JSONObject().put("key", "stationProfile")).put("cb1"), (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
        assertFalse(((ReadableMap) answers.get(1)[0]).getBoolean("success"));
    }

    @Test
    public void pageShowsTheCurrentRewardFromTheBackend() throws Exception {
        try (FileWriter out = new FileWriter(new File(gateway.getRoot(),
                "mtop.com.milavan.cnactivitycenter.selectRecordsWithRedPacket.cn.json"))) {
            out.write("{\"api\":\"mtop.com.milavan.cnactivitycenter.selectRecordsWithRedPacket.cn\",\"v\":\"1.0\","
                    + "\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":[{\"amount\":\"1250\",\"remainUseDateMillionSecond\":3600000}]}}");
        }
        System.setProperty("mtop.responses.dir", gateway.getRoot().getAbsolutePath());
        StartedApp.signIn("1003:rn-page");

        call("CNRecommendRewardHybrid", "fetchCurrentReward", new JSONObject().put("pageName", "Page_RNReward"));
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));

        TextView amount = null;
        for (int i = 0; i < 100 && amount == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (View shown : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
                if (shown.findViewById(R.id.reward_floating_tv_amount) != null) {
                    amount = shown.findViewById(R.id.reward_floating_tv_amount);
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(amount);
        assertEquals("12.5", amount.getText().toString());
    }

    @Test
    public void pageClosesTheTaskGuideBall() throws Exception {
        // The home screen starts the guide manager; the package list hands it a finished task.
        home = Robolectric.buildActivity(HomePageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page"))
                .setClass(app, HomePageActivity.class)).setup();
        Activity shown = StartedPages.openRNPage("tasks", "{}");
        EventBus.getDefault().post(new GuideText("{\"accsBizCode\":\"pointsTaskFinish\",\"accsDataContent\":"
                + "{\"title\":\"Points earned\",\"content\":\"+10 points\",\"clickDismiss\":true}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TaskGuideManager.getInstance().isShowing());
        assertEquals(1, guideViewsOn(shown));

        manager = StartedPages.rootView(shown).getReactInstanceManager();
        call("CNHybridGGCloseGuoJiangPop", "closePop", new JSONObject());

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertFalse(TaskGuideManager.getInstance().isShowing());
        assertEquals(0, guideViewsOn(shown));
    }

    private static int guideViewsOn(Activity page) {
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(page.getWindowManager())).getViews()) {
            count += view instanceof ShopCenterTaskGuideView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void pageOpensTheSchoolCourierOrder() throws Exception {
        call("CNHybridGGGoSchoolCourier", "goSchoolCourier", new JSONObject().put("inputData", new JSONObject()
                .put("proxyOrderStatus", 1).put("proxyOrderCode", "PO-91").put("stationId", "27")
                .put("stationOrderCode", "SO-4").put("proxyOrderOptions", 0)));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        String url = opened.getStringExtra(WVWebViewFragment.URL);
        assertTrue(url, url.endsWith("?proxyOrderCode=PO-91&stationId=27&unfinishedNum=0"));
        ResolveInfo resolved = activity.getPackageManager().resolveActivity(new Intent(opened).setPackage(app.getPackageName()), 0);
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), resolved.activityInfo.name);
    }

    @Test
    public void containerKeepsTheSpmThePageSets() throws Exception {
        CNRNContainerActivity container = (CNRNContainerActivity) activity;

        call("CNHybridUserTrack", "setCurrentSpmCnt", new JSONObject().put("name", "Page_RNParcel").put("spmcnt", "11230451"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertEquals("11230451", container.getSpmCnt());
    }

    /** The gateway answers on the main looper. */
    private void call(String module, String method, JSONObject params) throws Exception {
        int before = answers.size();
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + before),
                (id, args) -> answers.add(args));
        for (int i = 0; i < 100 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private ReadableMap data(int index) {
        return ((ReadableMap) answers.get(index)[0]).getMap("data");
    }
}

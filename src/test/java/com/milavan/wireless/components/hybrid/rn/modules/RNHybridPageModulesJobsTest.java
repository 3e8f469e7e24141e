package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.components.event.ReactNativePicPickPackEvent;
import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.milavan.wireless.components.dao.db.MailNoAndAuthCodeInfoEntityDao;
import com.milavan.wireless.homepage.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.homepage.presentation.view.model.OneKeyOpenBoxParams;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.replay.ReplayHelper;
import com.milavan.wireless.utils.sms.data.MailNoAndAuthCodeInfoEntity;
import com.taobao.login4android.Login;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * RN pages call more of the modules CNReactPackage builds, by their names: the share board's
 * direct copy, the one-key cabinet opening, the scanner's and the pick-up photo's results, and
 * the replay's way back, the sign-in and the signed-in user, the user's own pick-up codes and a
 * picture of the RN container's page.
 */
@RunWith(RobolectricTestRunner.class)
public class RNHybridPageModulesJobsTest {

    private final List<Object[]> answers = new ArrayList<>();
    private ReactInstanceManager manager;
    private Activity activity;

    @Before
    public void startTheRNHost() throws Exception {
        StartedApp.start();
        activity = StartedPages.openRNPage("parcel", "{}");
        manager = StartedPages.rootView(activity).getReactInstanceManager();
    }

    @Test
    public void pageSharesItsTextStraightToTheClipboard() throws Exception {
        call("CNHybridGGShareBoard", "share", new JSONObject().put("title", "My parcel")
                .put("shareData", new JSONArray().put(new JSONObject().put("name", "Copy").put("isDirect", true)
                        .put("param", new JSONObject().put("type", "text").put("text", "Parcel MN-42 is at station S-17")))));
        for (int i = 0; i < 100 && clipboardText().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertEquals("Parcel MN-42 is at station S-17", clipboardText());
    }

    @Test
    public void pageOpensTheCabinetForTheParcel() throws Exception {
        call("CNHybridGGOneKey", "runOneKeyFaggotry", new JSONObject().put("mailNo", "7310001").put("orderCode", "OC-88")
                .put("partnerCode", "ZTO").put("boxCpCode", "HIVE").put("boxName", "Hive 12").put("stationId", "S-17")
                .put("longitude", "120.1").put("latitude", "30.2").put("canGetAuthCode", true));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ResolveInfo resolved = activity.getPackageManager().resolveActivity(opened, 0);
        assertNotNull(resolved);
        assertEquals(OneKeyOpenBoxActivity.class.getName(), resolved.activityInfo.name);
        OneKeyOpenBoxParams params = opened.getParcelableExtra(OneKeyOpenBoxActivity.INTRA_PARAM);
        assertEquals("7310001", params.mailNo);
        assertEquals("HIVE", params.boxCpCode);
        assertEquals("Hive 12", params.boxPoiName);
        assertTrue(params.canGetAuthCode);
    }

    @Test
    public void pageHearsWhatTheScannerRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("CNHybridGGScanner", "jumpScannerPage", new JSONObject());
        assertTrue(answers.isEmpty());

        // What the scanner screen posts once it has read a code for "GGScanner".
        GGScanResultEvent scanned = new GGScanResultEvent();
        scanned.result = "YT8800112233";
        EventBus.getDefault().post(scanned);

        assertEquals("YT8800112233", data(0).getString("result"));
    }

    @Test
    public void pageHearsThePickUpPhotoResult() throws Exception {
        call("CNHybridPicTakePackage", "openTakePicturesActivity",
                new JSONObject().put("bucketName", "pickup").put("pathString", "photos/7310001"));

        // What the pick-up photo screen posts for an RN caller.
        EventBus.getDefault().post(new ReactNativePicPickPackEvent(true, "https://img.milavan.com/p/1.jpg", 200, "", "7310001"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertTrue(data(0).getBoolean("success"));
        assertEquals("7310001", data(0).getString("mailNo"));
        assertEquals("https://img.milavan.com/p/1.jpg", data(0).getString("url"));
    }

    @Test
    public void replayedPageGoesBackWithTheNextFile() throws Exception {
        // The list that the replay screen sets from its intent.
        ReplayHelper.getInstance().initReplayList("parcel-1|station-2");
        call("CNHybridReplay", "replayNextPage", new JSONObject().put("pageName", "parcel-1").put("goback", true));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{\"fileName\":\"station-2\"}", shadowOf(activity).getResultIntent().getStringExtra("resultData"));
    }

    @Test
    public void containerPageIsCapturedIntoAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/rn_container")).setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        intent.putExtra(CNRNContainerActivity.RN_URL, "guoguo_rn_parcel");
        CNRNContainerActivity container = (CNRNContainerActivity) Robolectric.buildActivity(CNRNContainerActivity.class, intent)
                .setup().get();
        manager.onHostResume(container);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        call("CNHybridCaptureView", "captureView", new JSONObject().put("__CN_HYBRID_RESPONSE_CONTEXT__", "shot"));
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertEquals("shot", data(0).getString("__CN_HYBRID_RESPONSE_CONTEXT__"));
        File picture = new File(Uri.parse(data(0).getString("captureViewUrl")).getPath());
        assertTrue(picture.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
    }

    @Test
    public void pageSignsTheUserInAndReadsTheUserId() throws Exception {
        System.setProperty(Login.ACCOUNT_SETTING, "2001:alice");

        call("CNHybridLogin", "popLoginView", new JSONObject().put("force", false));
        StartedApp.idle();
        assertTrue(RuntimeUtils.isLogin());
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertTrue(data(0).getBoolean("isLogin"));

        call("CNHybridLogin", "getUserInfo", new JSONObject());
        assertEquals("2001", data(1).getString("user_id"));
    }

    @Test
    public void signedInPageGetsOnlyItsOwnPickUpCodes() throws Exception {
        StartedApp.signIn("1001:tester");
        MailNoAndAuthCodeInfoEntityDao codes = MilavanApplication.getInstance().getDaoSession().getMailNoAndAuthCodeInfoEntityDao();
        codes.insert(new MailNoAndAuthCodeInfoEntity("1001", "7310001", "4821"));
        codes.insert(new MailNoAndAuthCodeInfoEntity("2002", "7310002", "5930"));

        call("CNHybridGetAuthCode", "getAuthCodeWithMailNo",
                new JSONObject().put("mailNumberList", new JSONArray().put("7310001").put("7310002")));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        ReadableArray found = data(0).getArray("authCode");
        assertEquals(1, found.size());
        assertEquals("7310001", found.getMap(0).getString("mailNo"));
        assertEquals("4821", found.getMap(0).getString("authCode"));
    }

    @After
    public void signOut() {
        StartedApp.signOut();
        StartedApp.stop();
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : "";
    }

    private void call(String module, String method, JSONObject params) throws Exception {
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + answers.size()),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReadableMap data(int index) {
        return ((ReadableMap) answers.get(index)[0]).getMap("data");
    }
}

package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.homepage.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.shop.task.guide.GuideText;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.utils.openbox.OpenBoxHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages reach the app through the plug-ins that the app's web container registers (WVComponent):
 * CNHybridGGOneKey (WVHybridOneKeyOpenBoxPlugin) opens the one-key open-box screen,
 * CNHybridStateBarManager (CNHybridStateBarManagerUtils) styles the web container's status bar,
 * CNHybridOpenID (CNHybridOpenIDUtils) asks the gateway for the page's open id, CNWVCamera
 * (CNWVCameraUtil) lets the user pick a photo, CNHybridGGCloseGuoJiangPop
 * (CHHybridCloseGuoJiangPopPlugin) closes the task guide pop-up, CNHybridGGShareAddressCard
 * (CNHybridGGShareAddressCardUtils) draws the user's address card and offers it on the share board,
 * CNHybridFeedback (CNFeedbackPlugin) asks for the log upload of a feedback,
 * CNHybridCommonDialog asks the user and tells the page the choice, and CNHybridCaptureView saves a
 * picture of the web container's page area.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneHybridPageJobsTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private final List<String> successes = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private Application app;
    private FragmentActivity page;

    @Before
    public void openAPage() {
        app = RuntimeEnvironment.getApplication();
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/parcel/detail.html");
    }

    @After
    public void signOut() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void pageOpensTheOneKeyOpenBoxScreenForItsParcel() {
        assertTrue(call(page, "CNHybridGGOneKey", "runOneKeyFaggotry", "{\"mailNo\":\"MN-42\",\"orderCode\":\"LP-42\","
                + "\"partnerCode\":\"YTO\",\"boxCpCode\":\"HIVE\",\"boxName\":\"Locker 3\",\"stationId\":\"17\","
                + "\"latitude\":\"30.25\",\"longitude\":\"120.5\",\"canGetAuthCode\":true}"));

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(OneKeyOpenBoxActivity.class.getName(), resolve(opened));
        JSONObject params = JSON.parseObject(JSON.toJSONString(opened.getParcelableExtra(OpenBoxHelper.INTRA_PARAM)));
        assertEquals("MN-42", params.getString("mailNo"));
        assertEquals("Locker 3", params.getString("boxPoiName"));
        assertEquals("17", params.getString("stationId"));
    }

    @Test
    public void pageStylesTheStatusBarOfItsWebContainer() {
        GuoGuoNewWebViewActivity container = StartedApp.openWebPage("https://m.example.com/station/edit.html");
        View decor = container.getWindow().getDecorView();

        assertTrue(call(container, "CNHybridStateBarManager", "setStatusBarStyle", "{\"style\":\"dark\"}"));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertTrue(call(container, "CNHybridStateBarManager", "setStatusBarStyle", "{\"style\":\"white\"}"));
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        assertFalse(call(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "CNHybridStateBarManager",
                "setStatusBarStyle", "{\"style\":\"dark\"}"));
    }

    @Test
    public void pageGetsItsOpenIdFromTheGateway() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguouser.openPlatform.getOpenIDAndToken.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguouser.openPlatform.getOpenIDAndToken\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"openID\":\"oid-7\",\"accessToken\":\"tk-9\",\"valid\":true}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");
        GuoGuoNewWebViewActivity container = StartedApp.openWebPage("https://m.example.com/partner/open.html");

        assertTrue(call(container, "CNHybridOpenID", "getOpenIdAndToken", "{}"));
        for (int i = 0; i < 100 && successes.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(errors.toString(), 1, successes.size());
        JSONObject data = JSON.parseObject(successes.get(0)).getJSONObject("data");
        assertEquals(successes.get(0), "oid-7", data.getString("openID"));
        assertEquals("tk-9", data.getString("accessToken"));
    }

    @Test
    public void pagePicksAPhotoFromTheGalleryOfItsWebContainer() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuoGuoNewWebViewActivity container = StartedApp.openWebPage("https://m.example.com/feedback/photo.html");

        assertTrue(call(container, "CNWVCamera", "getPhoto", "{\"mode\":\"photo\",\"maxSelect\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(container).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_PICK, opened.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, opened.intent.getData());

        assertFalse(call(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "CNWVCamera", "getPhoto",
                "{\"mode\":\"photo\"}"));
    }

    @Test
    public void pageIsCapturedIntoAPictureOfItsWebContainer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuoGuoNewWebViewActivity container = StartedApp.openWebPage("https://m.example.com/parcel/card.html");

        assertTrue(call(container, "CNHybridCaptureView", "captureView", "{\"__CN_HYBRID_RESPONSE_CONTEXT__\":\"shot\"}"));
        for (int i = 0; i < 100 && successes.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(errors.toString(), 1, successes.size());
        String url = JSON.parseObject(successes.get(0)).getJSONObject("data").getString("captureViewUrl");
        assertNotNull(BitmapFactory.decodeFile(Uri.parse(url).getPath()));
    }

    @Test
    public void pageClosesTheTaskGuidePop() {
        TaskGuideManager guide = TaskGuideManager.getInstance();
        guide.init();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        EventBus.getDefault().post(new GuideText("{\"accsBizCode\":\"pointsTaskFinish\",\"accsDataContent\":"
                + "{\"title\":\"Points earned\",\"content\":\"+10 for picking up parcel MN-42\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isShowing());

        assertTrue(call(page, "CNHybridGGCloseGuoJiangPop", "closePop", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, successes.size());
        assertFalse(guide.isShowing());
    }

    @Test
    public void pageSharesTheAddressCardOfItsUser() throws Exception {
        assertTrue(call(page, "CNHybridGGShareAddressCard", "share", "{\"title\":\"My address\",\"message\":\"Send parcels here\","
                + "\"shareData\":[{\"name\":\"Copy\",\"param\":{\"type\":\"image\"}}],"
                + "\"extra\":{\"user_name\":\"Li Lei\",\"user_phoneNum\":\"13800000000\",\"user_address\":\"12 Lake Road\","
                + "\"user_avatar\":\"file:///nonexistent/avatar.png\","
                + "\"address_qrCode_url\":\"https://m.example.com/address/li-lei\"}}"));
        assertEquals(1, successes.size());

        // The container masks the page with its loading dialog while the card is drawn; the board follows.
        for (int i = 0; i < 150 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.share_menu_grid) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog board = ShadowDialog.getLatestDialog();
        assertNotNull(board);
        assertTrue(board.isShowing());
        GridView channels = board.findViewById(R.id.share_menu_grid);
        assertEquals(1, channels.getAdapter().getCount());
    }

    @Test
    public void feedbackAsksForTheLogUploadOfItsFeedback() {
        ShadowLog.clear();
        assertTrue(call(page, "CNHybridFeedback", "uploadTlog", "{\"feedbackId\":\"FB-318\",\"content\":\"Locker 3 did not open\"}"));

        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CNFeedbackPlugin")) {
            refused |= item.msg.contains("uploadWithFilePrefix failure!");
        }
        assertTrue(refused);
        assertFalse(call(page, "CNHybridFeedback", "uploadLog", "{\"feedbackId\":\"FB-318\"}"));
    }

    @Test
    public void commonDialogAsksTheUserAndTellsThePageTheChoice() {
        assertTrue(call(page, "CNHybridCommonDialog", "invokeDialog",
                "{\"title\":\"Leave this page?\",\"content\":\"Your parcel note is not saved\","
                        + "\"confirmTitle\":\"Leave\",\"cancelTitle\":\"Stay\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(errors.toString(), dialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(withText(root, "Your parcel note is not saved"));

        withText(root, "Leave").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, successes.size());
        assertEquals("confirm", JSON.parseObject(successes.get(0)).getJSONObject("data").getString("action"));

        assertTrue(call(page, "CNHybridCommonDialog", "invokeDialog", ""));
        assertEquals(1, errors.size());
        assertEquals(-1, JSON.parseObject(errors.get(0)).getJSONObject("data").getIntValue("errorCode"));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String resolve(Intent opened) {
        ResolveInfo resolved = app.getPackageManager().resolveActivity(new Intent(opened).setPackage(app.getPackageName()), 0);
        return resolved == null ? null : resolved.activityInfo.name;
    }

    private boolean call(Activity host, String plugin, String action, String params) {
        return WVJsBridge.getInstance().call(host, null, plugin, action, params, new WVCallBackContext.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                successes.add(result);
            }

            @Override
            public void onError(String result) {
                errors.add(result);
            }

            @Override
            public void onEvent(String event, String data) {
            }
        });
    }
}

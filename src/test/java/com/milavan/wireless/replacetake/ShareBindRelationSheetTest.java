package com.milavan.wireless.replacetake;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.widget.ShareBindRelationBottomSheet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * The pick-up page's "getTakeCodeImageUrl" action opens the find-someone-to-pick-up panel; sharing
 * the chosen parcel to WeChat first asks the ad engine for the bind-relation prompt (pit 1116),
 * and a filled prompt shows the bind-relation bottom sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBindRelationSheetTest {

    @Rule
    public TemporaryFolder gateway = new TemporaryFolder();

    @After
    public void tearDown() {
        CampusReplaceTakeDialogManager.getInstance().dismissReplaceDialog();
        System.clearProperty("mtop.responses.dir");
        StartedApp.signOut();
        StartedApp.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Opens the panel as the pick-up page's action does, with one chosen parcel. */
    private FragmentActivity openPanel() throws Exception {
        try (FileWriter out = new FileWriter(new File(gateway.getRoot(), "mtop.milavan.guoguo.nbnetflow.ads.show.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguo.nbnetflow.ads.show\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":[{\"id\":7,\"pitId\":1116,\"materialContentMapper\":\"{}\"}]}}");
        }
        System.setProperty("mtop.responses.dir", gateway.getRoot().getAbsolutePath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("param", "{\"stationId\":\"31\",\"packageItemArray\":[{\"viewType\":0,\"firstLineDes\":\"Parcel\","
                + "\"firstLineCode\":\"8-1-2001\",\"isChoosen\":true}]}");
        ComponentAction action = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                .setActionName("getTakeCodeImageUrl").setContext(page).setParams(params).build();
        assertNotNull(action);
        Object result = action.doAction();
        idle();
        assertTrue(String.valueOf(result), CampusReplaceTakeDialogManager.getInstance().isDialogShowing());
        return page;
    }

    @Test
    public void weChatShareOfAChosenParcelShowsTheBindRelationSheet() throws Exception {
        FragmentActivity page = openPanel();
        // The panel's WeChat channel.
        CampusReplaceTakeDialogManager.getInstance().onButtonClick(1);
        idle();
        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("ShareBindRelationBottomSheet");
        assertTrue(String.valueOf(sheet), sheet instanceof ShareBindRelationBottomSheet);
    }
}

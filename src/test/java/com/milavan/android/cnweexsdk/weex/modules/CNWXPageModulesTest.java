package com.milavan.android.cnweexsdk.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.ListView;

import com.milavan.android.cnweexsdk.base.CNWXInit;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * Weex pages call the page modules by the names CNWXInit.initWeex registers: the action sheet
 * lists the page's buttons and answers with the key of the one tapped, and "event".goBack hands
 * the page's data back to the screen that opened it and closes the page.
 * "render".performClick writes its debug line.
 * (Modules: CNWXActionSheetModule, CNWXEventModule, CNWXRenderModule.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CNWXPageModulesTest {

    private Activity screen;
    private WXSDKInstance page;

    @Before
    public void setUp() {
        CNWXInit.initWeex(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(screen);
    }

    @Test
    public void actionSheetAnswersWithTheTappedButtonsKey() throws Exception {
        WXSDKEngine.callModuleMethod(page, "CNHybridActionsheet", "showActionsheet", new JSONArray()
                .put("{\"buttons\":[{\"title\":\"Copy number\",\"key\":\"copy\"},{\"title\":\"Call courier\",\"key\":\"call\"}],"
                        + "\"cancelButton\":{\"title\":\"Cancel\",\"key\":\"cancel\"}}")
                .put("failed").put("tapped"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView items = sheet.findViewById(R.id.cn_wx_actionsheet_item_list);
        assertEquals(2, items.getAdapter().getCount());

        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);

        assertFalse(sheet.isShowing());
        Object[] answer = page.getCallbacks().get(page.getCallbacks().size() - 1);
        assertEquals("tapped", answer[0]);
        Map<?, ?> option = (Map<?, ?>) answer[1];
        assertEquals(true, option.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals("call", ((Map<?, ?>) option.get(CNWXConstant.WEEX_API_DATA)).get("buttonKey"));
    }

    @Test
    public void goBackHandsThePagesDataToTheOpeningScreen() throws Exception {
        WXSDKEngine.callModuleMethod(page, "event", "goBack",
                new JSONArray().put("{\"stationId\":\"S-17\"}").put("failed").put("done"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("{\"stationId\":\"S-17\"}", shadowOf(screen).getResultIntent().getStringExtra("resultData"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void renderPerformClickWritesItsDebugLine() throws Exception {
        ShadowLog.clear();
        WXSDKEngine.callModuleMethod(page, "render", "performClick", new JSONArray());
        assertTrue(ShadowLog.getLogsForTag("Render").stream().anyMatch(log -> "Render".equals(log.msg)));
    }
}

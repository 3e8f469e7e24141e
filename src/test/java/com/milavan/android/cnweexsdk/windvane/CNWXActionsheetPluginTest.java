package com.milavan.android.cnweexsdk.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A web page in the app's web container calls "CNHybridActionsheet" (the name the container registers
 * for CNWXCommonActionsheet): the sheet shows the page's cancel button under its title, and tapping it
 * answers the page with that button's key.
 */
@RunWith(RobolectricTestRunner.class)
public class CNWXActionsheetPluginTest {

    private String success;

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void sheetAnswersThePageWithTheTappedButtonsKey() {
        StartedApp.start();
        Activity screen = StartedApp.openWebPage("https://m.example.com/parcel/actions.html");
        WVUCWebView page = new WVUCWebView(screen);

        assertTrue(WVJsBridge.getInstance().call(null, page, "CNHybridActionsheet", "showActionsheet",
                "{\"buttons\":[{\"title\":\"Copy number\",\"key\":\"copy\"}],"
                        + "\"cancelButton\":{\"title\":\"Not now\",\"key\":\"later\"}}", new Answer()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNull(success);
        Button cancel = sheet.findViewById(R.id.cn_wx_actionsheet_cancle_bt);
        assertEquals("Not now", cancel.getText().toString());

        cancel.performClick();

        assertFalse(sheet.isShowing());
        assertNotNull(success);
        assertEquals("later", JSON.parseObject(success).getString("buttonKey"));
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}

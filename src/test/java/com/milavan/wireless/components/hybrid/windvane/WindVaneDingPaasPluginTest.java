package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.dingpaas.aim.AIMConvType;
import com.alibaba.dingpaas.aim.AIMConversation;
import com.alibaba.dingpaas.base.DPSUserId;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.smart_im.core.ImUserIdHelper;
import com.milavan.wireless.smart_im.core.SmartImOperateHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page's "CNHybridDingPaas" plug-in works on the signed-in user's IM conversations through
 * the app's smart IM service: it lists them, pins one, mutes it and hides it. The page is opened in
 * the app's web container (guoguo://go/windvane_go), which registers the page plug-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneDingPaasPluginTest {

    private String success;

    @After
    public void signOut() {
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void pageListsPinsMutesAndHidesTheUsersConversations() {
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        // A chat with user 3003, as the engine keeps it once opened.
        AIMConversation chat = new AIMConversation();
        chat.cid = "$1$10002001:10003003@cainiaoapp";
        chat.type = AIMConvType.CONV_TYPE_SINGLE;
        chat.userids = new DPSUserId[]{ImUserIdHelper.INSTANCE.getCurrentUserId(), ImUserIdHelper.INSTANCE.createUserId("10003003")};
        SmartImOperateHelper.getAimManager().getConvService().addConversation(chat);
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/im/conversations.html");

        assertEquals(chat.cid, list(page).getJSONObject(0).getString("cid"));
        assertFalse(list(page).getJSONObject(0).getBooleanValue("isTop"));

        assertTrue(call(page, "setConversationTop", "{\"cid\":\"" + chat.cid + "\",\"isTop\":true}").getBooleanValue("success"));
        assertTrue(list(page).getJSONObject(0).getBooleanValue("isTop"));

        assertTrue(call(page, "setMute", "{\"cid\":\"" + chat.cid + "\",\"mute\":true}").getBooleanValue("success"));
        assertTrue(call(page, "queryMute", "{\"cid\":\"" + chat.cid + "\"}").getJSONObject("data").getBooleanValue("messageMute"));

        assertTrue(call(page, "hideConversation", "{\"cid\":\"" + chat.cid + "\"}").getBooleanValue("success"));
        assertTrue(list(page) == null || list(page).isEmpty());
    }

    private JSONArray list(FragmentActivity page) {
        return call(page, "getConversationList", "{}").getJSONObject("data").getJSONArray("conversationList");
    }

    private JSONObject call(FragmentActivity page, String action, String params) {
        success = null;
        WVJsBridge.getInstance().call(page, null, "CNHybridDingPaas", action, params, new WVCallBackContext.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                success = result;
            }

            @Override
            public void onError(String result) {
                success = result;
            }

            @Override
            public void onEvent(String event, String data) {
            }
        });
        for (int i = 0; i < 50 && success == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return JSON.parseObject(success);
    }
}

package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.lib.model.message.Message;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An RN message page listens through CNHybridWangXin, as CNReactPackage registers it: a chat push
 * that the IM context broadcasts reaches the page as an onWXNewMessage event.
 */
@RunWith(RobolectricTestRunner.class)
public class RNWangXinModuleTest {

    private final List<Object[]> answers = new ArrayList<>();
    private ReactInstanceManager manager;

    @Before
    public void startTheRNHost() throws Exception {
        StartedApp.start();
        Activity activity = StartedPages.openRNPage("messages", "{}");
        manager = StartedPages.rootView(activity).getReactInstanceManager();
    }

    @After
    public void stopListening() throws Exception {
        StartedApp.stop();
        call("CNHybridWangXin", "unregisterWXListener", new JSONObject());
    }

    @Test
    public void pushedChatMessagesReachThePage() throws Exception {
        call("CNHybridWangXin", "registerWXListener", new JSONObject().put("__CN_HYBRID_RESPONSE_CONTEXT__", "inbox"));
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));

        // What WXContext's push listener broadcasts for a pushed batch.
        YWMessage text = YWMessageChannel.createTextMessage("Your parcel is at the station");
        ((Message) text).setAuthor("courier42", "Courier");
        ArrayList<YWMessage> pushed = new ArrayList<>();
        pushed.add(text);
        Bundle extras = new Bundle();
        extras.putSerializable("NewMessage", (Serializable) pushed);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.milavan.wireless.wx.MESSAGE_NEW").putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();

        List<Object[]> emitted = manager.getCurrentReactContext().getJSCalls();
        Object[] event = emitted.get(emitted.size() - 1);
        assertEquals("emit", event[1]);
        assertEquals("onWXNewMessage", ((Object[]) event[2])[0]);
        ReadableMap data = ((ReadableMap) ((Object[]) event[2])[1]).getMap("data");
        assertEquals("inbox", data.getString("__CN_HYBRID_RESPONSE_CONTEXT__"));
        ReadableArray messages = data.getArray("newMessages");
        assertEquals(1, messages.size());
        assertEquals("Your parcel is at the station", messages.getMap(0).getString("content"));
        assertEquals("courier42", messages.getMap(0).getString("senderName"));
    }

    private void call(String module, String method, JSONObject params) throws Exception {
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + answers.size()),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

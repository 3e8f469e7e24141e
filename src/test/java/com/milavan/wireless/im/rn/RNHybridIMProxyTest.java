package com.milavan.wireless.im.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.rn.CNReactPackage;
import com.milavan.wireless.im.gg.message.MessageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An RN page asks the app's IM for its conversations under the module name CNHybridIM, which the
 * app's RN package registers: once the chat has signed the IM in, the answer is the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RNHybridIMProxyTest {

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void pageGetsTheConversationList() throws Exception {
        Application app = StartedApp.start();
        StartedApp.signIn("1001:Tester");
        Intent chat = new Intent(Intent.ACTION_VIEW,
                Uri.parse("guoguo://go/im_message?receiverCNUserId=2002&receiverCNUserNick=Courier"));
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, chat.setPackage(app.getPackageName()))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(app)
                .addPackage(new CNReactPackage())
                .build();
        manager.onHostResume(page);
        final List<Object[]> answers = new ArrayList<>();
        manager.callNativeModule("CNHybridIM", "getConversationList",
                new JSONArray().put(new JSONObject().put("index", 0).put("size", 20)).put("cb0"),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        ReadableMap answer = (ReadableMap) answers.get(0)[0];
        assertTrue(String.valueOf(answer), answer.getBoolean("success"));
        assertNotNull(answer.getMap("data").getArray("conversationList"));
    }
}

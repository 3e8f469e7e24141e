package com.milavan.wireless.im.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.R;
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

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An RN page asks the app's IM for its conversations under the module name CNHybridIM, which the
 * app's RN package registers: after the user has opened two chats whose messages the gateway
 * answers, both conversations are listed with their last message and unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class RNHybridIMProxyTest {

    @After
    public void tearDown() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    private static void answer(File answers, String api, String data) throws Exception {
        FileWriter writer = new FileWriter(new File(answers, api + ".json"));
        writer.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        writer.close();
    }

    private static String message(long id, long sessionId, String text, long time) {
        return "{\"msgId\":" + id + ",\"sessionId\":" + sessionId + ",\"senderId\":3003,\"userId\":2001,"
                + "\"msgType\":\"text/plain\",\"msgContent\":\"{\\\"text\\\":\\\"" + text + "\\\"}\","
                + "\"msgUniqueKey\":\"r-" + id + "\",\"gmtCreate\":" + time + ",\"msgStatus\":2}";
    }

    private static MessageActivity openChat(Application app, File answers, long sessionId, String messages)
            throws Exception {
        answer(answers, "mtop.nbfriend.im.message.load", "{\"end\":true,\"messageList\":[" + messages + "]}");
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/im_message?sessionId=" + sessionId
                + "&receiverCNUserId=3003&receiverCNUserNick=Courier")).setPackage(app.getPackageName());
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.message_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void pageGetsTheConversationsOfTheOpenedChats() throws Exception {
        File answers = Files.createTempDirectory("im-answers").toFile();
        answer(answers, "mtop.nbfriend.gmessageservice.sendmessageread", "{}");
        answer(answers, "mtop.milavan.nbpickup.reportUserOnlineEvent", "{}");
        System.setProperty("mtop.responses.dir", answers.getPath());
        Application app = StartedApp.start();
        StartedApp.signIn("2001:alice");
        openChat(app, answers, 701, message(91, 701, "Your parcel is at the door", 1700000000000L) + ","
                + message(92, 701, "I will wait ten minutes", 1700000060000L));
        MessageActivity page = openChat(app, answers, 702, message(93, 702, "Picked up", 1700000120000L));

        ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(app)
                .addPackage(new CNReactPackage())
                .build();
        manager.onHostResume(page);
        final List<Object[]> answered = new ArrayList<>();
        manager.callNativeModule("CNHybridIM", "getConversationList",
                new JSONArray().put(new JSONObject().put("index", 0).put("size", 20)).put("cb0"),
                (id, args) -> answered.add(args));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answered.size());
        ReadableMap answer = (ReadableMap) answered.get(0)[0];
        assertTrue(String.valueOf(answer), answer.getBoolean("success"));
        ReadableArray list = answer.getMap("data").getArray("conversationList");
        Map<String, ReadableMap> byId = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            byId.put(list.getMap(i).getString("conversationId"), list.getMap(i));
        }
        assertTrue(byId.keySet().toString(), byId.containsKey("701") && byId.containsKey("702"));
        assertEquals("I will wait ten minutes", byId.get("701").getString("summary"));
        assertEquals(2, byId.get("701").getInt("unreadCount"));
        assertEquals("Picked up", byId.get("702").getString("summary"));
        assertEquals(1, byId.get("702").getInt("unreadCount"));
    }
}

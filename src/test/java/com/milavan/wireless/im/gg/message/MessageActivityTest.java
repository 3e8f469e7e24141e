package com.milavan.wireless.im.gg.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.gg.message.read.SendMessageReadResponse;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.ui.conversation.setting.SessionMemberActivity;
import com.milavan.wireless.im.ui.viewholder.MessageAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat page on its route guoguo://go/im_message for a signed-in user: it signs the IM engine
 * in, shows the chat, and a typed text goes out through the message service to the gateway; the
 * sent message stands in the list with its text and the service's id. The messages the service
 * holds for the chat show in it and are reported read. In a group chat an "@" opens the member
 * picker, and the picked member is put into the text as a mention.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    public static class Reads {
        final List<SendMessageReadResponse> answered = new ArrayList<>();

        public void onEvent(SendMessageReadResponse answer) {
            answered.add(answer);
        }
    }

    private final Reads reads = new Reads();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(reads);
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    private static void answer(File answers, String api, String data) throws Exception {
        FileWriter writer = new FileWriter(new File(answers, api + ".json"));
        writer.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        writer.close();
    }

    @Test
    public void theServicesMessagesShowInTheChatAndAreReportedRead() throws Exception {
        File answers = Files.createTempDirectory("im-answers").toFile();
        answer(answers, "mtop.nbfriend.im.message.load", "{\"end\":true,\"nextIndex\":2,\"messageList\":["
                + "{\"msgId\":81,\"sessionId\":601,\"senderId\":2002,\"userId\":1001,\"msgType\":\"text/plain\","
                + "\"msgContent\":\"{\\\"text\\\":\\\"Your parcel is at the door\\\"}\",\"msgUniqueKey\":\"r-81\","
                + "\"gmtCreate\":1700000000000,\"msgStatus\":2},"
                + "{\"msgId\":82,\"sessionId\":601,\"senderId\":2002,\"userId\":1001,\"msgType\":\"text/plain\","
                + "\"msgContent\":\"{\\\"text\\\":\\\"I will wait ten minutes\\\"}\",\"msgUniqueKey\":\"r-82\","
                + "\"gmtCreate\":1700000060000,\"msgStatus\":2}]}");
        answer(answers, "mtop.nbfriend.gmessageservice.sendmessageread", "{}");
        System.setProperty("mtop.responses.dir", answers.getPath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:Tester");
        EventBus.getDefault().register(reads);

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("guoguo://go/im_message?sessionId=601&receiverCNUserId=2002&receiverCNUserNick=Courier"));
        intent.setPackage(app.getPackageName());
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.message_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Your parcel is at the door",
                ((TextView) list.getChildAt(0).findViewById(R.id.message_text_content)).getText().toString());
        assertEquals("I will wait ten minutes",
                ((TextView) list.getChildAt(1).findViewById(R.id.message_text_content)).getText().toString());
        assertEquals(1, reads.answered.size());
    }

    @Test
    public void typedTextIsSentAndShownInTheChat() throws Exception {
        File answers = Files.createTempDirectory("im-answers").toFile();
        FileWriter writer = new FileWriter(new File(answers, "mtop.nbfriend.gmessageservice.sendmsg.json"));
        writer.write("{\"api\":\"mtop.nbfriend.gmessageservice.sendmsg\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"clientUniqueKey\":\"k-1\",\"msgId\":77,\"sessionId\":501}}");
        writer.close();
        System.setProperty("mtop.responses.dir", answers.getPath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:Tester");

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("guoguo://go/im_message?receiverCNUserId=2002&receiverCNUserNick=Courier"));
        intent.setPackage(app.getPackageName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));

        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        EditText input = (EditText) page.findViewById(R.id.text_input);
        input.setText("Please leave it at the door");
        page.findViewById(R.id.send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) page.findViewById(R.id.message_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        Message sent = adapter.getMessage(0);
        assertEquals(MessageStatus.SEND_SUCCESS, sent.getStatus());
        assertEquals(Long.valueOf(77), sent.getMsgId());
        TextView bubble = (TextView) list.getChildAt(0).findViewById(R.id.message_text_content);
        assertEquals("Please leave it at the door", bubble.getText().toString());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void atInAGroupChatPutsThePickedMemberIntoTheText() {
        Application app = StartedApp.start();
        StartedApp.signIn("1001:Tester");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/im_message?sessionId=501&conversationType=group"));
        intent.setPackage(app.getPackageName());
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = (EditText) page.findViewById(R.id.text_input);
        input.append("@");
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SessionMemberActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("501", picker.getStringExtra("conversationId"));

        // No group-setting answer from the gateway: only the "everyone" entry is offered.
        SessionMemberActivity members = Robolectric.buildActivity(SessionMemberActivity.class, picker).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) members.findViewById(R.id.session_member_list);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        Intent picked = shadowOf(members).getResultIntent();
        assertEquals(Long.valueOf(-1), ((Contact) picked.getSerializableExtra("contact")).getCnUserId());

        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@" + page.getString(R.string.session_member_at_all) + " ", input.getText().toString());
    }
}

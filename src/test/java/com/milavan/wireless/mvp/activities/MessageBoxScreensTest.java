package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.bean.BoxMsgConversationDTO;
import com.milavan.wireless.cdss.CDSSMessageHander;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.mvp.activities.data.MessageCardItem;
import com.milavan.wireless.mvp.presenter.MessageBoxPresenter;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A box message that comes down the data sync channel (CDSSMessageHander, type "1") is listed by
 * the message box as its conversation, and the conversation opens on guoguo://go/messagecardlist
 * (MessageBoxPresenter.jump) as a card rendered from the message's WeApp template.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxScreensTest {

    @Before
    public void signIn() {
        StartedApp.start();
        StartedApp.signIn("1001:Tester");
        assertEquals("1001", RuntimeUtils.getInstance().getUserId());
        // One box message (type "1") as the sync channel hands a topic update on: its header names
        // the conversation, its template part the card template (1001, the text card) and the data.
        UpdateInfoDO update = new UpdateInfoDO();
        update.data = "{\"childList\":[{\"data\":\"{\\\"msgId\\\":31,\\\"msgType\\\":\\\"1\\\",\\\"sendTime\\\":1700000000000,"
                + "\\\"data\\\":{\\\"header\\\":{\\\"conversationId\\\":\\\"c-station\\\",\\\"title\\\":\\\"Station news\\\","
                + "\\\"summary\\\":\\\"Parcel arrived\\\",\\\"readStatus\\\":0},"
                + "\\\"tmp\\\":{\\\"tmpId\\\":\\\"1001\\\",\\\"data\\\":\\\"{\\\\\\\"title\\\\\\\":\\\\\\\"Parcel arrived\\\\\\\","
                + "\\\\\\\"content\\\\\\\":\\\\\\\"Pick it up at the station\\\\\\\"}\\\"}}}\"}]}";
        CDSSMessageHander.getInstance().hander("", update);
    }

    @After
    public void tearDown() {
        StartedApp.signOut();
    }

    @Test
    public void messageBoxListsTheSyncedConversation() throws Exception {
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        final ListView list = (ListView) box.findViewById(R.id.my_messages_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Station news", ((TextView) row.findViewById(R.id.message_title_tv)).getText().toString());
        assertEquals("Parcel arrived", ((TextView) row.findViewById(R.id.message_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_point_tv).getVisibility());
    }

    @Test
    public void conversationOpensItsCardsOnTheCardListRoute() throws Exception {
        List<BoxMsgConversationDTO> stored = MilavanApplication.getInstance().getDaoSession()
                .getBoxMsgConversationDTODao().loadAll();
        assertEquals(1, stored.size());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new MessageBoxPresenter().jump(from, stored.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MessageCardListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c-station", started.getStringExtra(MessageCardListActivity.CONVERSATION_ID_KEY));

        MessageCardListActivity cards = Robolectric.buildActivity(MessageCardListActivity.class, started).setup().get();
        final ListView list = (ListView) cards.findViewById(R.id.message_conversation_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        MessageCardItem card = (MessageCardItem) list.getAdapter().getItem(0);
        List<String> texts = new ArrayList<>();
        collectTexts(card.getItemView(), texts);
        assertTrue(texts.toString(), texts.contains("Parcel arrived"));
        assertTrue(texts.toString(), texts.contains("Pick it up at the station"));
    }

    @Test
    public void conversationWithAWebLinkOpensTheWebPage() throws Exception {
        UpdateInfoDO update = new UpdateInfoDO();
        update.data = "{\"childList\":[{\"data\":\"{\\\"msgId\\\":32,\\\"msgType\\\":\\\"1\\\",\\\"sendTime\\\":1700000001000,"
                + "\\\"data\\\":{\\\"header\\\":{\\\"conversationId\\\":\\\"c-web\\\",\\\"title\\\":\\\"Web news\\\","
                + "\\\"action\\\":\\\"https://example.com/notice\\\",\\\"readStatus\\\":0}}}\"}]}";
        CDSSMessageHander.getInstance().hander("", update);
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        final ListView list = (ListView) box.findViewById(R.id.my_messages_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // Newest first: the web conversation heads the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Web news", ((TextView) row.findViewById(R.id.message_title_tv)).getText().toString());
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("https://example.com/notice", started.getStringExtra("url"));
    }

    @Test
    public void tappingACardWithoutDataKeepsTheCardListOpen() throws Exception {
        UpdateInfoDO update = new UpdateInfoDO();
        update.data = "{\"childList\":[{\"data\":\"{\\\"msgId\\\":33,\\\"msgType\\\":\\\"1\\\",\\\"sendTime\\\":1700000002000,"
                + "\\\"data\\\":{\\\"header\\\":{\\\"conversationId\\\":\\\"c-plain\\\",\\\"title\\\":\\\"Plain news\\\","
                + "\\\"action\\\":\\\"guoguo://go/messagecardlist?msgType=c-plain\\\",\\\"readStatus\\\":0},"
                + "\\\"tmp\\\":{\\\"tmpId\\\":\\\"1001\\\"}}}\"}]}";
        CDSSMessageHander.getInstance().hander("", update);
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        final ListView conversations = (ListView) box.findViewById(R.id.my_messages_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return conversations.getAdapter().getCount() == 2;
            }
        });
        // Newest first: the plain conversation heads the list, and its link opens its cards.
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, conversations.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("c-plain", started.getStringExtra(MessageCardListActivity.CONVERSATION_ID_KEY));

        MessageCardListActivity cards = Robolectric.buildActivity(MessageCardListActivity.class, started).setup().get();
        final ListView list = (ListView) cards.findViewById(R.id.message_conversation_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cards.isFinishing());
        assertEquals(1, list.getAdapter().getCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The presenters query on the task pool and hand the result back to the main thread. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

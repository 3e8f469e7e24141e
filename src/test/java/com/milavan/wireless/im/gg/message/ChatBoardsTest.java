package com.milavan.wireless.im.gg.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.im.ui.emoticon.EmotionFragment;
import com.milavan.wireless.im.ui.feature.FeatureFragment;
import com.milavan.wireless.im.ui.phrase.PhraseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat page's boards under the send bar: the emoticon switch opens the emoticon board, the
 * feature switch the feature board, and a chat opened from taking a parcel offers its phrases
 * under the emoticon switch instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBoardsTest {

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
    }

    private static MessageActivity openChat(String query) {
        Application app = StartedApp.start();
        StartedApp.signIn("1001:Tester");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("guoguo://go/im_message?receiverCNUserId=2002&receiverCNUserNick=Courier" + query));
        intent.setPackage(app.getPackageName());
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static Fragment board(MessageActivity page, int switchId) {
        page.findViewById(switchId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.feature_board && f.isAdded()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void switchesOpenTheEmoticonAndFeatureBoards() {
        MessageActivity page = openChat("");
        Fragment emoticons = board(page, R.id.emoticon_switch);
        assertTrue(String.valueOf(emoticons), emoticons instanceof EmotionFragment);
        Fragment features = board(page, R.id.feature_switch);
        assertTrue(String.valueOf(features), features instanceof FeatureFragment);
    }

    @Test
    public void parcelChatOffersPhrasesUnderTheEmoticonSwitch() {
        MessageActivity page = openChat("&openSource=take_express");
        Fragment phrases = board(page, R.id.emoticon_switch);
        assertTrue(String.valueOf(phrases), phrases instanceof PhraseFragment);
    }
}

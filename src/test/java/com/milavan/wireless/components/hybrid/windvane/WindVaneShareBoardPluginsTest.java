package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.share.ShareSupport;

import unnamed.SharePluginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages share through the plug-ins that the app's web container registers, on the share adapter that the
 * start's "share" job registers: the share board opens with the page's channels, and "Copy" puts
 * the page's text on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneShareBoardPluginsTest {

    private final List<String> successes = new ArrayList<>();
    private FragmentActivity page;

    @Before
    public void openAPage() throws ReflectiveOperationException {
        // A new process: no share adapter yet (the adapter registry and the share support keep it
        // in static fields).
        reset(AdapterManager.class, "adapterManager");
        reset(ShareSupport.class, "shareAdapter");
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/parcel/share.html");
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageSharesItsTextStraightToTheClipboard() {
        assertTrue(call("CNHybridGGShareBoard", "share", "{\"title\":\"My parcel\",\"shareData\":[{\"name\":\"Copy\","
                + "\"isDirect\":true,\"param\":{\"type\":\"text\",\"text\":\"Parcel MN-42 is at station S-17\"}}]}"));
        awaitClipboard();

        assertEquals(1, successes.size());
        assertEquals("Parcel MN-42 is at station S-17", clipboardText());
    }

    @Test
    public void invitationOpensTheShareBoardAndCopiesItsText() {
        assertTrue(call("CNSharedUtils", "CNShareInfomation", "{\"v\":\"1.0\",\"isPlainTextPrefered\":true,"
                + "\"sms\":{\"msg\":\"Join me\",\"title\":\"Invite\"},"
                + "\"plainTxt\":{\"msg\":\"Use my code MILA-7\",\"title\":\"Invite\"},"
                + "\"imageTxt\":{\"msg\":\"Join me\"},\"shareChannelConfigue\":[\"Copy\",\"SMS\"]}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, successes.size());

        Dialog board = ShadowDialog.getLatestDialog();
        assertNotNull(board);
        assertTrue(board.isShowing());
        GridView channels = board.findViewById(R.id.share_menu_grid);
        ListAdapter items = channels.getAdapter();
        assertEquals(2, items.getCount());

        int copy = -1;
        for (int i = 0; i < items.getCount(); i++) {
            if (ShareType.Share2Copy.getValue().equals(((SharePluginInfo) items.getItem(i)).pluginId)) {
                copy = i;
            }
        }
        assertTrue(copy >= 0);
        channels.performItemClick(channels.getChildAt(copy), copy, items.getItemId(copy));
        awaitClipboard();

        assertTrue(clipboardText(), clipboardText().contains("Use my code MILA-7"));
    }

    @Test
    public void invitationOffersAWeChatFriendAsAChatFriend() {
        assertTrue(call("CNSharedUtils", "CNShareInfomation", "{\"v\":\"1.0\",\"isPlainTextPrefered\":true,"
                + "\"sms\":{\"msg\":\"Join me\",\"title\":\"Invite\"},"
                + "\"plainTxt\":{\"msg\":\"Use my code MILA-7\",\"title\":\"Invite\"},"
                + "\"imageTxt\":{\"msg\":\"Join me\"},\"shareChannelConfigue\":[\"WeChatFriend\"]}"));
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter items = ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_menu_grid)).getAdapter();
        assertEquals(1, items.getCount());
        assertEquals("微信好友", ((SharePluginInfo) items.getItem(0)).mName);
    }

    /** The share channel copies on a worker thread and reports on the main thread. */
    private void awaitClipboard() {
        for (int i = 0; i < 100 && clipboardText().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void reset(Class<?> host, String name) throws ReflectiveOperationException {
        Field field = host.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : "";
    }

    private boolean call(String plugin, String action, String params) {
        return WVJsBridge.getInstance().call(page, null, plugin, action, params, new WVCallBackContext.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                successes.add(result);
            }

            @Override
            public void onError(String result) {
            }

            @Override
            public void onEvent(String event, String data) {
            }
        });
    }
}

package com.milavan.wireless.smart_im.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.dingpaas.aim.AIMConvType;
import com.alibaba.dingpaas.aim.AIMConversation;
import com.alibaba.dingpaas.aim.AIMMessage;
import com.alibaba.dingpaas.base.DPSUserId;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.cubex.CubexDxManager;
import com.milavan.wireless.smart_im.core.SmartImOperateHelper;
import com.milavan.wireless.smart_im.ui.SlideView;
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity;
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatFragment;
import com.milavan.wireless.smart_im.ui.setting.GroupSettingActivity;
import com.milavan.wireless.smart_im.ui.setting.GroupSettingFragment;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.event.DXExpressionEvent;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A group's row on the relation page's contacts list, as the contacts scene's answer gives it:
 * its action (the DX delegate event with the row's event params) opens the group's chat, and its
 * "设置" slide action opens the group's settings; each screen is declared and starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationGroupRowTest {

    private static final String CID = "$2$family@cainiaoapp";
    /** The DX event id under which the CubeX init registers the smart IM delegate handler. */
    private static final long GG_DELEGATE = 2554408441833019392L;

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private Application app;
    private ActivityController<RelationMainActivity> controller;
    private RelationMainActivity page;
    private JSONObject row;
    private SlideView rowView;

    @Before
    public void openContacts() throws Exception {
        app = StartedApp.start();
        StartedApp.signIn("1004:tester");
        shadowOf(app).checkActivities(true);
        answer("mtop.alibaba.cybert.getLayoutProtocols", "{\"title\":\"Relations\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"guouo_package_relation_contact_normal\",\"templateUrl\":\"https://template.example/contact.zip\",\"version\":\"1\"}],"
                + "\"dataBinding\":{\"apiName\":\"mtop.milavan.relation.contacts\",\"apiVersion\":\"1.0\",\"apiType\":\"mtop\"},"
                + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"dataMapping\":{\"list\":\"data.list\"},"
                + "\"cellMapping\":{\"group\":\"guouo_package_relation_contact_normal\"}}}]}");
        answer("mtop.milavan.relation.contacts", "{\"list\":[{\"type\":\"group\",\"title\":\"Family\",\"eventParams\":"
                + "{\"actionCode\":\"RELATION_ACTION\",\"params\":{\"relationType\":\"group\",\"cid\":\"" + CID + "\"}}}]}");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/relation_main?bizType=goRelationHome"))
                .setClass(app, RelationMainActivity.class);
        controller = Robolectric.buildActivity(RelationMainActivity.class, intent).setup();
        page = controller.get();
        StartedApp.idle();
        // The group as the IM holds it for the user the page signed in to the IM, with its last message.
        AIMConversation group = new AIMConversation();
        group.cid = CID;
        group.type = AIMConvType.CONV_TYPE_GROUP;
        group.title = "Family";
        group.ownerUid = new DPSUserId("10002002", "cainiaoapp");
        group.lastMsg = new AIMMessage();
        group.lastMsg.cid = CID;
        group.lastMsg.sender = group.ownerUid;
        SmartImOperateHelper.getAimManager().getConvService().addConversation(group);
        Fragment contacts = page.getCurrentFragment();
        assertTrue(String.valueOf(contacts), contacts instanceof RelationContactsFragment);
        rowView = find(contacts.getView(), SlideView.class);
        assertNotNull("the group row", rowView);
        row = find(rowView, DXRootView.class).getData();
    }

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void groupRowActionOpensTheGroupChat() {
        // What the DX renderer does on the row's tap: the delegate event with the row's params.
        DinamicXEngine engine = CubexDxManager.getInstance("homepage").getEngine();
        DXRuntimeContext tap = new DXRuntimeContext(engine.getEngineContext()) {
            {
                contextWeakReference = new WeakReference<>(page);
            }
        };
        engine.getEventHandler(GG_DELEGATE).handleEvent(new DXExpressionEvent(GG_DELEGATE),
                new Object[]{row.getJSONObject("eventParams")}, tap);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CubeXForChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CID, started.getStringExtra("cid"));
        CubeXForChatActivity chat = Robolectric.buildActivity(CubeXForChatActivity.class, started).setup().get();
        StartedApp.idle();
        Fragment shown = chat.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof CubeXForChatFragment);
        assertEquals(CID, ((CubeXForChatFragment) shown).getCid());
        assertNotNull(shown.getView());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void groupSettingsTapOpensTheGroupSettings() {
        TextView settings = null;
        for (int i = 0; i < rowView.getChildCount(); i++) {
            View child = rowView.getChildAt(i);
            if (child instanceof TextView && "设置".contentEquals(((TextView) child).getText())) {
                settings = (TextView) child;
            }
        }
        assertNotNull(settings);
        settings.performClick();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GroupSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CID, started.getStringExtra("cid"));
        assertFalse(started.getBooleanExtra("isOwner", true));
        GroupSettingActivity setting = Robolectric.buildActivity(GroupSettingActivity.class, started).setup().get();
        StartedApp.idle();
        Fragment shown = setting.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof GroupSettingFragment);
        assertEquals(CID, shown.getArguments().getString("cid"));
        assertNotNull(shown.getView());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void contactsTabShownAgainAfterRotationShowsTheNewContacts() throws Exception {
        // The contacts protocol asks for a reload each time the tab shows.
        answer("mtop.alibaba.cybert.getLayoutProtocols", "{\"title\":\"Relations\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"guouo_package_relation_contact_normal\",\"templateUrl\":\"https://template.example/contact.zip\",\"version\":\"1\"}],"
                + "\"dataBinding\":{\"apiName\":\"mtop.milavan.relation.contacts\",\"apiVersion\":\"1.0\",\"apiType\":\"mtop\"},"
                + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"dataMapping\":{\"list\":\"data.list\"},"
                + "\"refreshMapping\":{\"viewdidappear\":\"true\"},"
                + "\"cellMapping\":{\"group\":\"guouo_package_relation_contact_normal\"}}}]}");
        controller.recreate();
        page = controller.get();
        StartedApp.idle();
        answer("mtop.milavan.relation.contacts", "{\"list\":[{\"type\":\"group\",\"title\":\"Friends\",\"eventParams\":"
                + "{\"actionCode\":\"RELATION_ACTION\",\"params\":{\"relationType\":\"group\",\"cid\":\"$2$friends@cainiaoapp\"}}}]}");

        page.findViewById(R.id.fl_recently_msg).performClick();
        page.findViewById(R.id.fl_contacts).performClick();
        StartedApp.idle();

        Fragment contacts = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RelationContactsFragment) {
                contacts = f;
            }
        }
        assertNotNull(contacts);
        SlideView shown = find(contacts.getView(), SlideView.class);
        assertNotNull("the contact row", shown);
        assertEquals("Friends", find(shown, DXRootView.class).getData().getString("title"));
    }
}

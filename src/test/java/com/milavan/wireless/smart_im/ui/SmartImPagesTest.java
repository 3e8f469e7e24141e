package com.milavan.wireless.smart_im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.dingpaas.aim.AIMConvType;
import com.alibaba.dingpaas.aim.AIMConversation;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.smart_im.core.SmartImOperateHelper;
import com.milavan.wireless.smart_im.ui.main.RelationContactsFragment;
import com.milavan.wireless.smart_im.ui.main.RelationMainActivity;
import com.milavan.wireless.smart_im.ui.member_list.MemberListActivity;
import com.milavan.wireless.smart_im.ui.member_list.MemberListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The smart IM pages of a signed-in user: the relation page opens on its contacts tab, and a
 * group's member list opens on guoguo://go/member_list with the group and the members it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartImPagesTest {

    @Before
    public void signIn() {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
    }

    @After
    public void signOut() {
        StartedApp.signOut();
    }

    @Test
    public void relationPageOpensOnTheContactsTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/relation_main?bizType=goRelationHome"))
                .setClass(app, RelationMainActivity.class);
        RelationMainActivity page = Robolectric.buildActivity(RelationMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = page.getCurrentFragment();
        assertTrue(String.valueOf(tab), tab instanceof RelationContactsFragment);
    }

    @Test
    public void memberListOpensOnItsRouteWithTheGroup() {
        AIMConversation group = new AIMConversation();
        group.cid = "$2$family@cainiaoapp";
        group.type = AIMConvType.CONV_TYPE_GROUP;
        group.title = "Family";
        SmartImOperateHelper.getAimManager().getConvService().addConversation(group);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        MemberListActivity.Companion.openMemberList(from, group.cid, "[{\"uid\":\"1001\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MemberListActivity.class.getName(), started.getComponent().getClassName());

        MemberListActivity page = Robolectric.buildActivity(MemberListActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof MemberListFragment);
        assertEquals(group.cid, shown.getArguments().getString("cid"));
        assertEquals("Family", shown.getArguments().getString("title"));
        assertEquals("[{\"uid\":\"1001\"}]", shown.getArguments().getString("member_list"));
    }
}

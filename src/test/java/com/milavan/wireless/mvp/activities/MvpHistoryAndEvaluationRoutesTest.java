package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.WaitingEvaluationListFragment;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens opened by their guoguo://go/ routes: the search history on guoguo://go/search_history
 * lists the mail numbers the user looked up (a user who signs in after another sees only their
 * own), and guoguo://go/waiting_evaluation shows the waiting-evaluation list under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpHistoryAndEvaluationRoutesTest {

    private Intent route(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(uri, info);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void searchHistoryListsLookedUpMailNumbers() {
        StartedImageLoader.start();
        RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance())
                .save(new RecentQueryDTO("YT5566", "YTO Express", "YTO"));

        SearchHistoryListActivity page = open(SearchHistoryListActivity.class, route("guoguo://go/search_history"));
        ListView list = page.findViewById(R.id.search_history_listview);
        // The history is the app's stored one: earlier searches in this run may stand beside it.
        String shown = null;
        for (int i = 0; i < list.getAdapter().getCount() && shown == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("YT5566".equals(((TextView) row.findViewById(R.id.popup_query_histroy_mailno)).getText().toString())) {
                shown = ((TextView) row.findViewById(R.id.popup_query_histroy_company_name)).getText().toString();
            }
        }
        assertEquals("YTO Express", shown);
    }

    @Test
    public void searchHistoryAfterAnotherUserListsOnlyTheSignedInUsersLookups() {
        StartedApp.start();
        try {
            StartedApp.signIn("3001:alice");
            RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance())
                    .save(new RecentQueryDTO("AL3001", "YTO Express", "YTO"));
            StartedApp.signOut();
            StartedApp.signIn("3002:bob");
            assertEquals("3002", RuntimeUtils.getInstance().getUserId());
            RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance())
                    .save(new RecentQueryDTO("BO3002", "ZTO Express", "ZTO"));

            SearchHistoryListActivity page = open(SearchHistoryListActivity.class, route("guoguo://go/search_history"));
            ListView list = page.findViewById(R.id.search_history_listview);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                shown.append(((TextView) row.findViewById(R.id.popup_query_histroy_mailno)).getText()).append(' ');
            }
            assertTrue(shown.toString(), shown.toString().contains("BO3002"));
            assertFalse(shown.toString(), shown.toString().contains("AL3001"));
        } finally {
            StartedApp.signOut();
            StartedApp.stop();
        }
    }

    @Test
    public void waitingEvaluationShowsItsListUnderTitle() {
        StartedImageLoader.start();
        WaitingEvaluationActivity page = open(WaitingEvaluationActivity.class, route("guoguo://go/waiting_evaluation"));
        View titleBar = page.findViewById(R.id.waiting_evaluation_activity_titleBarView);
        TextView title = titleBar.findViewById(R.id.title_bar_textView_title);
        assertEquals(page.getString(R.string.waiting_evaluation), title.getText().toString());

        Fragment list = page.getSupportFragmentManager().findFragmentById(R.id.waiting_evaluation_content);
        assertTrue(list instanceof WaitingEvaluationListFragment);
        assertNotNull(list.getView());
    }
}

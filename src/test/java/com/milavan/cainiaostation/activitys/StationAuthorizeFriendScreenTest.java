package com.milavan.cainiaostation.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.milavan.commonsharelibrary.etc.STNavUrls;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The courier's "authorize a friend" page on its station route: it asks the gateway for the
 * friends the user has authorized and lists their numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class StationAuthorizeFriendScreenTest {

    private static final String API = "mtop.milavan.station.userrelation.queryMyRelation";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void routeListsTheAuthorizedFriendsTheGatewayGives() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), API + ".json"))) {
            out.write("{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":["
                    + "{\"name\":\"Li\",\"mobile\":\"13800000001\"},{\"name\":\"Wang\",\"mobile\":\"13800000002\"}]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STNavUrls.NAV_URL_STATION_AUTHORIZE_FRIEND))
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(StationAuthorizeFriendActivity.class.getName(), info.activityInfo.name);
        StationAuthorizeFriendActivity page = Robolectric.buildActivity(StationAuthorizeFriendActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        StartedApp.idle();

        ListView friends = page.findViewById(R.id.st_authorizefriend_hasfriend_listview);
        assertEquals(View.VISIBLE, friends.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.relativeLayout_nofriend).getVisibility());
        // The page puts each friend it is given at the top.
        assertEquals(2, friends.getAdapter().getCount());
        assertEquals("13800000002", friends.getAdapter().getItem(0));
    }
}

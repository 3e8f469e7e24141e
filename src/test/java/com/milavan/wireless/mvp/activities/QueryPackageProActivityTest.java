package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.MainPackageSearchFragment;
import unnamed.ImportFinishedEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * guoguo://go/query_package_pro with a mail number opens the package search page, which closes
 * itself once an import has finished. A signed-in user types mail numbers into it, and each shows
 * the parcel card of the gateway's answer for it.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryPackageProActivityTest {

    @Test
    public void queryRouteShowsTheSearchAndClosesAfterAnImport() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/query_package_pro")).setPackage(app.getPackageName());
        intent.putExtra("bundle_mailno", "SF1234567890");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(QueryPackageProActivity.class.getName(), info.activityInfo.name);

        QueryPackageProActivity activity = Robolectric.buildActivity(QueryPackageProActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        Fragment search = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(search instanceof MainPackageSearchFragment);
        assertEquals("SF1234567890", search.getArguments().getString("bundle_mailno"));
        assertFalse(activity.isFinishing());

        ImportFinishedEvent finished = new ImportFinishedEvent();
        finished.status = 1;
        EventBus.getDefault().post(finished);
        assertTrue(activity.isFinishing());
    }

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    /** The gateway's answer to the parcel search: the parcel with the given title. */
    private static void answerSearch(File answers, String mailNo, String title) throws IOException {
        try (FileWriter out = new FileWriter(new File(answers, "mtop.milavan.nbopen.miniapp.package.search.json"))) {
            out.write("{\"api\":\"mtop.milavan.nbopen.miniapp.package.search\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"data\":{\"mailNo\":\"" + mailNo + "\",\"title\":\"" + title + "\","
                    + "\"packageInfo\":{\"partnerCode\":\"SWIFT\",\"partnerName\":\"Swift Express\"}}}}");
        }
    }

    /** Types the number key by key, then waits past the search's delays. */
    private static void type(EditText box, String text) {
        box.getText().clear();
        for (char key : text.toCharArray()) {
            box.getText().append(key);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void typedMailNumbersShowTheirParcelCards() throws Exception {
        File answers = Files.createTempDirectory("search-answers").toFile();
        System.setProperty("mtop.responses.dir", answers.getPath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:Tester");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/query_package_pro")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        QueryPackageProActivity page = Robolectric.buildActivity(QueryPackageProActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = page.findViewById(R.id.package_search_et_content);
        View card = page.findViewById(R.id.main_search_mail_no_result_view);
        TextView title = card.findViewById(R.id.package_query_import_card_tv_title);

        answerSearch(answers, "SW1234567890", "Out for delivery");
        type(box, "SW1234567890");
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.package_query_import_card_normal_layout).getVisibility());
        assertEquals("Out for delivery", title.getText().toString());
        // The found parcel's card shows none of the not-matched texts.
        assertFalse(card.findViewById(R.id.package_query_import_card_empty_tv_title).isShown());
        assertFalse(card.findViewById(R.id.package_query_import_card_empty_check_text).isShown());

        answerSearch(answers, "SW5550001112", "Signed for");
        type(box, "SW5550001112");
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Signed for", title.getText().toString());
    }
}

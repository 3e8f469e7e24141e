package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The station search on guoguo://go/find_station: it starts searching by station name, and the
 * search-type picker switches the search to addresses, with the matching hint.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpFindStationScreenTest {

    /** Lays the page out and runs what that posts, as the first frames after a change do. */
    private void settle(Spinner types) {
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 480, 80);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void searchTypePickerSwitchesBetweenNameAndAddress() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/find_station")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(FindStationActivity.class.getName(), info.activityInfo.name);
        FindStationActivity page = Robolectric.buildActivity(FindStationActivity.class,
                route.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        Spinner types = page.findViewById(R.id.find_station_search_type);
        EditText search = page.findViewById(R.id.find_station_search_edit);
        settle(types);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals(1, types.getSelectedItemPosition());
        assertEquals(page.getString(R.string.query_by_station_name), search.getHint().toString());

        types.setSelection(0);
        settle(types);
        assertEquals(page.getString(R.string.query_by_addr), search.getHint().toString());
    }
}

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
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.EntrustOrderDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail of an entrusted pick-up order, step 1 of guoguo://go/entrust_order (as the crowd-source
 * push and the station page open it): the order is read from the gateway; signed out it is
 * refused and the page shows its error view instead of the order.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpEntrustOrderDetailScreenTest {

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void orderDetailSignedOutShowsTheErrorViewInsteadOfTheOrder() {
        StartedImageLoader.start();
        Bundle order = new Bundle();
        order.putInt("entrust_show_fragment", 1);
        order.putString("entrust_order_id", "PO20261215009");
        order.putLong("station_id", 77L);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/entrust_order"))
                .setPackage(app.getPackageName()).putExtras(order);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(EntrustOrderActivity.class.getName(), info.activityInfo.name);
        EntrustOrderActivity activity = Robolectric.buildActivity(EntrustOrderActivity.class,
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.entrust_order_activity_content);
        assertTrue(String.valueOf(page), page instanceof EntrustOrderDetailFragment);
        assertEquals("PO20261215009", page.getArguments().getString("entrust_order_id"));
        assertEquals(77L, page.getArguments().getLong("station_id"));
        TextView title = activity.getTitleBar().findViewById(R.id.title_bar_textView_title);
        assertEquals(activity.getString(R.string.entrust_order_detail_title), title.getText().toString());
        View view = page.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.entrust_order_detail_error).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_entrust_order_detail_content).getVisibility());
        assertFalse(activity.isFinishing());
    }
}

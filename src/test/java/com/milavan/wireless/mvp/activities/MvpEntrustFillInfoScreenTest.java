package com.milavan.wireless.mvp.activities;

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
import android.widget.EditText;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.EntrustOrderFillInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A waiting pick-up row opens guoguo://go/entrust_order on screen 0 with its station order: the
 * entrust form, whose submit button turns on only once name, phone, address and reward are filled.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpEntrustFillInfoScreenTest {

    @Test
    public void entrustFormEnablesSubmitOnceFilled() {
        StartedImageLoader.start();
        Bundle order = new Bundle();
        order.putInt("entrust_show_fragment", 0);
        order.putString("station_order_id", "SO-881");
        order.putLong("station_id", 77L);
        order.putInt("is_item_position", 0);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/entrust_order"))
                .setPackage(app.getPackageName()).putExtras(order);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        EntrustOrderActivity activity = Robolectric.buildActivity(EntrustOrderActivity.class,
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.entrust_order_activity_content);
        assertTrue(String.valueOf(page), page instanceof EntrustOrderFillInfoFragment);
        View form = page.getView();
        View submit = form.findViewById(R.id.fill_info_fragment_button);
        ((EditText) form.findViewById(R.id.entrue_fill_info_name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.entrue_fill_info_phone)).setText("13800000001");
        assertFalse(submit.isEnabled());
        ((EditText) form.findViewById(R.id.entrue_fill_info_address)).setText("Room 301, Block 2");
        ((EditText) form.findViewById(R.id.entrust_fill_info_reward_edittext)).setText("5");
        assertTrue(submit.isEnabled());
    }
}

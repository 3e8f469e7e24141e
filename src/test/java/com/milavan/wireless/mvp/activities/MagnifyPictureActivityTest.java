package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The entrust order pages open a picture full screen under "is_pic_info"; a tap on it closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MagnifyPictureActivityTest {

    @Test
    public void tapOnThePictureClosesIt() {
        StartedImageLoader.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagnifyPictureActivity.class);
        intent.putExtra("is_pic_info", "file:///sdcard/entrust/sign.png");
        MagnifyPictureActivity activity = Robolectric.buildActivity(MagnifyPictureActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.pic_Info_layout).performClick();
        assertTrue(activity.isFinishing());
    }
}

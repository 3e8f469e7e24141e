package com.milavan.wireless.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.milavan.wireless.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class MainActivityTest {

    @Test
    public void declaredActivityShowsItsLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(activity.getResources().getResourceEntryName(R.layout.activity_main).equals("activity_main"));
        assertEquals(activity.getLayoutInflater().inflate(R.layout.activity_main, null).getClass(),
                content.getChildAt(0).getClass());
    }
}

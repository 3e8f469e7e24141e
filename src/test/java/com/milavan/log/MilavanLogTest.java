package com.milavan.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.milavan.wireless.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MilavanLogTest {

    @Test
    public void callsWithoutTagGoToTheInstalledSinkUnderTheDefaultTag() {
        final List<String> seen = new ArrayList<>();
        MilavanLog.setLogInterface(new MilavanLogInterface() {
            public void d(String tag, String subTag, String message) { seen.add("d " + tag + " " + subTag + " " + message); }
            public void i(String tag, String subTag, String message) { seen.add("i " + tag + " " + subTag + " " + message); }
            public void w(String tag, String subTag, String message) { seen.add("w " + tag + " " + subTag + " " + message); }
            public void e(String tag, String subTag, String message) { seen.add("e " + tag + " " + subTag + " " + message); }
            public void e(String tag, String subTag, String message, Throwable tr) { seen.add("e! " + tag); }
        });
        MilavanLog.d("Sub", "hello");
        MilavanLog.setLogInterface(null);
        MilavanLog.d("Sub", "dropped");
        assertEquals(1, seen.size());
        assertEquals("d guoguo Sub hello", seen.get(0));
        assertEquals("Milavan", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}

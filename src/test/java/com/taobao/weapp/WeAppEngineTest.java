package com.taobao.weapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page node that names a component-library module is rendered from the module the page refers
 * to, with the node's init mapping put in for the module's "#{key}" placeholders; a module found
 * nowhere renders nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeAppEngineTest {

    private static final String PAGE = "{\"publicRefs\":{\"title_card\":"
            + "\"{\\\"type\\\":\\\"label\\\",\\\"dataBinding\\\":{\\\"text\\\":\\\"$#{field}\\\"}}\"},"
            + "\"view\":{\"type\":\"linearLayout\",\"subViews\":["
            + "{\"type\":\"publicModule\",\"moduleType\":\"title_card\",\"initMapping\":{\"field\":\"name\"}},"
            + "{\"type\":\"publicModule\",\"moduleType\":\"missing_card\"}]}}";

    @Test
    public void libraryModuleIsRenderedWithItsMapping() {
        List<View> rendered = new ArrayList<>();
        WeAppEngine engine = newEngine(rendered);
        Map<String, Object> data = new HashMap<>();
        data.put("name", "Li");
        engine.asyncRenderWithProtocol(PAGE, data);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rendered.size());
        List<TextView> labels = new ArrayList<>();
        collect(rendered.get(0), labels);
        // The missing module renders nothing; the referred one shows its mapped, bound text.
        assertEquals(1, labels.size());
        assertEquals("Li", labels.get(0).getText().toString());
        assertTrue(engine.isUseComLib);
    }

    /** The page data may give the native flag as a JSON boolean; the page still renders. */
    @Test
    public void pageWithBooleanNativeFlagIsRendered() {
        List<View> rendered = new ArrayList<>();
        WeAppEngine engine = newEngine(rendered);
        Map<String, Object> data = new HashMap<>();
        data.put("name", "Li");
        data.put("isAndroidNative", true);
        engine.asyncRenderWithProtocol(PAGE, data);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rendered.size());
        List<TextView> labels = new ArrayList<>();
        collect(rendered.get(0), labels);
        assertEquals(1, labels.size());
        assertEquals("Li", labels.get(0).getText().toString());
    }

    /** An engine on a new activity whose finished async renders are added to {@code rendered}. */
    private static WeAppEngine newEngine(final List<View> rendered) {
        WeAppConfig.init((Application) RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeAppEngine engine = new WeAppEngine(activity);
        engine.setStateListener(new WeAppStateListener() {
            @Override public void onCreate(WeAppEngine e) { }
            @Override public void onProtocolParseStart(WeAppEngine e) { }
            @Override public void onProtocolParseFinish(WeAppEngine e) { }
            @Override public void onSoftRenderStart(WeAppEngine e) { }
            @Override public void onSoftRenderFinish(WeAppEngine e) { }
            @Override public void onHardwareRenderStart(WeAppEngine e) { }
            @Override public void onHardwareRenderFinish(WeAppEngine e) { }
            @Override public void onAsyncRenderFinish(WeAppEngine e, View view) { rendered.add(view); }
            @Override public void onException(WeAppEngine e, WeAppStateEnum state, String message, boolean flag) { }
            @Override public void onDestroy(WeAppEngine e) { }
        });
        return engine;
    }

    private static void collect(View view, List<TextView> labels) {
        if (view instanceof TextView) {
            labels.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }
}

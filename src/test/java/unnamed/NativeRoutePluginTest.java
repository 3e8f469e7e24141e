package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page keeps a value through the data center of "Milavan" (the name WindVaneInitializer gives
 * NativeRoutePlugin) without naming a store: it gets the value back, and the app's own
 * preferences stay as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeRoutePluginTest {

    private Activity page;
    private String success;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aPagesStoreStaysApartFromTheAppsPreferences() {
        call("{\"operate\":\"add\",\"dataType\":\"cache\",\"key\":\"sender\",\"value\":\"Li Lei\"}");
        assertNotNull(success);

        call("{\"operate\":\"get\",\"dataType\":\"cache\",\"key\":\"sender\",\"defValue\":\"-\"}");
        assertEquals("Li Lei", JSON.parseObject(success).getString("result"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(page).contains("sender"));
    }

    private void call(String params) {
        success = null;
        NativeRoutePlugin plugin = new NativeRoutePlugin();
        plugin.initialize(page, null);
        WVCallBackContext callBack = new WVCallBackContext(null, null, "Milavan", "dataCenter");
        callBack.setResultCallback(new Answer());
        plugin.execute("dataCenter", params, callBack);
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}

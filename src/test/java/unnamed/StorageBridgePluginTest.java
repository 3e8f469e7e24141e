package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page keeps a value through the "CNStorage" bridge (the name WindVanePluginRegistry gives
 * StorageBridgePlugin): setItem, then getItem hands it back, removeItem clears it, and a call from
 * outside a page's activity is not handled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageBridgePluginTest {

    private String success;
    private String error;
    private Activity page;

    @Before
    public void setUp() {
        WVPluginManager.registerPlugin("CNStorage", StorageBridgePlugin.class);
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pageStoresReadsAndRemovesAValue() {
        String item = "{\"domain\":\"parcel\",\"key\":\"lastMailNo\",\"value\":\"MN-20261214\"}";
        assertTrue(call(page, "setItem", item));
        assertNotNull(success);

        success = null;
        assertTrue(call(page, "getItem", "{\"domain\":\"parcel\",\"key\":\"lastMailNo\"}"));
        assertTrue(success, success.contains("MN-20261214"));

        assertTrue(call(page, "removeItem", "{\"domain\":\"parcel\",\"key\":\"lastMailNo\"}"));
        success = null;
        call(page, "getItem", "{\"domain\":\"parcel\",\"key\":\"lastMailNo\"}");
        assertFalse(success, success.contains("MN-20261214"));
    }

    @Test
    public void callWithoutAPageIsNotHandled() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(call(app, "getItem", "{\"key\":\"lastMailNo\"}"));
        assertNull(success);
        assertNotNull(error);
    }

    private boolean call(android.content.Context context, String action, String params) {
        return WVJsBridge.getInstance().call(context, null, "CNStorage", action, params, new Answer());
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
            error = result;
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}

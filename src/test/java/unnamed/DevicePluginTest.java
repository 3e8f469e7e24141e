package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page asks the "CNDevice" bridge (the name WindVanePluginRegistry gives DevicePlugin when the
 * start's WindVane job runs it) for the clipboard's text and for the permissions the app holds; a
 * permission list without items is a parameter error.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePluginTest {

    private String success;
    private String error;
    private Activity page;

    @Before
    public void setUp() {
        StartedApp.start();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pageReadsTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("mailNo", "MN-20261215"));

        assertTrue(call("getClipboard", "{}"));
        assertTrue(success, success.contains("MN-20261215"));
    }

    @Test
    public void pageLearnsWhichPermissionsAreHeld() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        assertTrue(call("getPermission", "{\"items\":[\"location\",\"contact\"]}"));
        assertTrue(success, success.contains("\"contact\":true"));
        assertTrue(success, success.contains("\"location\":false"));
    }

    @Test
    public void permissionListWithoutItemsIsAParameterError() {
        assertTrue(call("getPermission", "{\"items\":[]}"));
        assertNull(success);
        assertNotNull(error);
        assertTrue(error, error.contains("HY_PARAM_ERR"));
        assertFalse(call("unknownAction", "{}"));
    }

    private boolean call(String action, String params) {
        return WVJsBridge.getInstance().call(page, null, "CNDevice", action, params, new Answer());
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

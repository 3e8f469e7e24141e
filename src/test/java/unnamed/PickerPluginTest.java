package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page opens a picker through the "CNComponent" bridge (the name WindVanePluginRegistry gives
 * PickerPlugin when the start's WindVane job runs it): its components become the picker dialog's
 * columns; a picker without components is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerPluginTest {

    private String success;
    private String error;
    private Activity page;

    @Before
    public void setUp() {
        StartedApp.start();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pageOpensAPickerOfItsComponents() {
        assertTrue(call("showPicker", "{\"pickerKey\":\"city\",\"title\":\"City\","
                + "\"components\":[[\"Hangzhou\",\"Shanghai\"],[\"West\",\"East\"]]}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(error);
    }

    @Test
    public void pickerWithoutComponentsIsAnError() {
        assertTrue(call("showPicker", "{\"pickerKey\":\"city\"}"));
        assertNotNull(error);
        assertFalse(call("unknownAction", "{}"));
    }

    private boolean call(String action, String params) {
        return WVJsBridge.getInstance().call(page, null, "CNComponent", action, params, new Answer());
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

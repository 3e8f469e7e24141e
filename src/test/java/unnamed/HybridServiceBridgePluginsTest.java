package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.TextView;

import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web page sets its title through "CNUI" (UiBridgePlugin) and opens a page through
 * "CNNavigator" (WindowPlugin), as the start's WindVane job registers them; each reaches the
 * hybrid service that the same job registers under TitleBarService and NavigationService.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridServiceBridgePluginsTest {

    private String success;
    private String error;
    private GuoGuoNewWebViewActivity page;

    @Before
    public void openAWebPage() {
        StartedApp.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")).setPackage(app.getPackageName());
        intent.putExtra("url", "https://m.example.com/parcel/list.html");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        page = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageSetsTheTitleOfItsTitleBar() {
        assertTrue(call("CNUI", "setTitle", "{\"title\":\"Parcels to pick up\"}"));
        assertNull(error, error);
        assertNotNull(success);
        assertEquals("Parcels to pick up", ((TextView) page.getTitleBarView().getTitleTV()).getText().toString());
    }

    @Test
    public void pageOpensAnotherPage() {
        assertTrue(call("CNNavigator", "pushWindow", "{\"url\":\"guoguo://go/logistic?mailNo=MN-42\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(error, error);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        Uri target = opened.getData();
        assertEquals("go", target.getHost());
        assertEquals("/logistic", target.getPath());
        assertEquals("MN-42", target.getQueryParameter("mailNo"));
    }

    private boolean call(String plugin, String action, String params) {
        return WVJsBridge.getInstance().call(page, null, plugin, action, params, new Answer());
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

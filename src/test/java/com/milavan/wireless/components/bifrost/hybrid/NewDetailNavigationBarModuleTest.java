package com.milavan.wireless.components.bifrost.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.bifrost.MainJsPackage;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A detail page's script asks "NewDetailNavigationBar" (one of the modules MainJsPackage hands the
 * bridge) to show its "more" sheet: entries without title, icon or target are dropped, and a tap
 * on an icon opens its target and closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDetailNavigationBarModuleTest {

    @Test
    public void moreSheetShowsUsableEntriesAndOpensTheTappedOne() {
        BaseHybridModule module = null;
        for (BaseHybridModule m : new MainJsPackage().createHybridModules()) {
            if ("NewDetailNavigationBar".equals(m.moduleName())) {
                module = m;
            }
        }
        assertNotNull(module);

        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")).setPackage(app.getPackageName())
                .putExtra("url", "https://m.example.com/detail/index.html").setClass(app, GuoGuoNewWebViewActivity.class);
        GuoGuoNewWebViewActivity page = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        module.setContainerContext(page);

        ((JsHybridNewDetailNavigationBarModule) module).showMore("{\"items\":["
                + "{\"title\":\"Help\",\"iconUrl\":\"https://img.example.com/help.png\",\"jumpUrl\":\"guoguo://go/logistic?mailNo=YT1\","
                + "\"userTracking\":{\"pageName\":\"Page_Detail\",\"click\":\"help_click\",\"expose\":\"help_expose\"}},"
                + "{\"title\":\"\",\"iconUrl\":\"https://img.example.com/x.png\",\"jumpUrl\":\"guoguo://go/x\"}]}", null);
        shadowOf(Looper.getMainLooper()).idle();

        CNActionSheet sheet = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CNActionSheet) {
                sheet = (CNActionSheet) f;
            }
        }
        assertNotNull(sheet);
        GridView grid = findGrid(sheet.getView());
        assertNotNull(grid);
        assertEquals(1, grid.getAdapter().getCount());

        shadowOf(page).clearNextStartedActivities();
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(String.valueOf(opened.getData()), String.valueOf(opened.getData()).contains("mailNo=YT1"));
        assertFalse(sheet.isAdded());
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

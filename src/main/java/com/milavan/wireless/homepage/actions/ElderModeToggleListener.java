/*
 * Handles a DX event that flips elder mode, posts an ElderModeEvent on EventBus and logs a click
 * with the new mode. The logged click depends on whether the home page activity is in front. From
 * any other activity, it also reopens the home page and closes the current screen.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.ElderModeEvent;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.CurrentActivityTracker;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * DX 长辈模式开关 Action
 *
 */
public class ElderModeToggleListener implements CNDxManager.DXEventListener {
    public ElderModeToggleListener() {
    }

    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        // Any non-empty argument array triggers the toggle; the argument values themselves are
        // never read.
        if (objects == null || objects.length == 0) {
            return;
        }

        //切换长辈模式
        ElderOpenUtil.getInstance().toggleElderMode();
        EventBus.getDefault().post(new ElderModeEvent());

        Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
        HashMap<String, String> map = new HashMap<>();
        // This is read after toggleElderMode, so it records the state the toggle left, not the one
        // before it.
        map.put("elder_mode", String.valueOf(ElderOpenUtil.getInstance().isElderMode()));
        if (currentActivity instanceof HomePageActivity) {//首页关闭长辈版
            StatisticsTracker.ctrlClick("Page_SCM_CNElder_home", "guoguo_elder_home_close_new", map);
        } else {//其他界面点击进入长辈模式
            StatisticsTracker.ctrlClick(
                    "Page_SCM_CNElder_elder_mode_switch", "elder_mode_click", map);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page"));
            // CLEAR_TOP, a zero transition animation and finish() together return to the home page
            // without a visible slide and drop the current screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            currentActivity.startActivity(intent);
            currentActivity.overridePendingTransition(0, 0);
            currentActivity.finish();
        }
    }
}

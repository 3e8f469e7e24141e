/*
 * Toggles elder mode when a DinamicX event fires with at least one argument, although the argument
 * values themselves are never read. It then notifies subscribers through an EventBus
 * ElderModeEvent and records a click statistic carrying the new mode. If the foreground activity
 * is the home page, it only reports. From any other activity, it reports under a different page
 * and control, reopens the home page by deep link, and finishes the current screen without
 * animation.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.ElderModeEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class DXElderOpenEvent implements CNDxManager.DXEventListener {

    public transient static volatile IpChange $ipChange;

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, context});
            return;
        }
        if (args == null || args.length == 0) {
            return;
        }
        // The toggle runs before the post and before isElderMode is read, so subscribers and the
        // elder_mode property both see the new state, e.g. "true" right after switching on.
        ElderOpenUtil.getInstance().toggleElderMode();

        EventBus.getDefault().post(new ElderModeEvent());

        Activity currentActivity = GuoguoActivityManager.getInstance().getCurrentActivity();
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("elder_mode", String.valueOf(ElderOpenUtil.getInstance().isElderMode()));

        if (currentActivity instanceof HomePageActivity) {
            MilavanStatistics.ctrlClick("Page_SCM_CNElder_home", "guoguo_elder_home_close_new", eventMap);
        } else {
            MilavanStatistics.ctrlClick("Page_SCM_CNElder_elder_mode_switch", "elder_mode_click", eventMap);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page"));
            // CLEAR_TOP finishes the activities above an existing home page instance in the task
            // rather than stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            currentActivity.startActivity(intent);
            // Zero animation resources suppress the transition, so the mode switch appears
            // instant.
            currentActivity.overridePendingTransition(0, 0);
            currentActivity.finish();
        }
    }
}

/*
 * Handles an ad click from a DinamicX template by parsing a JSON payload from the first event
 * argument, reporting any click feedback to the ad engine and the statistics tracker, and then
 * either running an in-app command or routing to the link. All the work happens in handleEvent,
 * and no state is kept between calls. Its only outputs are the report calls, EventBus posts and
 * Router navigation.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.AdLinkJumpEvent;
import com.milavan.wireless.components.event.ScrollToAnchorEvent;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class AdClickEvent implements CNDxManager.DXEventListener {
    /**
     * When this static field holds an IpChange, handleEvent passes all its arguments to
     * ipc$dispatch and skips the body below.
     */
    public static transient volatile IpChange $ipChange;

    public AdClickEvent() {}

    public AdClickEvent(Context context) {}

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, runtimeContext});
        } else if (args == null || args.length <= 2) {
        } else {
            // This line runs only with at least three arguments, though only the first is read.
            // Its string form must be JSON, and a malformed payload makes parseObject throw, which
            // nothing here catches.
            JSONObject parseObject = JSON.parseObject(args[0].toString());
            String linkUrl = parseObject.getString("linkUrl");
            String feedback = parseObject.getString("feedback");
            // Feedback is reported whatever the link is, so a payload with feedback but no linkUrl
            // still reports and then reaches the Router calls below with that empty link.
            if (!TextUtils.isEmpty(feedback)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("feedback", feedback);
                String utLdArgs = parseObject.getString("utLdArgs");
                if (!TextUtils.isEmpty(utLdArgs)) {
                    hashMap.put("utLdArgs", utLdArgs);
                }
                // The ad engine receives utLdArgs even when it is empty or absent; only the
                // tracker map leaves it out.
                AdEngine.getInstance().reportAdsClickWithExtra(utLdArgs, feedback);
                StatisticsTracker.ctrlClick("Page_CNHome", "new_user_keep_experiment", hashMap);
            }
            if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("guoguo://methodExecute")) {
                Uri parse = Uri.parse(linkUrl.trim());
                String queryParameter = parse.getQueryParameter("action");
                if (!TextUtils.isEmpty(queryParameter) && "scrollToAnchor".equals(queryParameter)) {
                    EventBus.getDefault().post(new ScrollToAnchorEvent(parse.getQueryParameter("anchor")));
                }
                return;
            }
            // Router gets the best Context available: the template's own first, then the tracked
            // current activity, then the application from ServiceLocator.
            if (runtimeContext.getContext() != null) {
                Router.from(runtimeContext.getContext()).toUri(linkUrl);
            } else if (CurrentActivityTracker.getInstance().getCurrentActivity() != null) {
                Router.from(CurrentActivityTracker.getInstance().getCurrentActivity()).toUri(linkUrl);
            } else {
                Router.from(ServiceLocator.INSTANCE.getEnv2().getApplication()).toUri(linkUrl);
            }
            // This is posted after every routed link; command links never reach it.
            EventBus.getDefault().post(new AdLinkJumpEvent());
        }
    }
}

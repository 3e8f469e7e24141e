/*
 * Handles a DX template click whose first argument is a target string. It records click tracking,
 * forwards the event to a shared listener manager, then either passes package and button marks to
 * a registered callback or reports the ad click, tries to launch an app from the item's urlScheme
 * and otherwise routes the target through Router. Afterwards a per-user red-dot flag is saved and
 * the dot hidden the first time. The package-button callback is the only mutable instance state.
 */
package com.milavan.wireless.homepage.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.util.AdFeedbackReporter;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.utils.SpmTracker;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.debug.ADFileLogWrapper;
import com.milavan.wireless.utils.dxevent.DXEventListenerMgr;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionTracker;
import unnamed.StatisticsTracker;

public class DXOpenUrlEvent implements CNDxManager.DXEventListener {
    /**
     * Static hook checked at the start of every method; when it holds an IpChange, ipc$dispatch
     * receives a method key and the arguments and the method body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Key of the data object whose urlScheme is tried as a direct app launch before routing.
     */
    private final String adItemDetailMark;
    private final String customButtonMark;
    /**
     * Callback for the guoguo_custom_button target; while null, that target gets tracking but no
     * further action.
     */
    private IPackageButtonClick packageButtonClick;
    private static final String TAG = "DXOpenUrlEvent";

    /**
     * Receives the item's packageMark and its actionButton's buttonMark; either can be null when
     * the data lacks the field.
     */
    public interface IPackageButtonClick {
        void packageEvent(String str, String str2);
    }

    /**
     * objArr[0] is the target, either the literal guoguo_custom_button or a URI for Router;
     * objArr[1] to objArr[3] feed click tracking. A null or empty array does nothing; a non-String
     * or empty objArr[0] still gets click tracking but nothing else.
     */
    @Override // com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager.DXEventListener
    public void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent dXExpressionEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dXExpressionEvent, objArr, dXRuntimeContext});
            return;
        }
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggOpenUrl");
        if (objArr == null || objArr.length == 0) {
            return;
        }
        handleClickBury(dXRuntimeContext, objArr);
        if ((objArr[0] instanceof String) && !TextUtils.isEmpty((String) objArr[0])) {
            // Forwarded to the shared manager before any local handling, so its listeners see
            // every click with a valid target whichever branch follows.
            DXEventListenerMgr.getInstance().handleEvent(dXExpressionEvent, objArr, dXRuntimeContext);
            String str = (String) objArr[0];
            if ("guoguo_custom_button".equals(str)) {
                JSONObject data = dXRuntimeContext.getData();
                String string = data.getString("packageMark");
                JSONObject jSONObject = data.getJSONObject("actionButton");
                // Without actionButton the method returns here, skipping both the callback and the
                // red-dot step.
                if (jSONObject == null) {
                    return;
                }
                String string2 = jSONObject.getString("buttonMark");
                IPackageButtonClick iPackageButtonClick = this.packageButtonClick;
                if (iPackageButtonClick != null) {
                    iPackageButtonClick.packageEvent(string, string2);
                }
            } else {
                JSONObject data2 = dXRuntimeContext.getData();
                // Ad click reporting runs only when utLdArgs is non-empty; with a non-empty
                // awardList and extentdedInfo, the first award with extentdedInfo put into it is
                // sent as the extra, otherwise the materialContentMapper string is.
                if (!TextUtils.isEmpty(data2.getString("utLdArgs"))) {
                    JSONArray jSONArray = data2.getJSONArray("awardList");
                    JSONObject jSONObject2 = data2.getJSONObject("extentdedInfo");
                    if (jSONArray == null || jSONArray.isEmpty() || jSONObject2 == null) {
                        AdEngine.getInstance().reportAdsClickWithExtra(data2.getString("utLdArgs"), data2.getString("materialContentMapper"));
                    } else {
                        JSONObject jSONObject3 = jSONArray.getJSONObject(0);
                        jSONObject3.put("extentdedInfo", (Object) jSONObject2);
                        AdEngine.getInstance().reportAdsClickWithExtra(data2.getString("utLdArgs"), JSON.toJSONString(jSONObject3));
                    }
                }
                // Animation click handling and the pick_up report happen before any navigation, so
                // they run even if the launch below fails.
                trackAdClick(data2, objArr, dXRuntimeContext);
                String string3 = data2.getString("pitId");
                if (data2.getJSONObject(this.adItemDetailMark) != null && !StringUtil.isEmpty(data2.getJSONObject(this.adItemDetailMark).getString("urlScheme"))) {
                    try {
                        String string4 = data2.getJSONObject(this.adItemDetailMark).getString("urlScheme");
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(string4.trim()));
                        intent.setFlags(268435456);
                        // When no activity resolves, the launch is reported as failed and control
                        // falls through to Router with the original target.
                        ResolveInfo resolveActivity = ServiceLocator.instance.getEnv2().getApplication().getPackageManager().resolveActivity(intent, 65536);
                        if (resolveActivity != null) {
                            // Pinning the resolved package and activity starts exactly the
                            // activity that resolution chose.
                            intent.setComponent(new ComponentName(resolveActivity.activityInfo.packageName, resolveActivity.activityInfo.name));
                            ServiceLocator.instance.getEnv2().getApplication().startActivity(intent);
                            uploadCallAppResult(data2.getString("source"), string4, string3, true);
                            handleRedDot(dXRuntimeContext);
                            // Returning here skips Router and the red-dot call at the end, so
                            // handleRedDot runs once per click.
                            return;
                        }
                        uploadCallAppResult(data2.getString("source"), str, string3, false);
                    } catch (Exception e) {
                        MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "DXOpenUrlEvent#call end error", e, null);
                        uploadCallAppResult(data2.getString("source"), str, string3, false);
                    }
                }
                // Router gets the first available context: the runtime context, then the current
                // activity, then the application.
                if (dXRuntimeContext.getContext() != null) {
                    Router.from(dXRuntimeContext.getContext()).toUri(str);
                } else if (CurrentActivityTracker.getInstance().getCurrentActivity() != null) {
                    Router.from(CurrentActivityTracker.getInstance().getCurrentActivity()).toUri(str);
                } else {
                    Router.from(ServiceLocator.instance.getEnv2().getApplication()).toUri(str);
                }
            }
            handleRedDot(dXRuntimeContext);
        }
    }

    /**
     * Reports the outcome of an app launch as a call_to_end click on Page_CNHome, with the result
     * as the string true or false.
     */
    private void uploadCallAppResult(String str, String str2, String str3, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ed826890", new Object[]{this, str, str2, str3, new Boolean(z)});
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("source", str);
        hashMap.put("linkUrl", str2);
        hashMap.put("result", z ? "true" : "false");
        hashMap.put("pitId", str3);
        StatisticsTracker.ctrlClick("Page_CNHome", "call_to_end", hashMap);
    }

    /**
     * Order matters only for tracking: animation click handling first, then the pick_up report.
     */
    private void trackAdClick(JSONObject jSONObject, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3639219b", new Object[]{this, jSONObject, objArr, dXRuntimeContext});
            return;
        }
        AnimParameter.handleClick(jSONObject, objArr, dXRuntimeContext);
        reportPickUp(objArr);
    }

    /**
     * Only objArr[1] equal to pick_up with a non-empty stored king_kong_pick_up_per_num is
     * reported, under the kingkong section of Page_CNHome_Top with that value as number.
     */
    private void reportPickUp(Object[] objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("764a23b9", new Object[]{this, objArr});
        } else if (objArr != null && objArr.length >= 2 && (objArr[1] instanceof String)) {
            String str = (String) objArr[1];
            if (!"pick_up".equals(str)) {
                return;
            }
            String stringStorage = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
            if (TextUtils.isEmpty(stringStorage)) {
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("number", stringStorage);
            SpmTracker.trackSpmWithSection("Page_CNHome_Top", "kingkong", "pick_up", hashMap);
            StatisticsTracker.ctrlClick("Page_CNHome_Top", str, hashMap);
        }
    }

    /**
     * Builds and sends click tracking from objArr: [1] is the control name, [2] the argument map,
     * [3] the page name. Any exception inside is recorded and swallowed, so tracking never breaks
     * the click.
     */
    private void handleClickBury(DXRuntimeContext dXRuntimeContext, Object[] objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d15e2d57", new Object[]{this, dXRuntimeContext, objArr});
        } else if (objArr != null && objArr.length != 0) {
            try {
                String str = null;
                String str2 = (objArr.length < 2 || !(objArr[1] instanceof String)) ? null : (String) objArr[1];
                if ("pick_up".equals(str2) && !TextUtils.isEmpty(SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", ""))) {
                    return;
                }
                // objArr[2] becomes the map: a HashMap is used as is, a String s becomes {"args":
                // s}, a JSONObject is reparsed through its string form; anything else leaves it
                // null.
                HashMap hashMap = (objArr.length < 3 || !(objArr[2] instanceof HashMap)) ? null : (HashMap) objArr[2];
                if (objArr.length >= 3) {
                    if (objArr[2] instanceof String) {
                        hashMap = new HashMap();
                        hashMap.put("args", (String) objArr[2]);
                    } else if (objArr[2] instanceof JSONObject) {
                        hashMap = (HashMap) JSON.parseObject(objArr[2].toString(), Map.class);
                    }
                }
                if (objArr.length >= 4 && (objArr[3] instanceof String)) {
                    str = (String) objArr[3];
                }
                // Without a control name nothing is sent; the check comes after parsing, so a
                // failure there is still recorded.
                if (TextUtils.isEmpty(str2)) {
                    return;
                }
                if (hashMap == null) {
                    hashMap = new HashMap();
                }
                if (str == null) {
                    str = "Page_CNHome";
                }
                // feedbackUrlList may be absent, in which case both calls receive null.
                AdFeedbackReporter.report("CLICK", (String) hashMap.get("feedbackUrlList"));
                ADFileLogWrapper.writeRtbLog("CLICK", (String) hashMap.get("feedbackUrlList"));
                hashMap.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                // Example: mmc_banner gets action-state fields; otherwise a non-null boO() makes
                // boR() the position and section index; otherwise king-kong names go under the
                // kingkong section; anything else uses plain trackSpm.
                if (str2.contains("mmc_")) {
                    ActionTracker.ActionState mMCPrefetchActionId = ActionTracker.getActionState("YOUR_APP_ID");
                    hashMap.put("actionId", mMCPrefetchActionId.actionId + "");
                    hashMap.put("currentAction", "click");
                    hashMap.put("hitOptimization", mMCPrefetchActionId.isBuriedOrFailed() + "");
                } else if (dXRuntimeContext.boO() != null) {
                    int viewType = dXRuntimeContext.boR();
                    hashMap.put("position", String.valueOf(viewType));
                    SpmTracker.trackSpmWithSection(str, str2, String.valueOf(viewType), hashMap);
                } else if (isKingKongAction(str2)) {
                    SpmTracker.trackSpmWithSection(str, "kingkong", str2, hashMap);
                } else {
                    SpmTracker.trackSpm(str, str2, hashMap);
                }
                // The control click is sent on every branch, after the optional SPM call, with the
                // same map.
                StatisticsTracker.ctrlClick(str, str2, hashMap);
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "DXOpenUrlEvent#handleDxClickBuryEvent error", e, null);
            }
        }
    }

    /**
     * Only called with a non-empty name, since handleClickBury returns earlier on an empty one.
     */
    private boolean isKingKongAction(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("24e238a", new Object[]{this, str})).booleanValue();
        }
        // Membership is a substring test on the semicolon-joined list: scan gives true,
        // kingkong_other gives false, and a fragment such as mail also gives true.
        return "pick_up;send_mail;scan;station_code;coupon".contains(str);
    }

    /**
     * The red-dot key comes from cubexRedDot in the data, or from materialContentMapper when the
     * top-level value is empty. Example: user u1 and key dot_a use flag u1_dot_a; the first call
     * saves true and hides the dot, later calls do nothing.
     */
    private void handleRedDot(DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9a346a9e", new Object[]{this, dXRuntimeContext});
            return;
        }
        MilavanLog.i(TAG, "处理红点问题");
        String string = dXRuntimeContext.getData().getString("cubexRedDot");
        if (TextUtils.isEmpty(string) && dXRuntimeContext.getData().getJSONObject("materialContentMapper") != null) {
            string = dXRuntimeContext.getData().getJSONObject("materialContentMapper").getString("cubexRedDot");
        }
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // The red dot is hidden only the first time per user and key
        if (!SharedPreUtils.getInstance().getBooleanStorage(LoginUserInfoUtils.getInstance().getUserId() + "_" + string, false)) {
            SharedPreUtils.getInstance().saveStorage(LoginUserInfoUtils.getInstance().getUserId() + "_" + string, true);
            hideRedDot(dXRuntimeContext);
        }
    }

    /**
     * Visibility changes only when the named node exists; the two trailing calls on aMR() run
     * either way.
     */
    private void hideRedDot(DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ddbf885f", new Object[]{this, dXRuntimeContext});
            return;
        }
        DXWidgetNode redDotNode = dXRuntimeContext.aMR().LA("cubexRedDot");
        if (redDotNode != null) {
            redDotNode.setVisibility(2);
        }
        dXRuntimeContext.aMR().bvz();
        dXRuntimeContext.aMR().hM(dXRuntimeContext.getContext());
    }

    /**
     * Both constructors set the same two keys; the Context argument of the other one is not kept.
     */
    public DXOpenUrlEvent() {
        this.customButtonMark = "guoguo_custom_button";
        this.adItemDetailMark = "adItemDetail";
    }

    public DXOpenUrlEvent(Context context) {
        this.customButtonMark = "guoguo_custom_button";
        this.adItemDetailMark = "adItemDetail";
    }

    /**
     * Replaces any earlier callback; passing null turns off the custom-button callback.
     */
    public void setPackageButtonClick(IPackageButtonClick iPackageButtonClick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4494f02e", new Object[]{this, iPackageButtonClick});
        } else {
            this.packageButtonClick = iPackageButtonClick;
        }
    }
}

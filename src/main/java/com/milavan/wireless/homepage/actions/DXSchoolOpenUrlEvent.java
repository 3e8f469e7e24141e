/*
 * Handles a DinamicX open-URL tap from the school tab and takes one of three paths. The event
 * arguments carry a URL, a student-auth flag and two tracking keys. If the card's data is not
 * authorized and an Activity hosts the view, it starts account binding and posts AuthSuccessEvent
 * on success. If the flag is "0", it shows a student-authentication dialog. Otherwise it records
 * click tracking, may report an ad click for the tapped card index, and routes to the URL.
 * Failures are logged, and only debug builds show a toast.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.popupui.PopupUiSwitch;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.AuthSuccessEvent;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.cubex.utils.SpmTracker;
import com.milavan.wireless.homepage.presentation.view.SchoolAuthDialog;
import com.milavan.wireless.school.mvvm.view.SchoolTabFragment;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.MtopAuthHelper;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class DXSchoolOpenUrlEvent implements CNDxManager.DXEventListener {

    /**
     * When this is set, every method below hands its arguments to it with a method key and returns
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private String TAG = "DXLongTapEvent";

    /**
     * The context argument is ignored; neither constructor stores anything, so the instance holds
     * no state beyond the fixed log tag.
     */
    public DXSchoolOpenUrlEvent(Context context) {
    }

    public DXSchoolOpenUrlEvent() {
    }

    @Override
    public void handleEvent(DXEvent expressionEvent, Object[] data, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", this, expressionEvent, data, context);
            return;
        }
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggSchoolOpenUrl");

        // A null or empty argument array ends the event silently; shorter arrays still enter the
        // try block, and any index or null failure there is handled by the catch.
        if (data == null || data.length == 0) {
            return;
        }

        MilavanLog.d(TAG, "#ggSchoolOpenUrl data=" + Arrays.toString(data));
        try {
            // The arguments are read by position: [0] is the URL, [1] the auth flag, [2] and [3]
            // the two keys passed to click tracking, and the optional [4] is the card data.
            String openUrl = data[0].toString();
            String isAuth = data[1].toString();
            Object SPM_A = data[2];
            Object SPM_C = data[3];
            // Authorization is checked first. When the card data is not authorized and the context
            // is an Activity, binding starts and this tap opens no URL, whatever the flag says. A
            // non-Activity context falls through to the flag and URL checks.
            if (!MtopAuthHelper.isAuthorizedByBizData(context.getData()) && context.getContext() instanceof Activity) {
                AuthorizationCenter.getInstance().bindTaobao((Activity) context.getContext(), new CNAuthorizeCallback() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(Map map) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("93e51c7a", this, map);
                            return;
                        }
                        // Success is only broadcast on the event bus; the original tap is not
                        // replayed.
                        EventBus.getDefault().post(new AuthSuccessEvent());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("efca37e9", this, new Integer(code), msg);
                            return;
                        }
                        // Failure is only logged; nothing is shown to the user from here.
                        MilavanLog.e(TAG, "DXSchoolOpenUrlEvent TAOBAO AUTH FAILED code=" + code + ";msg=" + msg);
                    }
                });
            } else {
                //判断是否是学生认证
                if ("0".equals(isAuth)) {
                    //显示弹框
                    showAuthDialog(context.getContext());
                } else if (!TextUtils.isEmpty(openUrl)) {
                    //打开链接
                    if (data.length >= 5) {
                        //有ut埋点参数
                        Object bizData = data[4];
                        // With a fifth argument, its string form goes into both trackers as the
                        // "data" property. When it is all digits, it is also used as the card
                        // index for ad reporting; for example, "3" reports the ad args of list
                        // item 3.
                        HashMap<String, String> param = new HashMap<>();
                        param.put("data", bizData.toString());
                        StatisticsTracker.ctrlClick(SPM_A.toString(), SPM_C.toString(), param);
                        SpmTracker.trackSpm(SPM_A.toString(), SPM_C.toString(), param);

                        //上报广告数据：数字为卡片角标
                        if (TextUtils.isDigitsOnly(bizData.toString())) {
                            // reportAdUtArgs catches its own errors, so a failed ad report still
                            // lets the routing below run.
                            reportAdUtArgs(context, Integer.parseInt(bizData.toString()));
                        }

                    } else {
                        // Without card data, the property-free tracker variants are used.
                        StatisticsTracker.ctrlClickOn(SPM_A.toString(), SPM_C.toString());
                        SpmTracker.updateSpm(SPM_A.toString(), SPM_C.toString());
                    }

                    // Routing comes after tracking in both branches, so an exception while
                    // tracking also stops navigation.
                    Router.from(context.getContext()).toUri(openUrl);
                    // A second tracking key containing "setting" sets the static flag on
                    // SchoolTabFragment that allows a refresh on resume.
                    if (SPM_C.toString().contains("setting")) {
                        //用户点到设置页
                        SchoolTabFragment.canRefreshOnResume = true;
                    }
                }
            }
        } catch (Exception e) {
            // This catch covers every step above, including missing entries and bad number
            // parsing; the debug-only toast is the only visible sign.
            MilavanLog.e(TAG, "ggSchoolOpenUrl error:" + e.getMessage());
            if (AppUtils.isDebug()) {
                ToastUtil.show(context.getContext(), "参数异常");
            }

        }
    }

    /**
     * 打开认证
     *
     * @param context
     */
    private void showAuthDialog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ec1e7a10", this, context);
            return;
        }
        // Only a live FragmentActivity can host the dialog. A null context, any other Context
        // type, or a finishing or destroyed activity shows nothing.
        if (context == null) {
            return;
        }

        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The popup switch chooses between two dialogs. One is built with the builder, and its
            // button, close and show are each tracked. The other is the older SchoolAuthDialog,
            // shown here without tracking and dismissible by touching outside.
            if (PopupUiSwitch.isNewDialogEnabled()) {
                TextDialogBuilder builder = new TextDialogBuilder(context);
                builder.withTitle(context.getString(R.string.school_auth_title))
                        .withContent(context.getString(R.string.school_auth_subTitle))
                        .setTipRes(R.drawable.school_auth_icon)
                        .setShowClose(true)
                        .setMainButton(context.getString(R.string.school_auth_button_text), new DialogButtonClickListener() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void click() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof IpChange)) {
                                    ipChange.ipc$dispatch("8acd460f", this);
                                    return;
                                }
                                // The button opens the campus-auth page. The production address is
                                // used only when the app stage is ONLINE; every other stage gets
                                // the pre-release page.
                                StatisticsTracker.ctrlClickOn("Page_CNSchool", "auth_dialog_click");
                                Stage stage = MilavanApplication.getInstance().getStage();
                                if (Stage.ONLINE == stage) {
                                    Router.from(context).toUri("https://page.logistics.example/mcn/campus-auth/index.html");
                                } else {
                                    Router.from(context).toUri("https://page-pre.logistics.example/mcn/campus-auth/index.html#/");
                                }
                            }
                        }).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void close() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("e32ba67f", this);
                            return;
                        }
                        StatisticsTracker.ctrlClickOn("Page_CNSchool", "auth_dialog_cancel");
                    }
                });

                // The built dialog is cast to GuoguoCommonDialog, and its show event is tracked
                // after it is displayed.
                GuoguoCommonDialog dialog = (GuoguoCommonDialog) builder.buildDialog();
                dialog.show();
                StatisticsTracker.ctrlClickEventPlain("Page_CNSchool", "auth_dialog_show");
            } else {
                SchoolAuthDialog authDialog = new SchoolAuthDialog(activity);
                authDialog.setCanceledOnTouchOutside(true);
                authDialog.show();
            }
        }
    }

    /**
     * Looks up the card at index pos in bizData's "items" list, or in "headerMainFunction" only
     * when items is absent. It reports the card's adUtArgs, or utLdArgs when adUtArgs is empty.
     * For example, pos 2 with a three-item list reports items[2], while pos 3 is out of range and
     * reports nothing.
     */
    private void reportAdUtArgs(DXRuntimeContext context, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c71e584a", this, context, new Integer(pos));
            return;
        }
        JSONArray itemList = null;
        try {
            if (context.getData() != null && context.getData().getJSONObject("bizData") != null) {
                if (context.getData().getJSONObject("bizData").getJSONArray("items") != null) {
                    itemList = context.getData().getJSONObject("bizData").getJSONArray("items");
                } else if (context.getData().getJSONObject("bizData").getJSONArray("headerMainFunction") != null) {
                    itemList = context.getData().getJSONObject("bizData").getJSONArray("headerMainFunction");
                }

                // The size check keeps an index past the end of the list from throwing. A card
                // entry that is not an object, or one with neither args field, reports nothing.
                if (itemList != null && itemList.size() > pos && itemList.getJSONObject(pos) != null) {
                    String adUtArgs = itemList.getJSONObject(pos).getString("adUtArgs");
                    if (TextUtils.isEmpty(adUtArgs)) {
                        adUtArgs = itemList.getJSONObject(pos).getString("utLdArgs");
                    }

                    if (!TextUtils.isEmpty(adUtArgs)) {
                        AdEngine.getInstance().reportAdsClick(adUtArgs);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are contained here rather than passed to handleEvent, so the caller still
            // routes to the URL.
            MilavanLog.e(TAG, "adReport error:" + e.getMessage());
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "ggSchoolOpenUrl DX事件 adReport异常" + e.getMessage());
            }
        }
    }
}

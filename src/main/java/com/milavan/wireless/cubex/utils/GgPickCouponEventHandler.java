/*
 * Handles a coupon button tap from a DinamicX bottom sheet. args[0] holds the coupon JSON, and
 * args[1] is a "placeKey_index" key that also serves as the tracking control name. A buttonType of
 * 1 claims the coupon through GetStationCouponApi while a progress mask covers the current
 * activity. On success, updateCouponData patches the matching entry in the shared
 * BottomSheetCacheData.cachedData string and refreshes the static CubeXBottomSheet instance. A
 * buttonType of 2 opens the coupon's buttonUrl through the Router.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponse;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponseData;
import com.milavan.wireless.cubex.biz.mtop.entity.GetStationCouponEntity;
import com.milavan.wireless.cubex.mvvm.data.BottomSheetCacheData;
import com.milavan.wireless.cubex.mvvm.view.CubeXBottomSheet;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Arrays;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import com.milavan.wireless.cubex.biz.mtop.api.GetStationCouponApi;
import unnamed.StatisticsTracker;

/**
 *  优惠券
 */
public class GgPickCouponEventHandler extends com.taobao.android.dinamicx.a_2 {

    public static transient volatile IpChange $ipChange;
    public static final long SerialVersionId = 3234072829692633045L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, context}); return;}
        super.prepareBindEventWithArgs(args, context);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, context});return;}
        // Only null or empty args end the event here. context is not checked, and it is used later
        // for routing and toasts.
        if (args == null || args.length == 0) {
            return;
        }
        MilavanLog.d("DXGgPickCouponEventHandler", "#ggPickCoupon data=" + Arrays.toString(args));
        Object couponData = args[0];
        Object args1 = args.length > 1 ? args[1] : null;
        Object args2 = args.length > 2 ? args[2] : null;
        // args[1] is required because it is both the tracking control name and the key that
        // updateCouponData splits.
        if (couponData == null || args1 == null) {
            return;
        }
        // args[0] is parsed from its toString() text, so it may arrive as a JSON string or as a
        // JSON object.
        JSONObject couponObject = JSON.parseObject(couponData.toString());
        if (couponObject == null) {
            return;
        }
        // A missing buttonType reads as 0 and falls to the default branch.
        int buttonType = couponObject.getIntValue("buttonType");
        // The tracking map carries only buttonType as a string, for example "1".
        HashMap<String, String> track = new HashMap<>();
        track.put("buttonType", String.valueOf(buttonType));
        switch (buttonType) {
            case 1:
                requestCoupon(couponObject, args1.toString(), context);
                // Tracking fires as soon as the request is sent, not when it succeeds, so failed
                // claims are counted too.
                StatisticsTracker.ctrlClick("CNCouponBottomSheet", args1.toString(), track);
                break;
            case 2:
                // A type-2 button with an empty or missing buttonUrl does nothing, not even
                // tracking.
                if (!TextUtils.isEmpty(couponObject.getString("buttonUrl"))) {
                    Router.from(context.getContext()).toUri(couponObject.getString("buttonUrl"));
                    StatisticsTracker.ctrlClick("CNCouponBottomSheet", args1.toString(), track);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Masks the current activity, maps the coupon fields into GetStationCouponEntity and sends the
     * request. Each callback below clears the mask before it touches the UI.
     */
    private void requestCoupon(JSONObject couponObject, final String args1, final DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("2d9c3343", new Object[]{this, couponObject, args1, runtimeContext});return;}
        showLoading();
        GetStationCouponEntity entity = couponObject.toJavaObject(GetStationCouponEntity.class);
        GetStationCouponApi.requestCoupon(entity, new IRemoteBaseListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});return;}
                // The mask is cleared before the type check. A response of another type still ends
                // loading but leaves the coupon unchanged with no toast.
                dismissLoadingSafely(GgPickCouponEventHandler.this);
                if (baseOutDo instanceof GetStationCouponResponse) {
                    GetStationCouponResponseData data = ((GetStationCouponResponse) baseOutDo).getData();
                    MilavanLog.d("GetStationCouponApi", "data=" + data.result);
                    // args1 is captured from handleEvent so the result is written back to the same
                    // slot that was tapped.
                    applyCouponResult(GgPickCouponEventHandler.this, args1, data.result);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});return;}
                // Error and system-error responses are handled the same way: log the message,
                // clear the mask, then show the failure toast.
                MilavanLog.e("GetStationCouponApi", mtopResponse.getRetMsg());
                dismissLoadingSafely(GgPickCouponEventHandler.this);
                ToastUtil.show(runtimeContext.getContext(), "领取失败，券已经已抢光喽，下次再来吧~");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});return;}
                MilavanLog.e("GetStationCouponApi", mtopResponse.getRetMsg());
                dismissLoadingSafely(GgPickCouponEventHandler.this);
                ToastUtil.show(runtimeContext.getContext(), "领取失败，券已经已抢光喽，下次再来吧~");
            }
        });
    }

    /**
     * Patches the bottom sheet's cached JSON rather than the DX data, then pushes the whole cache
     * back to the open sheet.
     */
    private void updateCouponData(String args1, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("62a0ce9b", new Object[]{this, args1, data});return;}
        try {
            JSONObject couponData = JSON.parseObject(BottomSheetCacheData.cachedData);
            JSONObject obj = JSON.parseObject(data);
            // A response with no toast text counts as a failed claim and leaves the cache
            // untouched.
            if (TextUtils.isEmpty(obj.getString("toast"))) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "领取失败，券已经已抢光喽，下次再来吧~");
            } else {
                // A key such as "top_2" gives placeKey "top" and pos 2. A key without "_", or with
                // a non-numeric second part, throws and lands in the catch, which shows the
                // failure toast.
                String[] index = args1.split("_");
                String placeKey = index[0];
                int pos = Integer.parseInt(index[1]);
                // When the cache parses to null, nothing is patched and no toast is shown.
                if (couponData != null) {
                    JSONObject topList = couponData.getJSONObject("placeContentMap").getJSONObject(placeKey);
                    // A missing place or an empty content list returns silently, without the
                    // success toast.
                    if (topList == null) {
                        return;
                    }
                    JSONArray array = topList.getJSONArray("contentList");
                    if (array == null || array.isEmpty()) {
                        return;
                    }
                    // pos indexes contentList directly, and only the three button fields are
                    // copied from the response into that entry's data.
                    JSONObject waterMiddlePrice = array.getJSONObject(pos).getJSONObject("data");
                    waterMiddlePrice.put("buttonType", obj.get("buttonType"));
                    waterMiddlePrice.put("buttonText", obj.get("buttonText"));
                    waterMiddlePrice.put("buttonUrl", obj.get("buttonUrl"));
                    // The success toast shows even with no sheet open, but the cache is written
                    // back only when a sheet instance exists.
                    ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), obj.getString("toast"));
                    if (CubeXBottomSheet.mCubeXBottomSheet != null) {
                        BottomSheetCacheData.cachedData = couponData.toString();
                        CubeXBottomSheet.mCubeXBottomSheet.refreshData(couponData.toString());
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e("DXGgPickCouponEventHandler", e.getMessage());
            ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "领取失败，券已经已抢光喽，下次再来吧~");
        }
    }

    /**
     * Runs on the UI thread and masks the current activity only when it is a BaseFragmentActivity
     * that is not finishing; otherwise no mask appears.
     */
    private void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("73936486", new Object[]{this});return;}
        UIThreadUtil.runOnUiThread(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("5c510192", new Object[]{this});return;}
                Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
                if (currentActivity != null && currentActivity instanceof BaseFragmentActivity &&
                        !currentActivity.isFinishing()) {
                    ((BaseFragmentActivity) currentActivity).showProgressMask(true);
                }
            }
        });
    }

    /**
     * The listener callbacks call this static entry with GgPickCouponEventHandler.this; it
     * forwards to dismissLoading.
     */
    public static void dismissLoadingSafely(final GgPickCouponEventHandler ggPickCouponEventHandler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("3cc83bb3", new Object[]{ggPickCouponEventHandler});return;}
        ggPickCouponEventHandler.dismissLoading();
    }

    /**
     * The current activity is looked up again when the runnable runs, so this acts on whichever
     * BaseFragmentActivity is current at that moment.
     */
    private void dismissLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("8c142d9", new Object[]{this});return;}
        UIThreadUtil.runOnUiThread(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("5c510192", new Object[]{this});return;}
                Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
                if (currentActivity != null && currentActivity instanceof BaseFragmentActivity &&
                        !currentActivity.isFinishing()) {
                    ((BaseFragmentActivity) currentActivity).showProgressMask(false);
                }
            }
        });
    }

    /**
     * onSuccess calls this static entry; it forwards the tapped key and the response's result
     * string to updateCouponData.
     */
    public static void applyCouponResult(final GgPickCouponEventHandler ggPickCouponEventHandler, final String args1, final String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("3542d347", new Object[]{ggPickCouponEventHandler, args1, data});return;}
        ggPickCouponEventHandler.updateCouponData(args1, data);
    }

    // 按方法名分发到父类实现
    public static Object ipc$super(GgPickCouponEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/au"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(args, context);
    }
}

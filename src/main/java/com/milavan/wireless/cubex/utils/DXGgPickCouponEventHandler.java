/*
 * Handles a DinamicX tap on a coupon button in a bottom sheet. It parses the coupon JSON from the
 * first event argument and, depending on its buttonType, either claims the coupon through
 * GetStationCouponApi or opens its buttonUrl, logging a click in both cases. A claim shows the
 * current activity's progress mask, and each listener callback hides it again. On success, the
 * returned button fields are written into the matching entry of the shared
 * BottomSheetCacheData.cachedData JSON, which is then pushed to the live CubeXBottomSheet. The
 * second argument, shaped like "place_position", is what ties a tap to that cache entry.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponse;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponseData;
import com.milavan.wireless.cubex.biz.mtop.api.GetStationCouponApi;
import com.milavan.wireless.cubex.biz.mtop.entity.GetStationCouponEntity;
import com.milavan.wireless.cubex.mvvm.data.BottomSheetCacheData;
import com.milavan.wireless.cubex.mvvm.view.CubeXBottomSheet;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.ToastUtil;
import com.facebook.react.bridge.UiThreadUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Arrays;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class DXGgPickCouponEventHandler extends DXAbsEventHandler {

    /**
     * Public event key for this handler; the value is used exactly as given.
     */
    public static final long DX_EVENT_GGPICKCOUPON = 3234072829692633045L;

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, final DXRuntimeContext runtimeContext) {
        // Both the coupon entity and its index are required, so an event with fewer arguments is
        // ignored without any message.
        if (args == null || args.length < 2) return;
        MilavanLog.d("DXGgPickCouponEventHandler", "#ggPickCoupon data=" + Arrays.toString(args));
        Object couponEntity = args[0];
        Object typeIndex = args[1];
        Object unused = args.length > 2 ? args[2] : null;
        if (couponEntity == null || typeIndex == null) return;
        // The entity is read through toString, so it may arrive either as a JSON object or as a
        // JSON string; a null parse result ends handling.
        JSONObject couponEntityJSON = JSON.parseObject(couponEntity.toString());
        if (couponEntityJSON == null) return;
        // getIntValue yields 0 when the key is missing, so such an entity matches no case below
        // and the tap does nothing.
        int buttonType = couponEntityJSON.getIntValue("buttonType");
        HashMap<String, String> params = new HashMap<>();
        params.put("buttonType", String.valueOf(buttonType));
        switch (buttonType) {
            case 1:
                // The claim runs asynchronously, so this click is logged right away, before any
                // result arrives.
                pickCoupon(couponEntityJSON, typeIndex.toString(), runtimeContext);
                MilavanStatistics.ctrlClick("CNCouponBottomSheet", typeIndex.toString(), params);
                break;
            case 2:
                // Only when a URL is present does navigation happen and the click get logged; an
                // empty URL makes the tap a no-op.
                if (!TextUtils.isEmpty(couponEntityJSON.getString("buttonUrl"))) {
                    Router.from(runtimeContext.getContext()).toUri(couponEntityJSON.getString("buttonUrl"));
                    MilavanStatistics.ctrlClick("CNCouponBottomSheet", typeIndex.toString(), params);
                }
                break;
        }
    }

    /**
     * Maps the coupon JSON onto GetStationCouponEntity by field name and sends it as the request.
     * The mask is shown first, and every listener path dismisses it so it is not left on screen.
     */
    private void pickCoupon(JSONObject jsonArgs, String index, final DXRuntimeContext runtimeContext) {
        showLoading();
        GetStationCouponEntity couponEntity = jsonArgs.toJavaObject(GetStationCouponEntity.class);
        GetStationCouponApi.requestCoupon(couponEntity, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestCode, MtopResponse response, BaseOutDo baseOutDo, Object originalObj) {
                dismissLoadingFor(DXGgPickCouponEventHandler.this);
                // Only a body of type GetStationCouponResponse updates the sheet; any other body
                // just dismisses the mask and leaves the sheet unchanged.
                if (baseOutDo instanceof GetStationCouponResponse) {
                    GetStationCouponResponse getStationCouponResponse = (GetStationCouponResponse) baseOutDo;
                    GetStationCouponResponseData data = getStationCouponResponse.getData();
                    MilavanLog.d("GetStationCouponApi", "data=" + data.result);
                    // The original "place_position" index is passed through unchanged so the
                    // result can be matched back to the tapped coupon.
                    applyCouponResultFor(DXGgPickCouponEventHandler.this, index, data.result);

                }
            }

            @Override
            public void onError(int requestCode, MtopResponse response, Object originalObj) {
                // Error and system error are handled identically: log the message, hide the mask
                // and show the same failure toast.
                MilavanLog.e("GetStationCouponApi", response.getRetMsg());
                dismissLoadingFor(DXGgPickCouponEventHandler.this);
                ToastUtil.show(runtimeContext.getContext(), "领取失败，券已经已抢光喽，下次再来吧~");
            }

            @Override
            public void onSystemError(int requestCode, MtopResponse response, Object originalObj) {
                MilavanLog.e("GetStationCouponApi", response.getRetMsg());
                dismissLoadingFor(DXGgPickCouponEventHandler.this);
                ToastUtil.show(runtimeContext.getContext(), "领取失败，券已经已抢光喽，下次再来吧~");
            }
        });

    }

    /**
     * Static bridge that lets the anonymous listener call the private applyCouponResult on this
     * handler.
     */
    public static void applyCouponResultFor(DXGgPickCouponEventHandler dxGgPickCouponEventHandler, String index, String result) {
        dxGgPickCouponEventHandler.applyCouponResult(index, result);
    }

    /**
     * The result is a JSON string carrying toast, buttonType, buttonText and buttonUrl, and an
     * empty toast counts as a failure. For example, index "shop_2" updates
     * placeContentMap.shop.contentList[2].data. Any exception, such as an index with no
     * underscore, a non-numeric position or a position out of range, is caught and shows the
     * failure toast.
     */
    private void applyCouponResult(String index, String result) {
        try {
            // cacheData is a fresh parse of the shared string, so edits below stay private until
            // they are written back.
            JSONObject cacheData = JSON.parseObject(BottomSheetCacheData.cachedData);
            JSONObject resultData = JSON.parseObject(result);
            String toast = resultData.getString("toast");
            if (TextUtils.isEmpty(toast)) {
                ToastUtil.show(MilavanApplication.getInstance(), "领取失败，券已经已抢光喽，下次再来吧~");
                return;
            }

            // The text before the first underscore names the place and the text after it is the
            // list position; for "shop_2" these are "shop" and 2.
            String placeName = index.split("_")[0];
            int couponIndex = Integer.parseInt(index.split("_")[1]);

            JSONObject entity;
            if (cacheData != null) {
                entity = cacheData.getJSONObject("placeContentMap").getJSONObject(placeName);
                if (entity != null) {
                    JSONArray entityDataList = entity.getJSONArray("contentList");
                    if (entityDataList != null && !entityDataList.isEmpty()) {
                        JSONObject couponEntity = entityDataList.getJSONObject(couponIndex).getJSONObject("data");
                        // Overwriting the button fields makes the re-rendered sheet show the new
                        // state; if buttonType comes back as 2, for instance, the next tap opens
                        // buttonUrl instead of claiming again.
                        couponEntity.put("buttonType", resultData.get("buttonType"));
                        couponEntity.put("buttonText", resultData.get("buttonText"));
                        couponEntity.put("buttonUrl", resultData.get("buttonUrl"));
                        // The success toast appears once the entry is found, even when no sheet
                        // instance is open.
                        ToastUtil.show(MilavanApplication.getInstance(), resultData.getString("toast"));
                        // The shared cache is updated only while a sheet instance exists;
                        // otherwise the edited copy is discarded.
                        if (CubeXBottomSheet.mCubeXBottomSheet != null) {
                            BottomSheetCacheData.cachedData = cacheData.toString();
                            CubeXBottomSheet.mCubeXBottomSheet.refreshData(cacheData.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e("DXGgPickCouponEventHandler", e.getMessage());
            ToastUtil.show(MilavanApplication.getInstance(), "领取失败，券已经已抢光喽，下次再来吧~");
        }
    }

    /**
     * Posts to the UI thread and looks up the current activity only when the task runs; the mask
     * is shown only on a BaseFragmentActivity that is not finishing.
     */
    private void showLoading() {
        UiThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //在主线程里调用
                Activity currentActivity = GuoguoActivityManager.getInstance().getCurrentActivity();
                if (currentActivity != null && currentActivity instanceof BaseFragmentActivity) {
                    if (!currentActivity.isFinishing()) {
                        ((BaseFragmentActivity) currentActivity).showProgressMask(true);
                    }
                }
            }
        });
    }

    /**
     * Static bridge used by the listener to reach the private dismissLoading.
     */
    public static void dismissLoadingFor(DXGgPickCouponEventHandler dxGgPickCouponEventHandler) {
        dxGgPickCouponEventHandler.dismissLoading();
    }

    /**
     * Because the activity is looked up again here, if the user has moved on, the mask is hidden
     * on whichever activity is current at that point.
     */
    private void dismissLoading() {
        UiThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //在主线程里调用
                Activity currentActivity = GuoguoActivityManager.getInstance().getCurrentActivity();
                if (currentActivity != null && currentActivity instanceof BaseFragmentActivity) {
                    if (!currentActivity.isFinishing()) {
                        ((BaseFragmentActivity) currentActivity).showProgressMask(false);
                    }
                }
            }
        });
    }
}

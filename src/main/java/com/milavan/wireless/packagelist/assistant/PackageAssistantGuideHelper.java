/*
 * Shows a guide view in an application-level floating window, using either an entity passed in or
 * the first matching ad-engine record for pit 1607. Both show methods stop without a context or
 * while the view reports it is showing, then share displayGuide. displayGuide builds the view,
 * window params and drag listener once and reuses them on later calls. The source string given at
 * construction decides which cached record qualifies and which bottom corner anchors the window.
 * destroy detaches the view from the window manager.
 */
package com.milavan.wireless.packagelist.assistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;

import java.util.List;

import unnamed.DragTouchListener;

public class PackageAssistantGuideHelper {

    public final static String TAG = "PackageAssistantGuideHelper";

    /**
     * Read once at class load; only used to derive the window's vertical offset.
     */
    public static final int screenHeight = ServiceLocator.instance.getDevice2().getHeightPixel();

    public static final int DEFAULT_X_OFFSET = 0;

    /**
     * Stays null with the no-argument constructor, so both show methods then return at once.
     */
    private Context context;

    /**
     * Compared with "logistic_detail" for gravity and with each record's bizType when loading from
     * cache.
     */
    private String mSource;

    private WindowManager mWindowManager;

    /**
     * The same instance is handed to the DragTouchListener, so the window and the listener share
     * it.
     */
    private WindowManager.LayoutParams mWmParams;

    private PackageAssistantGuideView guideView;

    /**
     * Kept so a listener set before the first display is still applied to the view created later.
     */
    private TapEventListener tapEventListener;

    public PackageAssistantGuideHelper() {
    }

    public PackageAssistantGuideHelper(Context context, String source) {
        this.context = context;
        this.mSource = source;
    }

    public void showGuide(AuthAssistantEntity entity) {
        if (entity == null) return;
        if (context == null) return;
        if (guideView != null && guideView.isShowing()) return;
        displayGuide(entity);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showGuideFromCache() {
        if (context == null) return;
        if (guideView != null && guideView.isShowing()) return;
        AuthAssistantEntity entity = loadGuideEntity();
        if (entity == null) return;
        displayGuide(entity);
    }

    private void displayGuide(AuthAssistantEntity entity) {
        // View, params and listener are created only on the first display; later calls skip
        // straight to show.
        if (guideView == null) {
            guideView = new PackageAssistantGuideView(context);
            if (mWindowManager == null) mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            mWmParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,//窗口的宽度
                    WindowManager.LayoutParams.WRAP_CONTENT,//窗口的高度
                    WindowManager.LayoutParams.TYPE_APPLICATION,//窗口的类型，应用级别
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,//不需要获取焦点,窗口外的触摸事件交给后面的窗口
                    PixelFormat.TRANSLUCENT//窗口支持透明
            );
            // Anchors to the bottom-left corner for "logistic_detail", to the bottom-right corner
            // for every other source, including null.
            if (TextUtils.equals(mSource, "logistic_detail")) {
                mWmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            } else {
                mWmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            }
            // With bottom gravity y counts upward, so a 2400-pixel screen gives y = 1200 and the
            // window's bottom edge sits at mid-height.
            mWmParams.y = screenHeight / 2;//距底部的y轴偏移
            mWmParams.x = DEFAULT_X_OFFSET;//距左右边缘的x轴偏移
            mWindowManager.addView(guideView, mWmParams);//将浮层添加到窗口上

            DragTouchListener tl = new DragTouchListener(context, guideView, mWindowManager, mWmParams);
            guideView.setDragTouchListener(tl);
            if (tapEventListener != null) guideView.setTapEventListener(tapEventListener);
        }
        // Runs on every call, so a reused view is refreshed with the new entity.
        guideView.show(mSource, entity);
    }

    private AuthAssistantEntity loadGuideEntity() {
        AuthAssistantEntity entity = null;
        List<AuthAssistantEntity> list = AdEngine.getInstance().queryAdsInfoByPitIdAs(1607L, AuthAssistantEntity.class);
        if (list == null || list.isEmpty()) return null;
        // Only the first non-null matching record is kept; if its guideEntryUrl is empty the
        // method returns null rather than trying later records.
        for (AuthAssistantEntity tempEntity : list) {
            if (tempEntity != null && checkBizType(tempEntity.bizType)) {
                entity = tempEntity;
                break;
            }
        }
        if (entity == null || TextUtils.isEmpty(entity.guideEntryUrl)) return null;
        return entity;
    }

    private boolean checkBizType(String bizType) {
        // Null or empty bizType never matches, whatever the source.
        if (TextUtils.isEmpty(bizType)) return false;

        //search_all 同时适用于主搜索和包裹导入
        if (TextUtils.equals(bizType, "search_all")) {
            // For example mSource "package_import" returns true, while "logistic_detail" returns
            // false.
            return TextUtils.equals(mSource, "main_search")
                    || TextUtils.equals(mSource, "package_import");
        }

        // Any other type needs an exact match, so a null mSource matches nothing.
        return TextUtils.equals(bizType, mSource);
    }

    public void setVisible(boolean isVisible) {
        if (guideView != null) {
            // Does nothing before the first display.
            guideView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showDialog() {
        // The record only gates whether the dialog opens; the dialog receives just the context and
        // source.
        AuthAssistantEntity entity = loadGuideEntity();
        if (entity == null) return;
        PackageAssistantDialog.Companion.showDialogWithSource(context, mSource);
    }

    public void destroy() {
        // Skips the removal when the view was never created or is no longer attached; any failure
        // during removal is logged and not rethrown.
        if (mWindowManager != null && guideView != null && guideView.isAttachedToWindow()) {
            try {
                mWindowManager.removeViewImmediate(guideView);
            } catch (Exception e) {
                MilavanLog.e(TAG, e.getMessage());
            }
        }
    }

    public void setTapEventListener(TapEventListener tapEventListener) {
        this.tapEventListener = tapEventListener;
        // Pushed to an existing view at once; otherwise applied when displayGuide creates it.
        if (guideView != null) guideView.setTapEventListener(tapEventListener);
    }

    public interface TapEventListener {
        void onClick();
    }
}

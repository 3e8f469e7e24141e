/*
 * Shows a small floating button over the current activity that links back to the app a deep link
 * points at. setData takes the link's scheme and looks up an icon URL for it in a JSON map. The
 * map comes from remote config or, when that is empty, from a local file. setData also wires a
 * click handler that opens the link. show builds fresh window parameters and adds or updates the
 * view near the bottom of the screen, and destroyFloatingView removes it. Whether show adds or
 * updates depends on mAddedToWindow together with the view's window token.
 */
package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.orange.OrangeConfig;

public class BackUrlFloatingView {
    private LinearLayout linkLayout;//图片和深链
    private View floatingView;//浮窗
    private WindowManager mWindowManager;//添加浮窗的管理类
    private Context mContext;
    private WindowManager.LayoutParams mWmParams;
    /**
     * Set at the end of every show call, and cleared only when destroyFloatingView actually
     * removes the view.
     */
    private boolean mAddedToWindow;//记录浮窗是否已添加
    private ImageView appIconView;

    /**
     * Local fallback file, read only when the remote config value is empty.
     */
    private static final String deepLinkSourceFile = "deep_link_source.json";

    public BackUrlFloatingView(Context context) {
        this.mContext = context;
        // Inflated without a parent, so the root view's size and position come from the window
        // parameters set in show.
        floatingView = LayoutInflater.from(mContext).inflate(R.layout.backurl_floating_view, null);
        appIconView = floatingView.findViewById(R.id.back_url_app_icon);
        linkLayout = (LinearLayout) floatingView.findViewById(R.id.back_url_layout);
    }

    public void setData(final String backUrl) {
        try {
            final String key = backUrl.substring(0, backUrl.indexOf(":"));
            String defaultConfig = OrangeConfig.getInstance().getConfig("security", "deeplink_source_map", "");

            String deepLinkSourceJSONContent = defaultConfig;
            if (TextUtils.isEmpty(deepLinkSourceJSONContent)) {
                deepLinkSourceJSONContent = JsonSaveUtil.getJsonFromFile(deepLinkSourceFile);
            }

            // Expects JSON shaped like {"abc":{"iconUrl":"..."}}. A scheme with no entry throws
            // here, before the click listener below is attached.
            String iconurl = JSON.parseObject(deepLinkSourceJSONContent).getJSONObject(key).getString("iconUrl");
            linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(backUrl.trim()));
                    try {
                        // Resolves the link to one default-category activity and pins the intent
                        // to it explicitly. If nothing resolves, the click does nothing, and
                        // exceptions from starting the activity are swallowed.
                        ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveInfo != null) {
                            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            if (!android.text.TextUtils.isEmpty(iconurl)) {
                ImageLoaderSupport.getInstance().loadImage(iconurl, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {
                        // The image is applied through the UI thread utility because the loader
                        // callback may not arrive on the main thread.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appIconView.setVisibility(View.VISIBLE);
                                appIconView.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        appIconView.setVisibility(View.GONE);
                    }
                });
            } else {
                appIconView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 显示浮窗
     */
    public void show() {
        // Recreates the WindowManager and layout params on every call, so the x and y set next
        // land on fresh params.
        addViewToWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mWmParams.x = 0;
        // Puts the top edge 254 dp above the screen bottom, clamped at 0. E.g. with 254 dp
        // converting to 762 px on a 1920 px screen, y is 1158; any shorter screen gives 0.
        mWmParams.y = calcYOffset(dm.heightPixels);
        // Window calls happen only while the context is an Activity that is not finishing;
        // otherwise show only sets the flag.
        if (currentActivityIsAlive()) {
            // Adds only when the view was never added and is not attached; otherwise it re-lays
            // out the existing view with the new params.
            if (!mAddedToWindow && floatingView.getWindowToken() == null) {
                mWindowManager.addView(floatingView, mWmParams);
            } else {
                mWindowManager.updateViewLayout(floatingView, mWmParams);
            }
        }

        mAddedToWindow = true;
    }

    private boolean currentActivityIsAlive() {
        // A non-Activity context counts as not alive, so the view is never attached through it.
        if (!(mContext instanceof Activity)) {
            return false;
        }

        if (((Activity) mContext).isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * 计算偏移y值
     *
     * @param screenHeight 屏幕高度
     * @return 偏移值
     */
    private int calcYOffset(int screenHeight) {
        return Math.max(screenHeight - DensityUtil.dip2px(mContext, 254), 0);
    }

    /**
     * 初始化浮窗的窗口管理类和布局参数
     */
    private void addViewToWindow() {
        mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        // TYPE_APPLICATION ties the window to the activity, and FLAG_NOT_FOCUSABLE leaves key
        // input with the activity beneath.
        mWmParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,//应用级窗口
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,//获取不到焦点
                PixelFormat.TRANSLUCENT);
        // START and TOP make x and y offsets from the top-left corner, which calcYOffset relies
        // on.
        mWmParams.gravity = Gravity.START | Gravity.TOP;
    }

    /**
     * 销毁浮窗
     */
    public void destroyFloatingView() {
        // Removes only while the view is attached. Calls made before show, or repeated calls, do
        // nothing.
        if (mWindowManager != null && floatingView != null && floatingView.getWindowToken() != null) {
            mWindowManager.removeViewImmediate(floatingView);
            mAddedToWindow = false;
        }
    }
}

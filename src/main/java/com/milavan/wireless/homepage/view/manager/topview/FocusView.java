/*
 * Shows a rounded-corner, center-cropped image through Fresco's SimpleDraweeView and handles its
 * own clicks. Attaching, detaching and clicking each log an ad event through reportAdEvent, using
 * codes 0, 1 and 2, under TopVIewDXManager.TAG. Detaching also clears anything still queued on the
 * view's Handler. Two static helpers open a URL: one resolves a native-schema URL to a single
 * activity and starts it, the other passes a non-empty URL to Router.
 */
package com.milavan.wireless.homepage.view.manager.topview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.URLUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 顶部焦点图组件
 */

public class FocusView extends SimpleDraweeView implements View.OnClickListener {
    private static final String TAG = "FocusView";
    /**
     * Created on the thread that builds the view, so posted work runs on that thread's Looper; it
     * is cleared on detach so nothing queued runs after the view leaves its window.
     */
    private Handler uiHandler = new Handler();


    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setOnClickListener(this);
    }


    private void initView() {
        final GenericDraweeHierarchy gdh = getHierarchy();
        // Without a hierarchy the view keeps Fresco's default styling: no rounding, fade or crop
        // is applied.
        if (null == gdh) {
            return;
        }
        RoundingParams roundingParams = new RoundingParams();
        // A 12dp radius, converted to pixels, is applied to all four corners.
        float radius = DroidUtils.convertDipToPixel(getContext(),  12);
        roundingParams.setCornersRadii(radius, radius, radius, radius);
        gdh.setRoundingParams(roundingParams);
        // A fade of zero makes each loaded image appear at once instead of fading in.
        gdh.setFadeDuration(0);
        gdh.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //上报曝光
        reportAdEvent(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        uiHandler.removeCallbacksAndMessages(null);
        //上报离开
        reportAdEvent(1);
    }


    /**
     * Codes in use: 0 on attach (exposure), 1 on detach (leave), 2 on click; the event is only
     * written to the log.
     */
    private void reportAdEvent(int type) {
        MilavanLog.i(TopVIewDXManager.TAG, "adReport:" + type);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        reportAdEvent(2);
    }

    /**
     * 跳转到其他App
     */
    private static boolean jumpOtherApp(Context context, String customUrl) {
        boolean result = false;
        // Only URLs that match the native schema are tried; any other URL returns false and starts
        // nothing.
        if (URLUtils.matchNativeSchema(customUrl)) {
            Intent it = new Intent();
            it.setData(Uri.parse(customUrl.trim()));
            try {
                // MATCH_DEFAULT_ONLY limits resolution to activities that accept CATEGORY_DEFAULT;
                // a null result means nothing can handle the URI, and false is returned.
                ResolveInfo r = context.getPackageManager().resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY);
                if (r != null) {
                    // An explicit component starts the resolved activity directly, with no
                    // chooser.
                    it.setComponent(new ComponentName(r.activityInfo.packageName,
                            r.activityInfo.name));
                    context.startActivity(it);
                    result = true;
                }
            } catch (Exception e) {
                // A failure from resolving or starting is logged, and result stays false because
                // it is set only after startActivity returns.
                MilavanLog.e(TAG, "jumpOtherApp error=" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 路由跳转
     */
    private static boolean openRouterUri(Context context, String url) {
        boolean ret = false;
        // A null or empty URL returns false without calling Router.
        if (!TextUtils.isEmpty(url)) {
            ret = Router.from(context).toUri(url);
        }
        return ret;
    }

}

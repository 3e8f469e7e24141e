/*
 * Helpers for the login guide screen: one fetches an ad for a fixed pit and paints its image as
 * the background of a view, the other reorders the two login buttons for listed install channels.
 * The ad path runs from the ad engine callback to the image loader callback and then onto the UI
 * thread, checking the activity at each hop. The channel list comes from remote config, falling
 * back to a built-in JSON array of ids.
 */
package com.milavan.wireless.login.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.channel.CNChannelManager;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.login.entity.UserGuideAdEntity;
import com.milavan.wireless.utils.BitmapUtils;
import com.taobao.orange.OrangeConfig;

import java.util.List;

public class CommonLoginHelper {

    public static boolean customLoginEntranceEnabled = false;
    /**
     * Whether the user ticked the privacy agreement on the home login view; cleared each time the view is built.
     */
    public static boolean privacyAgreed = false;
    /**
     * JSON array of channel ids, used when remote config has no value for the key and parsed as a
     * list of strings in configLoginEntrance.
     */
    public static final String defaultCustomMadeConfig = "[\"1564365755216\",\"1564365891659\",\"1583230518635\",\"1583230518772\",\"1583230518922\",\"1583230519063\",\"1583230519196\"]";

    /**
     * Requests ads for pit 125 and, if the first result exists and the activity is still alive,
     * loads its imageUrl into the background of backgroundView. Failures of the ad request and of
     * the image load are both ignored, so the view keeps its current background.
     */
    public void loadBackgroundAd(final Activity activity, final TextView backgroundView) {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 125L;
        adRequest.appName = "GUOGUO";
        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<UserGuideAdEntity>() {
            @Override
            public void notifyAdUpdate(List<UserGuideAdEntity> result) {
                // Only the first ad is used; a null or empty list, a null first entry or a
                // finishing activity stops here before any image load.
                if (activity == null || activity.isFinishing() || result == null || result.size() == 0 || result.get(0) == null) {
                    return;
                }
                ImageLoaderSupport.getInstance().loadImage(result.get(0).imageUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {
                        // View changes must happen on the UI thread, so the update is posted with
                        // runOnUiThread; the activity is checked again because it may have
                        // finished while the image loaded.
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (backgroundView != null && activity != null) {
                                        // Building the drawable with the activity's resources
                                        // gives it the screen density of that activity.
                                        backgroundView.setBackground(new BitmapDrawable(activity.getResources(), BitmapUtils.getDensityBitmap(activity, bitmap)));
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
            }

            @Override
            public void onFail(int errorCode, int subErrorCode, String errorMessage) {
            }
        });
    }

    /**
     * Moves the account and Alipay login buttons to child positions 1 and 2 of flRootView when the
     * device's channel id is in the configured list, and otherwise leaves the layout alone. Any
     * exception is logged and the layout keeps whatever state it had reached.
     */
    public void configLoginEntrance(Context context, View parentView, LinearLayout flRootView) {

        String ttidString = CNChannelManager.getTtid(context);
        String customMadeConfig = OrangeConfig.getInstance().getConfig("home", "channel_custom_made_config", defaultCustomMadeConfig);

        if (TextUtils.isEmpty(customMadeConfig)) {
            return;
        }

        try {
            List list = JSON.parseArray(customMadeConfig, String.class);

            boolean customChannel = false;
            for (int i = 0; i < list.size(); i++) {
                // ttidString is the receiver, so a null channel id throws here and is caught
                // below. If the ttid equals the first entry of the list, the loop stops at i = 0.
                if (ttidString.equals(list.get(i))) {
                    // 当前渠道
                    customChannel = true;
                    break;
                }
            }

            // 不是定制渠道
            if (!customChannel) {
                return;
            }

            View alipayLoginBtn = parentView.findViewById(R.id.ali_user_guide_alipay_login_btn);
            View accountLoginBtn = parentView.findViewById(R.id.ali_user_guide_account_login_btn);

            // Both views are removed before being added again, since a view that still has a
            // parent cannot be added. The account button goes in first at index 1, so the Alipay
            // button lands right after it at index 2. flRootView must still hold at least one
            // other child, or the insert at index 1 throws.
            flRootView.removeView(alipayLoginBtn);
            flRootView.removeView(accountLoginBtn);

            // 修改布局层级
            flRootView.addView(accountLoginBtn, 1);
            flRootView.addView(alipayLoginBtn, 2);
        } catch (Exception e) {
            MilavanLog.i("configLoginEntrance", "定制入口出错：" + e.getMessage());
        }
    }

    public void onUserGuideHidden(final Activity activity, final View loginLayout) {

    }
}

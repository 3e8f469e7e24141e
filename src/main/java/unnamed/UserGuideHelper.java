/*
 * Customises the new-user guide screen. configLoginEntrance reorders two login buttons, but only
 * for channels listed in an OrangeConfig JSON array. loadGuideBackground asks AdEngine for the ad
 * at pit 125, loads the first ad's image through ImageLoaderFacade, and sets it as a TextView
 * background on the UI thread. Each method first hands off to $ipChange.ipc$dispatch when that is
 * set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.login.entity.UserGuideAdEntity;
import com.milavan.wireless.utils.BitmapUtils;
import com.taobao.orange.OrangeConfig;

import java.util.List;

/**
 * 关于新用户引导页的类
 */

public class UserGuideHelper {

    public static transient volatile IpChange $ipChange;
    /**
     * JSON array of channel id strings passed as the default to getConfig, so these channels get
     * the reordered buttons when the config supplies no value of its own.
     */
    public static final String DEFAULT_CHANNEL_IDS = "[\"1564365755216\",\"1564365891659\",\"1583230518635\",\"1583230518772\",\"1583230518922\",\"1583230519063\",\"1583230519196\"]";
    public static boolean guideShown;

    /**
     * @param context
     * @param v 包含登录按钮的视图
     * @param ll 包含登录按钮的layout
     *
     * 定制入口的方法
     */
    public void configLoginEntrance(Context context, View v, LinearLayout ll) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("554ebdb5", new Object[]{this, context, v, ll});
            return;
        }
        String currentChannel = ChannelUtils.getChannelId(context);//获取channelId
        String customMadeConfig = OrangeConfig.getInstance().getConfig("home", "channel_custom_made_config", DEFAULT_CHANNEL_IDS);
        // An empty config value leaves the layout as it is.
        if (TextUtils.isEmpty(customMadeConfig)) {
            return;
        }
        try {
            boolean b = false;
            List<String> list = JSON.parseArray(customMadeConfig, String.class);//需要定制化登陆入口的channelId的列表
            for (int i = 0; i < list.size(); i++) {
                // A null currentChannel throws here and, like malformed JSON from parseArray, is
                // caught and logged below before any view is moved.
                if (currentChannel.equals(list.get(i))) {
                    b = true;//当前的Channel在定制化的列表之中
                    break;
                }
            }
            if (!b) {
                return;
            }
            //将账户密码登录button移到支付宝登录button上方
            View aliPayLoginButton = v.findViewById(R.id.ali_user_guide_alipay_login_btn);
            View normalLoginButton = v.findViewById(R.id.ali_user_guide_account_login_btn);
            ll.removeView(aliPayLoginButton);
            ll.removeView(normalLoginButton);
            ll.addView(normalLoginButton, 1);
            ll.addView(aliPayLoginButton, 2);

        } catch (Exception e) {
            MilavanLog.i("configLoginEntrance", "定制入口出错：" + e.getMessage());
        }
    }

    /**
     * The ad result and the image both arrive through listeners, so the activity is checked again
     * at each step before anything is loaded or drawn.
     */
    public void loadGuideBackground(final Activity activity, final TextView tv) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d75e45ca", new Object[]{this, activity, tv});
            return;
        }
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 125L;//广告位的id
        adRequest.appName = "GUOGUO";
        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<UserGuideAdEntity>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<UserGuideAdEntity> list) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5f87642d", new Object[]{this, list});
                    return;
                }
                // The ad answer can arrive after the activity has started finishing; in that case
                // no image is loaded.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Only the first entity is used; a null or empty list, or a null first entry,
                // leaves the background unchanged.
                if (list == null || list.size() == 0 || list.get(0) == null) {
                    return;
                }
                final UserGuideAdEntity adEntity = list.get(0);
                ImageLoaderFacade.getInstance().loadImage(adEntity.imageUrl, new ILoadCallback() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("31620e5", new Object[]{this, bitmap, url});
                            return;
                        }
                        // Checked again because the image load finishes later than the ad answer,
                        // possibly after the activity started finishing.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // Views must be changed on the UI thread, so the background is set through
                        // runOnUiThread rather than directly in this callback.
                        activity.runOnUiThread(new Runnable() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("5c510192", new Object[]{this});
                                } else if (tv == null || activity == null) {
                                    return;
                                } else {
                                    // The bitmap goes through BitmapUtils.getDensityBitmap with
                                    // the activity, is wrapped in a BitmapDrawable built from the
                                    // activity's resources, and replaces tv's existing background.
                                    Drawable drawable = new BitmapDrawable(activity.getResources(), BitmapUtils.getDensityBitmap(activity, bitmap));
                                    tv.setBackground(drawable);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("36700252", new Object[]{this, throwable});
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, int id, String msg) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(code), new Integer(id), msg});
                }
            }
        });
    }

    public void refreshGuide(Activity activity, View rootView) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("48646b54", new Object[]{this, activity, rootView});
        }
    }
}

/*
 * Shows a one-time "wish free" reward on the host activity when a WishFreeRewardEvent arrives over
 * EventBus. Each event swaps in a fresh reward-guide listener on AdsInfoUtils. Only a callback
 * state of 0 or 2 leads to display. The payload is parsed into an AccsRewardContentBean, checked
 * for expiry, offered to the Receiver set via setReceiver, and shown as a toast, image dialog or
 * selection popup according to its cardType. A successful display posts a LuckyDrawEvent and sets
 * rewardShown, which blocks any later display from the same instance. The constructor registers
 * with EventBus, so destroy must be called to unregister and drop the activity and listener.
 */
package com.milavan.wireless.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.bean.reward.AccsRewardContentBean;
import com.milavan.wireless.ads.view.reward.WishFreeRewardImageDialog;
import com.milavan.wireless.ads.view.reward.WishFreeSelectRewardPopup;
import com.milavan.wireless.components.event.WishFreeRewardEvent;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawEvent;
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawOperationData;
import com.milavan.wireless.packagelist.luckydraw.utils.PackageLuckyDrawUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.StatisticsTracker;

/**
 * 物流专区免单引导接收器
 */
public class LogisticWishFreeRewardReceiver {
    /**
     * When non-null, every method here hands its arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "LogisticWishFreeReward";
    /**
     * The three card types are compared with AccsRewardContentBean.cardType; any other value shows
     * nothing.
     */
    private static final String TOAST_CARD_TYPE = "toast";
    private static final String POPUP_CARD_TYPE = "popup";
    private static final String POPUP_IMG_CARD_TYPE = "popupImg";
    /**
     * Module name looked up among the operation entries in isEnable.
     */
    private static final String WISH_FREE_MODULE = "wishFreeAppPull";
    /**
     * Cleared by destroy, and showReward treats null as "nothing to show on".
     */
    private Activity context;
    /**
     * Set only after something is actually displayed and never reset here, so each instance shows
     * at most one reward.
     */
    public boolean rewardShown = false;
    /**
     * Must be set before a reward arrives, since parseRewardBean rejects every payload while it is
     * null.
     */
    private Receiver rewardReceiver;
    /**
     * The listener currently registered with AdsInfoUtils, kept so it can be removed when a newer
     * event arrives or on destroy.
     */
    private Function1<Integer, Unit> timeoutCallback;

    /**
     * Registers with EventBus right away, so the instance receives events from construction until
     * destroy.
     */
    public LogisticWishFreeRewardReceiver(Activity activity) {
        context = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters first so no event can arrive while the fields are being cleared, then removes
     * the pending listener so it cannot call back into a destroyed receiver.
     */
    public void destroy() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.context = null;
        this.rewardReceiver = null;
        AdsInfoUtils.INSTANCE.removeRewardGuideStateListener(this.timeoutCallback);
    }

    /**
     * Called by EventBus on the main thread for each WishFreeRewardEvent, including a sticky one
     * posted before registration.
     */
    public void onEventMainThread(final WishFreeRewardEvent event) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("99d95ed", new Object[]{this, event});
        } else if (event == null) {
        } else {
            // Removing the sticky event keeps it from being delivered again to this or a later
            // receiver.
            EventBus.getDefault().removeStickyEvent(event);
            // Dropping the previous listener first means only the newest event can lead to a
            // display.
            AdsInfoUtils.INSTANCE.removeRewardGuideStateListener(this.timeoutCallback);
            this.timeoutCallback = new Function1<Integer, Unit>() {
                public static transient volatile IpChange $ipChange;

                public Unit handleResult(Integer num) {
                    if ($ipChange != null) {
                        return (Unit) $ipChange.ipc$dispatch("de55e906", new Object[]{this, num});
                    }
                    // States 0 and 2 dispatch the captured event's module and data; any other
                    // state, such as 1, is ignored.
                    if (num.intValue() == 0 || num.intValue() == 2) {
                        LogisticWishFreeRewardReceiver.dispatchReward(LogisticWishFreeRewardReceiver.this, event.module, event.data);
                    }
                    return null;
                }

                @Override
                public Unit invoke(Integer num) {
                    if ($ipChange != null) {
                        return (Unit) $ipChange.ipc$dispatch("c9923577", new Object[]{this, num});
                    }
                    return handleResult(num);
                }
            };
            // The listener is registered together with 5000L; until AdsInfoUtils calls it back,
            // nothing is shown.
            AdsInfoUtils.INSTANCE.addRewardGuideStateListener(this.timeoutCallback, 5000L);
        }
    }

    /**
     * Returns null for empty JSON, a failed parse, an expired accsPushExpireTime, a missing
     * receiver or a receiver that returns false. Otherwise it returns the bean, so the Receiver
     * acts as a final veto.
     */
    private AccsRewardContentBean parseRewardBean(JSONObject jSONObject) {
        if ($ipChange != null) {
            return (AccsRewardContentBean) $ipChange.ipc$dispatch("eed2c4f5", new Object[]{this, jSONObject});
        }
        if (jSONObject == null || jSONObject.isEmpty()) {
            return null;
        }
        AccsRewardContentBean fromJson = AccsRewardContentBean.fromJson(jSONObject);
        if (fromJson == null) {
            return null;
        }
        if (!PackageLuckyDrawUtils.INSTANCE.isNotExpiredByTimestamp(fromJson.accsPushExpireTime)) {
            return null;
        }
        Receiver receiver = this.rewardReceiver;
        if (receiver == null || !receiver.onReceive(fromJson)) {
            return null;
        }
        return fromJson;
    }

    /**
     * Every guard returns quietly. Once rewardShown is true, later events are parsed no further.
     */
    private void showReward(String module, JSONObject data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("68a262bc", new Object[]{this, module, data});
            return;
        }
        if (data == null || data.isEmpty() || rewardShown) {
            return;
        }
        Activity activity = this.context;
        // Both isFinishing and isDestroyed are checked so no dialog is attached to an activity
        // that is going away.
        if (activity == null || activity.isFinishing() || this.context.isDestroyed() || !isEnable()) {
            return;
        }
        AccsRewardContentBean bean = parseRewardBean(data);
        if (bean == null) {
            return;
        }
        String cardType = bean.cardType;
        if (TextUtils.equals(TOAST_CARD_TYPE, cardType)) {
            // The toast needs both keys read straight from the raw JSON. If either is empty,
            // nothing is shown and rewardShown stays false.
            if (!TextUtils.isEmpty(data.getString("toastIconImg")) && !TextUtils.isEmpty(data.getString("toastDesc"))) {
                // Uses the application context so the toast does not depend on the activity. The
                // duration 1 equals Toast.LENGTH_LONG.
                showToast(ServiceLocator.INSTANCE.getEnv().getApplication(), module, data, 1);
                rewardShown = true;
            }
        } else if (TextUtils.equals(POPUP_IMG_CARD_TYPE, cardType)) {
            WishFreeRewardImageDialog dialog = new WishFreeRewardImageDialog();
            Activity currentActivity = this.context;
            // The image dialog is only attempted on a FragmentActivity; on a plain Activity
            // nothing is shown.
            if (currentActivity instanceof FragmentActivity) {
                dialog.showDialog(currentActivity, bean);
                rewardShown = true;
            }
        } else if (TextUtils.equals(POPUP_CARD_TYPE, cardType)) {
            WishFreeSelectRewardPopup popup = WishFreeSelectRewardPopup.newInstance(bean);
            Activity currentActivity = this.context;
            if (currentActivity instanceof FragmentActivity) {
                popup.showDialog(((FragmentActivity) currentActivity).getSupportFragmentManager());
                rewardShown = true;
            }
        }
        // rewardShown was false on entry, so true here means a card was shown in this very call.
        if (rewardShown) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mailNo", bean.mailNo);
            params.put("cpCode", bean.cpCode);
            EventBus.getDefault().post(new LuckyDrawEvent("ShowLuckyDrawDialog", params));
        }
    }

    /**
     * Scans the entries for ad pit 1524 and lets the first one whose module matches decide. An
     * empty or null list, no match, or a null isEnable all yield false.
     */
    private boolean isEnable() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("f2312d58", new Object[]{this})).booleanValue();
        }
        List list = (List) AdEngine.getInstance().queryAdsInfoByPitIdAs(1524L, LuckyDrawOperationData.class);
        if (list != null && !list.isEmpty()) {
            for (LuckyDrawOperationData luckyDrawOperationData : (List<LuckyDrawOperationData>) list) {
                if (luckyDrawOperationData != null && TextUtils.equals(WISH_FREE_MODULE, luckyDrawOperationData.getModule())) {
                    return Boolean.TRUE.equals(luckyDrawOperationData.isEnable());
                }
            }
        }
        return false;
    }

    /**
     * Must be called before an event is dispatched for any reward to pass parseRewardBean.
     */
    public void setReceiver(Receiver receiver) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("83f376fa", new Object[]{this, receiver});
        } else {
            this.rewardReceiver = receiver;
        }
    }

    /**
     * Builds a custom-view toast with an icon and a text line taken from the data. It returns
     * without showing anything if the context, data, inflated view, icon URL or description is
     * missing.
     */
    private void showToast(Context context, String module, JSONObject data, int duration) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("7351c1bd", new Object[]{this, context, module, data, new Integer(duration)});
            return;
        }
        if (context == null) {
            return;
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        Toast toast = new Toast(context.getApplicationContext());
        View view = LayoutInflater.from(context).inflate(R.layout.widget_wish_free_reward_toast, null);
        if (view == null) {
            return;
        }
        String iconUrl = data.getString("toastIconImg");
        String desc = data.getString("toastDesc");
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(desc)) {
            return;
        }
        AnyImageView iconView = (AnyImageView) view.findViewById(R.id.wish_free_reward_toast_iv_icon);
        TextView titleView = (TextView) view.findViewById(R.id.wish_free_reward_toast_tv_title);
        ImageLoaderFacade.getInstance().loadImage(iconView, iconUrl);
        titleView.setText(desc);
        toast.setView(view);
        // 17 is Gravity.CENTER, so the toast appears in the middle of the screen.
        toast.setGravity(17, 0, 0);
        toast.setDuration(duration);
        toast.show();
        // The module decides which exposure event is logged; every module other than
        // "cnLcPageAccs" logs the wish-free one.
        if (TextUtils.equals("cnLcPageAccs", module)) {
            StatisticsTracker.trackExposure("Page_CNHome", "saw_puzzle_app_pull_dialog_toast_display");
        } else {
            StatisticsTracker.trackExposure("Page_CNHome", "wish_free_package_toast_display");
        }
    }

    /**
     * Returning false from onReceive rejects the reward, and nothing is shown.
     */
    public interface Receiver {
        boolean onReceive(AccsRewardContentBean accsRewardContentBean);
    }

    /**
     * Static bridge that lets the anonymous listener reach the private showReward.
     */
    public static void dispatchReward(LogisticWishFreeRewardReceiver logisticWishFreeRewardReceiver, String str, JSONObject jSONObject) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("aaa513a3", new Object[]{logisticWishFreeRewardReceiver, str, jSONObject});
        } else {
            logisticWishFreeRewardReceiver.showReward(str, jSONObject);
        }
    }
}

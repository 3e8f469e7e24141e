/*
 * Requests an ad for one fixed placement, inflates a bottom banner layout the first time a
 * non-empty response arrives, fills it from the first returned entity and adds it as a window
 * through the activity's WindowManager. The attached flag gates display: attaching returns early
 * while it is set, and detaching removes the view and clears it. After each attach a delayed
 * runnable removes the banner again. The requested flag, together with shownCount compared against
 * maxShowCount, stops new requests while one is pending or once the limit is reached. Display,
 * click and close are reported through AdEngine, and the host loads the image and handles clicks
 * through the listener.
 */
package com.velrinix.wrieless.advertisement.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisement.ui.entity.BottomRewardEntity;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;
import com.milavan.wireless.R;

import java.util.List;

public class BottomRewardView implements View.OnClickListener {
    private Context mContext;
    private Handler mHandler = new Handler();
    private RelativeLayout rewardLayout;
    private TextView rewardText;
    private Button rewardButton;
    private ImageView closeButton;
    private ImageView rewardImage;
    /**
     * Milliseconds before the posted runnable removes the banner, so 5000 hides it after five
     * seconds.
     */
    private long autoHideDelay = 5000;
    private String url;

    private String bizCode;
    private String adUtArgs;
    private String clickEvent = "reward_click";
    private String closeEvent = "reward_close";
    private String displayEvent = "reward_display";
    private String disappearEvent = "reward_disappear";
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private View rootView;

    /**
     * Set only after a successful addView and cleared on detach, so the view is never added twice
     * or removed while absent.
     */
    private boolean attached;
    private boolean requested;
    /**
     * loadAd stops requesting once shownCount equals this value, so with the default of 1 the
     * banner appears once per instance.
     */
    private int maxShowCount = 1;
    private int shownCount;

    /**
     * onLoadImage receives the banner's image view and the ad's image URL; onClick receives the
     * ad's click URL after the button is tapped.
     */
    public interface onBottomRewardViewEvent {
        public void onLoadImage(ImageView rewardImage, String url);

        public void onClick(String url);
    }

    private onBottomRewardViewEvent eventListener;

    /**
     * verticalMargin is passed unchanged into the window layout params' verticalMargin when the
     * banner is attached.
     */
    public void loadAd(final float verticalMargin) {
        if (requested || shownCount == maxShowCount) {
            return;
        }
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 269;
        adRequest.appName = "GUOGUO";
        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<BottomRewardEntity>() {
            @Override
            public void notifyAdUpdate(List<BottomRewardEntity> list) {
                // Cleared on both success and failure so that a later loadAd can request again.
                requested = false;
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first entity is used and any further entries are ignored.
                BottomRewardEntity entity = list.get(0);
                if (entity == null) {
                    return;
                }
                // Views are inflated here so they exist before bindEntity writes into them.
                init();

                bindEntity(entity, verticalMargin);
            }

            @Override
            public void onFail(int status, int code, String reason) {
                requested = false;
                Logger2.logError("BottomRewardView", String.format("status:%d;code:%d;reason:%s", status, code, reason));
            }
        });
        requested = true;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public void hide() {
        // Also cancels the pending auto-hide, because detachFromWindow clears the handler's
        // callbacks.
        detachFromWindow(rootView, true);
    }

    private void init() {
        // Inflates only once, so later ads reuse the same views and click listeners.
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.bottom_reward_layout, null);
            rewardLayout = rootView.findViewById(R.id.reward_layout);
            rewardText = rootView.findViewById(R.id.bottom_reward_text);
            rewardImage = rootView.findViewById(R.id.bottom_reward_img);
            rewardButton = rootView.findViewById(R.id.bottom_reward_btn);
            closeButton = rootView.findViewById(R.id.bottom_reward_close);
            rewardButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }
    }


    private void bindEntity(BottomRewardEntity entity, float verticalMargin) {
        if (getEventListener() != null) {
            // Loading the image is left to the listener; without one the image view gets no image.
            getEventListener().onLoadImage(rewardImage, entity.image_url);
        }
        if (!TextUtils.isEmpty(entity.text)) {
            // Turns literal backslash-n sequences from the ad text into real line breaks, e.g.
            // "Win\nNow" as sent becomes two lines.
            entity.text = entity.text.replace("\\n", "\n");
        }
        rewardText.setText(entity.text);
        rewardButton.setText(entity.button_text);
        url = entity.clickUrl;
        adUtArgs = entity.adUtArgs;
        attachToWindow(rootView, verticalMargin);
    }

    private void attachToWindow(final View view, final float vmargin) {
        if (attached) {
            return;
        }

        try {
            // Only a non-finishing Activity gets the banner; for any other context nothing is
            // shown and shownCount does not grow.
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
                mWmParams = new WindowManager.LayoutParams(-1, -2, 2, 8, -3);
                mWmParams.gravity = 81;
                mWmParams.windowAnimations = R.style.bottom_reward_style;
                mWmParams.verticalMargin = vmargin;
                mWindowManager.addView(view, mWmParams);
                // hide automatically after the delay if still shown
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checks attached again because the banner may already be gone; the
                        // disappear event is sent only on this timed path.
                        if (BottomRewardView.this.attached) {
                            sendUT(disappearEvent);
                            detachFromWindow(view, false);
                        }
                    }
                }, autoHideDelay);
                // attached and shownCount change only after addView returns; if addView throws,
                // the catch logs and both stay unchanged.
                attached = true;
                shownCount++;
                AdEngine.getInstance().reportAdsShowWithUt(adUtArgs, bizCode, displayEvent, null);
            }
        } catch (Exception e) {
            Logger2.logError("BottomRewardView", "attachToWindow error:" + e.getMessage());
        }
    }

    private void detachFromWindow(View view, boolean immediately) {
        if (mHandler != null) {
            // A null token removes every pending callback, so the auto-hide runnable cannot run
            // after a manual close.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (attached) {
            if (mWindowManager != null) {
                try {
                    // hide and the click handler remove the view immediately, while the timer uses
                    // the ordinary removeView.
                    if (immediately) {
                        mWindowManager.removeViewImmediate(view);
                    } else {
                        mWindowManager.removeView(view);
                    }
                } catch (Exception e) {
                    Logger2.logError("BottomRewardView", "detachToWindow error:" + e.getMessage());
                }
            }

            // Cleared even when removal threw, so a later attach is not blocked.
            attached = false;
        }
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    private void sendUT(String eventId) {
        // Returns without reporting when the engine, its extension provider or the tracker is
        // missing.
        if (AdEngine.getInstance() == null
                || AdEngine.getInstance().getExtensionProvider() == null
                || AdEngine.getInstance().getExtensionProvider().getUtTracker() == null) {
            return;
        }
        AdEngine.getInstance().getExtensionProvider().getUtTracker().show(bizCode, eventId, null);
    }

    @Override
    public void onClick(View v) {
        // Any tap on the button or the close icon removes the banner first, before anything is
        // reported.
        detachFromWindow(rootView, true);
        if (v.getId() == R.id.bottom_reward_btn) {
            // Both the click report and the callback happen only when a listener is set.
            if (getEventListener() != null) {
                AdEngine.getInstance().reportAdsClickWithUt(adUtArgs, bizCode, clickEvent, null);
                getEventListener().onClick(url);
            }
        } else if (v.getId() == R.id.bottom_reward_close) {
            AdEngine.getInstance().reportAdsCloseWithUt(adUtArgs, bizCode, closeEvent, null);
        }
    }

    public onBottomRewardViewEvent getEventListener() {
        return eventListener;
    }

    public void setEventListener(onBottomRewardViewEvent eventListener) {
        this.eventListener = eventListener;
    }

    public BottomRewardView(Context context) {
        mContext = context;
    }
}

/*
 * Drives a reward flow for one Activity. It fetches a reward record and shows it in a floating
 * countdown view, or claims a red packet and shows the result in a receive dialog. Dismissing that
 * dialog leads back to the floating view through showFloatingReward, whose view work is queued
 * through HarmonizeRewardWithOtherManager. The activity code, rule code and relative time are read
 * when each request is made, so they are set first. A rewardPending flag, cleared on the main
 * thread, allows only one claim in flight at a time, and isTriggerView compares a RecyclerView's
 * last visible position with a configured count.
 */
package com.milavan.wireless.recommend.reward;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.milavan.wireless.recommend.reward.entity.CNRewardData;
import com.milavan.wireless.recommend.reward.remote.MtopSelectRecordsWithRedPacketResponse;
import com.milavan.wireless.recommend.reward.remote.RewardRemote;
import com.milavan.wireless.recommend.utils.RecyclerUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CNRewardManager {
    private final Activity activity;

    /**
     * Read once when the manager is built; getTriggerCount parses it and falls back to 10 when it
     * is not an integer.
     */
    private String triggerCountConfig = OrangeConfig.getInstance().getConfig("", "", "");

    private String activityCode = "";
    private String ruleCode = "";
    /**
     * Passed as-is to selectRecordsWithRedPacket along with activityCode.
     */
    private long relativeTime = 1L;

    /**
     * Set by requestSendRedPacket before the claim is sent and cleared only by hideRunnable.
     */
    private boolean rewardPending = false;
    private CNRewardFloatingView floatingView;

    private OnRewardTrackEventListener trackListener;

    private CNRewardDialog receiveDialog;

    /**
     * Bound to the main looper, so rewardPending is always cleared on the UI thread, whatever
     * thread the remote callback arrives on.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Only clears rewardPending; it does not touch the floating view.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            rewardPending = false;
        }
    };

    /**
     * tracker listener interface.
     */
    public interface OnRewardTrackEventListener {
        void onShowFloating();

        void onShowReceiveDialog();

        void onDialogClick();
    }

    public CNRewardManager(Activity activity) {
        this.activity = activity;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public void setRelativeTime(long relativeTime) {
        this.relativeTime = relativeTime;
    }

    /**
     * Returns without a request when the activity is gone or finishing. Otherwise, the first
     * returned record goes to the floating view, and an error or an empty result hides that view.
     */
    public void requestRewardData() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RewardRemote.selectRecordsWithRedPacket(activityCode, relativeTime, new IRemoteListener() {

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideRewardFloatingView();
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse,
                                  BaseOutDo baseOutDo, Object o) {
                boolean hasShow = false;
                // hasShow stays false when the response is of another type, its data is null, or
                // its list is empty; all three cases fall through to hideRewardFloatingView.
                if (baseOutDo instanceof MtopSelectRecordsWithRedPacketResponse) {
                    MtopSelectRecordsWithRedPacketResponse.MtopSelectRecordsWithRedPacketResponseData responseData = ((MtopSelectRecordsWithRedPacketResponse) baseOutDo).getData();
                    if (responseData != null && responseData.data != null && responseData.data.size() > 0) {
                        // Only the first record is shown; any further records are ignored.
                        CNRewardData rewardData = responseData.data.get(0);
                        showFloatingReward(rewardData);
                        hasShow = true;
                    }
                }
                if (!hasShow) {
                    hideRewardFloatingView();
                }
            }
        });
    }

    /**
     * Claims the red packet of this activity and rule; the claimed reward is shown in the receive
     * dialog. No second claim is sent while one is on its way.
     */
    public void requestSendRedPacket() {
        if (activity == null || activity.isFinishing() || rewardPending) {
            return;
        }
        // Set before the request starts, so a second tap during the call returns at the check
        // above; both callbacks clear it again.
        rewardPending = true;
        com.milavan.wireless.recommend.reward.remote.CNRewardInfoApi.sendRedPacket(activityCode, ruleCode, new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                uiHandler.post(hideRunnable);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The flag is cleared even when the response is not a MtopSendRedPacketResponse,
                // so a later claim can still be sent.
                uiHandler.post(hideRunnable);
                if (baseOutDo instanceof com.milavan.wireless.recommend.reward.remote.MtopSendRedPacketResponse) {
                    showReceiveDialog(activity, ((com.milavan.wireless.recommend.reward.remote.MtopSendRedPacketResponse) baseOutDo).getData());
                }
            }
        });
    }

    private void hideRewardFloatingView() {
        if (floatingView != null) {
            floatingView.dismissView();
        }
    }

    private boolean isReceiveDialogShowing() {
        return receiveDialog != null && receiveDialog.isShowing();
    }

    /**
     * Fills and shows the single receive dialog. A call made while it is already showing is
     * dropped, and so is one whose activity is finishing or whose reward is null.
     */
    public void showReceiveDialog(Activity activity, final CNRewardData rewardData) {
        if (isReceiveDialogShowing()) {
            return;
        }
        if (activity == null || activity.isFinishing() || rewardData == null) {
            return;
        }

        // Created once for the first activity passed in; later calls reuse it even when they pass
        // a different activity.
        if (receiveDialog == null) {
            receiveDialog = new CNRewardDialog(activity);
        }
        CNRewardData.ThresholdBean threshold = rewardData.getThreshold();
        // Tips are set from the threshold only when useAmountThreshold is true; otherwise they are
        // reset, so text from an earlier reward does not linger.
        if (threshold != null && threshold.getUseAmountThreshold()) {
            receiveDialog.setTips(String.format("", threshold.getAmountThresholdFormatted(0)));
        } else {
            receiveDialog.setTips("");
        }
        receiveDialog.setAmount(rewardData.getAmountFormatted(1));
        receiveDialog.setSubtitle(rewardData.getBootDesc());
        receiveDialog.loadTitleImage(rewardData.getLogoImg());
        // Both listeners are replaced on every show, so dismissal passes the reward from the most
        // recent call to the floating view.
        receiveDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackListener != null) {
                    trackListener.onDialogClick();
                }
            }
        });
        receiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFloatingReward(rewardData);
            }
        });
        receiveDialog.show();
        Log.d(HarmonizeRewardWithOtherManager.INSTANCE.getTAG(), "");
        if (trackListener != null) {
            trackListener.onShowReceiveDialog();
        }
    }

    /**
     * Returns without queuing anything when the reward is null or its remaining time is null or
     * not positive; for example, an expired reward with 0 ms left never shows.
     */
    private void showFloatingReward(final CNRewardData rewardData) {
        if (rewardData == null) {
            return;
        }
        final Long remainMillis = rewardData.getRemainUseDateMillionSecond();
        if (remainMillis == null || remainMillis <= 0) {
            return;
        }

        // The view work runs whenever HarmonizeRewardWithOtherManager runs the task, not
        // necessarily right away.
        HarmonizeRewardWithOtherManager.INSTANCE.postRewardTask(new Runnable() {
            @Override
            public void run() {
                // Built lazily on first use and reused afterwards, so later rewards replace the
                // amount and countdown on the same view.
                if (floatingView == null) {
                    floatingView = new CNRewardFloatingView(activity);
                }
                floatingView.show();
                floatingView.setAmount(rewardData.getAmountFormatted(1));
                floatingView.startCountDown(remainMillis);
                Log.d(HarmonizeRewardWithOtherManager.INSTANCE.getTAG(), "");

                // Records in the shared manager that a reward view is now on screen.
                HarmonizeRewardWithOtherManager.INSTANCE.setRewardShowing(true);
                if (trackListener != null) {
                    trackListener.onShowFloating();
                }
            }
        });
    }

    public CNRewardFloatingView getFloatingView() {
        return floatingView;
    }

    /**
     * Catching Throwable covers a null or non-numeric config; for example, "abc" yields 10, while
     * "15" yields 15.
     */
    public int getTriggerCount() {
        try {
            return Integer.parseInt(triggerCountConfig);
        } catch (Throwable e) {
            return 10;
        }
    }

    /**
     * True only when the last visible position equals the trigger count or is one past it. With a
     * count of 10, positions 10 and 11 give true, while 9 and 12 give false; a null view gives
     * false.
     */
    public boolean isTriggerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            int triggerCount = getTriggerCount();
            int visibleFinish = RecyclerUtils.findLastVisiblePosition(recyclerView);
            if (visibleFinish == triggerCount || visibleFinish - 1 == triggerCount) {
                return true;
            }
        }
        return false;
    }

    public void setTrackListener(OnRewardTrackEventListener trackListener) {
        this.trackListener = trackListener;
    }

    public void refreshReward() {

    }
}

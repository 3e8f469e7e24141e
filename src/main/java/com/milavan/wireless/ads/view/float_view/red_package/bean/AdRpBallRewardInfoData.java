package com.milavan.wireless.ads.view.float_view.red_package.bean;

/**
 * The user's red-package reward: whether there is one, its state, and its expansion progress.
 * expansionAction is 0 while the user has not chosen, 1 when expanding, 2 when declined.
 */
public class AdRpBallRewardInfoData {
    public String activityId;
    public String asac;
    public String playConfigCode;
    public boolean needReward;
    public boolean hasReward;
    public int rewardState;
    public String rewardStateDesc;
    public boolean canExpand;
    public boolean hasExpand;
    public boolean reachExpand;
    public int expansionAction;
    public String expandRatio;
    public String logFeature;
    public long currentShowTime;
    public boolean firstProgressSuccess;
    public boolean isProgressStuck;
    public boolean fromExpandResult;
    /** The granted amount and its use threshold, as the ball shows them. */
    public String amount;
    public String amountThreshold;
    /** When set, the ball counts down to rewardExpireTime (ms). */
    public boolean showExpireTip;
    public long rewardExpireTime;
}

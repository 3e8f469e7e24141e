/*
 * Fetches push-reward ad data for two fixed ad slots from the ad engine and, for the business
 * slot, asks a reward API whether a reward is still available. Each instance keeps the last
 * fetched ad entity and reward code. claimReward reads both, so it only sends a claim after
 * requestBizPushReward has stored a usable code. A successful claim opens a non-cancelable dialog
 * that uses that same entity's texts and jump URL. The static helpers build tracking maps and also
 * write them to shared storage.
 */
package com.milavan.wireless.homepage.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.homepage.data.api.apievent.GetPushRewardApi;
import com.milavan.wireless.homepage.data.api.apievent.SendPushRewardApi;
import com.milavan.wireless.homepage.data.api.callback.IGetPushRewardCallback;
import com.milavan.wireless.homepage.data.api.callback.ISendPushRewardCallback;
import com.milavan.wireless.homepage.data.api.entity.GetPushRewardEntity;
import com.milavan.wireless.homepage.data.api.entity.PushRewardPitEntity;
import com.milavan.wireless.homepage.data.api.entity.SendPushRewardEntity;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.view.DialogWithHeadLogoLayout;

import java.util.HashMap;
import java.util.List;

public class PushRewardManager {

    /**
     * Shared by all instances; only the business request writes it: true when the first rule has
     * at least one remaining use and a non-empty code, false when it does not.
     */
    public static boolean hasRemainingReward = false;
    public static boolean pushRewardEnabled = false;
    /**
     * Sent as AdRequest.pit; the business id is used by requestBizPushReward and the system id by
     * requestSysPushReward.
     */
    private static final long BIZ_PIT_ID = 364;
    private static final long SYS_PIT_ID = 430;

    /**
     * Last entity received by either request, so a later call overwrites it; it is set to null
     * when no reward remains, which makes claimReward return early.
     */
    private PushRewardPitEntity adEntity;
    /**
     * Set only when a reward remains and is not cleared otherwise.
     */
    private String rewardCode;

    /**
     * 请求系统推送广告数据
     */
    public void requestSysPushReward(final onGetPushRewardCallback pushRewardCallback) {
        // Unlike the business path, this returns the first ad entity without any reward lookup.
        AdRequest request = new AdRequest();
        request.appName = "GuoGuo";
        request.pit = SYS_PIT_ID;
        AdEngine.getInstance().getAdInfoByPitId(request, new GetAdInfoListener<PushRewardPitEntity>() {
            @Override
            public void notifyAdUpdate(List<PushRewardPitEntity> adRespBeanList) {
                // Only the first element is used; a null list, empty list or null first element is
                // reported to the caller as null.
                if (adRespBeanList == null || adRespBeanList.isEmpty() || adRespBeanList.get(0) == null) {
                    if (pushRewardCallback != null) {
                        pushRewardCallback.callback(null);
                    }
                    return;
                }

                // Stored so a later claimReward or showRewardDialog works on this entity.
                adEntity = adRespBeanList.get(0);
                if (pushRewardCallback != null) {
                    pushRewardCallback.callback(adEntity);
                }
            }

            @Override
            public void onFail(int error, int errorCode, String errorMsg) {
                // An engine failure looks the same to the caller as an empty result.
                if (pushRewardCallback != null) {
                    pushRewardCallback.callback(null);
                }
            }
        });
    }

    /**
     * 请求推送奖励广告的数据
     */
    public void requestBizPushReward(final onGetPushRewardCallback pushRewardCallback) {
        AdRequest request = new AdRequest();
        request.appName = "GuoGuo";
        request.pit = BIZ_PIT_ID;
        AdEngine.getInstance().getAdInfoByPitId(request, new GetAdInfoListener<PushRewardPitEntity>() {
            @Override
            public void notifyAdUpdate(List<PushRewardPitEntity> adRespBeanList) {
                if (adRespBeanList == null || adRespBeanList.isEmpty() || adRespBeanList.get(0) == null) {
                    if (pushRewardCallback != null) {
                        pushRewardCallback.callback(null);
                    }
                    return;
                }

                adEntity = adRespBeanList.get(0);
                // Without an activity code there is nothing to look up, so the ad is returned
                // as-is and hasRemainingReward keeps its previous value.
                if (TextUtils.isEmpty(adEntity.activityCode)) {
                    if (pushRewardCallback != null) {
                        pushRewardCallback.callback(adEntity);
                    }
                    return;
                }

                GetPushRewardApi getPushRewardApi = new GetPushRewardApi();
                // The caller's callback fires only after this second asynchronous call finishes.
                getPushRewardApi.fetchPushReward(adEntity.activityCode, new IGetPushRewardCallback() {
                    @Override
                    public void onSuccess(GetPushRewardEntity getPushRewardEntity) {
                        // A response with no first rule yields null but leaves adEntity and
                        // hasRemainingReward unchanged.
                        if (getPushRewardEntity == null
                                || getPushRewardEntity.rules == null
                                || getPushRewardEntity.rules.isEmpty()
                                || getPushRewardEntity.rules.get(0) == null) {
                            if (pushRewardCallback != null) {
                                pushRewardCallback.callback(null);
                            }
                            return;
                        }

                        // Example: remainTimes 2 with code "A" stores "A", sets the flag and
                        // passes the entity on; remainTimes 0 clears the flag and adEntity, so the
                        // caller gets null.
                        if (getPushRewardEntity.rules.get(0).remainTimes >= 1
                                && !TextUtils.isEmpty(getPushRewardEntity.rules.get(0).code)) {
                            rewardCode = getPushRewardEntity.rules.get(0).code;
                            hasRemainingReward = true;
                        } else {
                            hasRemainingReward = false;
                            adEntity = null;
                        }

                        if (pushRewardCallback != null) {
                            pushRewardCallback.callback(adEntity);
                        }
                    }

                    @Override
                    public void onError(String version, String message) {
                        // Errors yield null without touching the flag or the stored entity.
                        if (pushRewardCallback != null) {
                            pushRewardCallback.callback(null);
                        }
                    }
                });
            }

            @Override
            public void onFail(int error, int errorCode, String errorMsg) {
                if (pushRewardCallback != null) {
                    pushRewardCallback.callback(null);
                }
            }
        });
    }


    /**
     * Requires the state stored by requestBizPushReward: an entity with an activity code and a
     * reward code, otherwise nothing is sent.
     */
    public void claimReward(final Context context) {
        if (adEntity == null || TextUtils.isEmpty(adEntity.activityCode) || TextUtils.isEmpty(rewardCode)) {
            return;
        }
        SendPushRewardApi sendPushRewardApi = new SendPushRewardApi();
        sendPushRewardApi.sendPushReward(adEntity.activityCode, rewardCode, new ISendPushRewardCallback() {
            @Override
            public void onSuccess(SendPushRewardEntity sendPushRewardEntity) {
                // A response without a reward record id shows no dialog, and errors below are
                // ignored, so the user sees nothing on failure.
                if (sendPushRewardEntity == null || TextUtils.isEmpty(sendPushRewardEntity.rewardRecordId)) {
                    return;
                }
                showRewardDialog(context);
            }

            @Override
            public void onError(String version, String message) {

            }
        });
    }

    private void showRewardDialog(Context context) {
        // The dialog needs an Activity; any other Context shows nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // adEntity is checked again because a request finishing during the claim can set it to
            // null.
            if (activity.isFinishing() || activity.isDestroyed() || null == adEntity) {
                return;
            }
            DialogWithHeadLogoLayout dialogWithHeadLogoLayout = new DialogWithHeadLogoLayout(context);

            // Both cancel options are off, so the dialog closes only through the confirm or close
            // listeners below.
            final CustomDialog dialog = new CustomDialog.Builder(context)
                    .setRootView(dialogWithHeadLogoLayout)
                    .setDialogWidth(300)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create();
            dialogWithHeadLogoLayout.setContentAndTitleText(adEntity.afterTitle, adEntity.afterDesc);
            dialogWithHeadLogoLayout.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // adEntity is read when the button is clicked, not when the dialog was built,
                    // so it reflects any later overwrite.
                    Router.from(context).toUri(adEntity.jumpURL);
                    dialog.dismiss();
                }
            });
            dialogWithHeadLogoLayout.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 建立SPM参数埋点
     */
    public static HashMap<String, String> buildTrackingParams(PushRewardPitEntity entity,
                                                              String actionType,
                                                              String mode) {
        // With a null entity an empty map is returned and nothing is saved.
        HashMap<String, String> hashMap = new HashMap<>();
        if (entity != null) {
            hashMap.put("guideID", String.valueOf(entity.materialId));
            hashMap.put("userAction", actionType);
            hashMap.put("guideType", mode);
            // Saving is a side effect of building the params, so each call writes to shared
            // storage.
            SharedPreUtils.getInstance().saveStorage(hashMap);
        }
        return hashMap;
    }


    /** The same tracking params, as the system notification dialog asks for them. */
    public static HashMap<String, String> buildTrackArgs(PushRewardPitEntity entity, String actionType, String mode) {
        // Adds no logic; the result and the storage write are exactly those of
        // buildTrackingParams.
        return buildTrackingParams(entity, actionType, mode);
    }

    /**
     * Called once per request with either the resulting entity or null for every failure and
     * no-reward case.
     */
    public interface onGetPushRewardCallback {
        void callback(PushRewardPitEntity adEntity);
    }

}

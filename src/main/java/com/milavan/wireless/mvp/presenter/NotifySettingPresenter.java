/*
 * Drives a notification-settings screen through an INotifySettingView. It fetches the setting
 * groups, saves one changed setting, fetches and claims a push reward, and picks a phone-maker
 * hint text. Each server call creates its API object and reports back through an anonymous
 * callback that writes into notifyView. setNotifyView must therefore run before any load, or those
 * callbacks hit a null field. The query and update objects are kept in fields so release can
 * cancel them, while the PushRewardManager is created lazily and shared by showPushReward and
 * loadPushReward.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.data.api.entity.PushRewardPitEntity;
import com.milavan.wireless.homepage.manager.PushRewardManager;
import com.milavan.wireless.mvp.model.callback.IQueryNotifySettingCallback;
import com.milavan.wireless.mvp.model.callback.ISetNotifySettingCallback;
import com.milavan.wireless.personal.rpc.entity.NotifySettingGroup;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.INotifySettingView;
import com.milavan.wireless.utils.RomUtils;

import java.util.List;

import unnamed.QueryNotifySettingApi;
import unnamed.SetNotifySettingApi;

public class NotifySettingPresenter extends BasePresenter {
    public static transient volatile /* synthetic */ IpChange $ipChange;


    /**
     * Log tag used only for the success messages; error logs use the tag handed to the callback.
     */
    private static final String TAG = "d";

    private QueryNotifySettingApi notifySettingQuerier;
    private SetNotifySettingApi notifySettingUpdater;
    private INotifySettingView notifyView;
    private PushRewardManager pushRewardManager;

    public void setNotifyView(INotifySettingView iNotifySettingView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.notifyView = iNotifySettingView;
        } else {
            ipChange.ipc$dispatch("43727f5a", new Object[]{this, iNotifySettingView});
        }
    }

    /**
     * Both callbacks end in refreshNotifySetting: success passes true with the list, and error
     * passes false with null.
     */
    public void loadNotifySetting() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Replaces any earlier query, so release can cancel only the latest one.
            this.notifySettingQuerier = new QueryNotifySettingApi();
            this.notifySettingQuerier.queryNotifySetting(new IQueryNotifySettingCallback() {

                public static transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void onError(String str, String str2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The error's first string serves as the log tag and the second as the
                        // message.
                        Log.e(str, str2);
                        NotifySettingPresenter.this.notifyView.refreshNotifySetting(false, null);
                        return;
                    }
                    ipChange.ipc$dispatch("97d08c84", new Object[]{this, str, str2});
                }

                @Override
                public void onSuccess(List<NotifySettingGroup> list) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        Log.i(NotifySettingPresenter.TAG, "success");
                        NotifySettingPresenter.this.notifyView.refreshNotifySetting(true, list);
                        return;
                    }
                    ipChange.ipc$dispatch("c1c36a9c", new Object[]{this, list});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("837c652f", new Object[]{this});
    }

    /**
     * Sends one setting change, with j and i passed through unchanged to setNotifySetting. Only a
     * failure reaches the view; on success the view gets no call at all.
     */
    public void updateNotifySetting(long j, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.notifySettingUpdater = new SetNotifySettingApi();
            this.notifySettingUpdater.setNotifySetting(j, i, new ISetNotifySettingCallback() {

                public static transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void onError(String str, String str2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        Log.e(str, str2);
                        // The second error string is handed to the view as the status text.
                        NotifySettingPresenter.this.notifyView.showSetNotifySettingStatus(false, str2);
                        return;
                    }
                    ipChange.ipc$dispatch("97d08c84", new Object[]{this, str, str2});
                }

                @Override
                public void onSuccess(boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Success is only logged, whatever the value of z.
                        Log.i(NotifySettingPresenter.TAG, "success");
                        return;
                    }
                    ipChange.ipc$dispatch("4b8f9489", new Object[]{this, Boolean.valueOf(z)});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("bc2c974", new Object[]{this, Long.valueOf(j), Integer.valueOf(i)});
    }

    /**
     * Does nothing unless the static PushRewardManager.pushRewardEnabled flag is set; otherwise it
     * claims the reward against the view's activity.
     */
    public void showPushReward() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (PushRewardManager.pushRewardEnabled) {
                // Created on first use and then reused, so this method and loadPushReward share
                // one manager.
                if (this.pushRewardManager == null) {
                    this.pushRewardManager = new PushRewardManager();
                }
                this.pushRewardManager.claimReward(this.notifyView.getActivity());
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("838a7cb0", new Object[]{this});
    }

    public void loadPushReward() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Same lazy creation as in showPushReward, so whichever method runs first creates the
            // manager.
            if (this.pushRewardManager == null) {
                this.pushRewardManager = new PushRewardManager();
            }
            this.pushRewardManager.requestBizPushReward(new PushRewardManager.onGetPushRewardCallback() {

                public static transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void callback(PushRewardPitEntity pushRewardPitEntity) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null entity leaves the reward text untouched; otherwise the entity's
                        // beforeTitle and beforeDesc fill it.
                        if (pushRewardPitEntity != null) {
                            NotifySettingPresenter.this.notifyView.setNotifyRewardText(pushRewardPitEntity.beforeTitle, pushRewardPitEntity.beforeDesc);
                        }
                    } else {
                        ipChange.ipc$dispatch("94d2a06b", new Object[]{this, pushRewardPitEntity});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("83989431", new Object[]{this});
    }

    /**
     * Fills the view with a hint built from one format string and a maker-specific name. The first
     * ROM check that matches wins, in the order written, and a device matching none gets the
     * format with an empty argument.
     */
    public void bindRomNotifyText(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null context or resources skips the update entirely, and the view is not called.
            if (context != null && context.getResources() != null) {
                if (RomUtils.isHuaweiRom()) {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, context.getResources().getString(R.string.setting_notify_rom_notify_huawei)));
                } else if (RomUtils.isOppoRom()) {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, context.getResources().getString(R.string.setting_notify_rom_notify_oppo)));
                } else if (RomUtils.isVivoRom()) {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, context.getResources().getString(R.string.setting_notify_rom_notify_vivo)));
                } else if (RomUtils.isSamsungRom()) {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, context.getResources().getString(R.string.setting_notify_rom_notify_samsung)));
                } else if (RomUtils.isOnePlusRom()) {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, context.getResources().getString(R.string.setting_notify_rom_notify_oneplus)));
                } else if (RomUtils.isXiaomiRom()) {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, context.getResources().getString(R.string.setting_notify_rom_notify_xiaomi)));
                } else if (RomUtils.isSmartisanRom()) {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, context.getResources().getString(R.string.setting_notify_rom_notify_smartisan)));
                } else if (RomUtils.isMeizuRom() || RomUtils.isMeizuMx3()) {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, context.getResources().getString(R.string.setting_notify_rom_notify_meizu)));
                } else {
                    this.notifyView.setRomNotify(context.getResources().getString(R.string.setting_notify_rom_notify, ""));
                }
            }
        } else {
            ipChange.ipc$dispatch("d5dc5a91", new Object[]{this, context});
        }
    }

    /**
     * Cancels whichever of the two requests was started. The push reward manager is left alone,
     * and unlike NotifyTimeSettingPresenter this override does not call super.release().
     */
    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            QueryNotifySettingApi queryNotifySettingApi = this.notifySettingQuerier;
            if (queryNotifySettingApi != null) {
                queryNotifySettingApi.cancel();
            }
            SetNotifySettingApi setNotifySettingApi = this.notifySettingUpdater;
            if (setNotifySettingApi != null) {
                setNotifySettingApi.cancel();
            }
        } else {
            ipChange.ipc$dispatch("83a6abb2", new Object[]{this});
        }
    }
}

/*
 * Runs an app update check and, when the version service returns update info, shows an update
 * dialog for it. A check starts at checkUpdate or checkUpdateWithRemind, which store the given
 * context and ask the version API asynchronously. The listener then calls handleUpdateInfo, which
 * builds the dialog with that stored context. The remind variant falls back to the shared update
 * manager when no usable info arrives. The saved context is shared between a check and its later
 * callback and is cleared by onDestroy. Each method except onDestroy first hands its arguments to
 * a set $ipChange hook and returns its result instead of running its own body.
 */
package com.milavan.wireless.components.update;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.UpdateEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.update.entity.UpdateEntity;
import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.mvp.model.impl.mtop.AppVersionAPIAtlasImpl;
import com.milavan.wireless.update.AppVersionUpdateManager;
import com.milavan.wireless.update.RemindType;
import com.milavan.wireless.update.UpdateListener;

import unnamed.AppVersionApiFactory;

public class MilavanAppUpdater implements AppUpdater {
    public static transient volatile IpChange $ipChange;

    private static MilavanAppUpdater instance;

    /**
     * Lazily creates one shared updater under the class lock; later calls return the same object,
     * so the context it keeps is shared by all callers.
     */
    @Deprecated
    public static synchronized MilavanAppUpdater getInstance() {
        synchronized (MilavanAppUpdater.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (MilavanAppUpdater) ipChange.ipc$dispatch("3bfafd8c", new Object[0]);
            }
            if (instance == null) {
                instance = new MilavanAppUpdater();
            }
            return instance;
        }
    }

    /**
     * Context saved by the latest check that passed a non-null one; the update callbacks read it
     * later to build the dialog, so it may be null until a check supplies one or after onDestroy.
     */
    private Context context;

    /**
     * Lets go of the context kept by the last check, when its page is destroyed.
     */
    public void onDestroy() {
        context = null;
    }

    /**
     * Like checkUpdate, but when the result is missing or unsuccessful it hands over to
     * AppVersionUpdateManager with the given remind type; exceptions thrown while starting are
     * logged and swallowed.
     */
    public void checkUpdateWithRemind(Context context, final RemindType remindType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fbfae352", new Object[]{this, context, remindType});
            return;
        }
        try {
            // A null context keeps whatever an earlier check stored, so the callback still has one
            // to build the dialog.
            if (context != null) {
                this.context = context;
            }
            requestUpdateWithRemind(remindType);
        } catch (Exception e) {
            Log.e("milavan", "app update failed", e);
        }
    }

    /**
     * Starts a check whose only visible effect is a dialog when update info arrives; a failure to
     * start is logged, not thrown.
     */
    @Override
    public void checkUpdate(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("af99aad0", new Object[]{this, context});
            return;
        }
        try {
            if (context != null) {
                this.context = context;
            }
            requestUpdateInfo();
        } catch (Exception e) {
            Log.e("milavan", "app update failed", e);
        }
    }

    /**
     * Created once per updater by the factory when the instance is built; both request paths reuse
     * it.
     */
    private IAppVersionAPI appVersionApi = AppVersionApiFactory.getAppVersionApi();

    private void requestUpdateInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ba883517", new Object[]{this});
            return;
        }
        try {
            // The result arrives in callback; only a successful event that carries update info
            // leads to a dialog, and any other result is dropped without notice.
            appVersionApi.checkUpdate(new AppVersionAPIAtlasImpl.AppVersionInfoListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void callback(UpdateEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("78e86297", new Object[]{this, event});
                        return;
                    }
                    if (event.isSuccess() && event.updateInfo != null) {
                        handleUpdateInfo(event.updateInfo);
                    }
                }
            });
        } catch (Exception e) {
            MilavanLog.w("MilavanAppUpdater", e.getMessage());
        }
    }

    private void requestUpdateWithRemind(final RemindType remindType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ea3435a", new Object[]{this, remindType});
            return;
        }
        try {
            appVersionApi.checkUpdate(new AppVersionAPIAtlasImpl.AppVersionInfoListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void callback(UpdateEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("78e86297", new Object[]{this, event});
                        return;
                    }
                    // The event itself is null-checked here, so an empty or failed result goes to
                    // the fallback below.
                    if (event != null && event.isSuccess() && event.updateInfo != null) {
                        handleUpdateInfo(event.updateInfo);
                        return;
                    }
                    try {
                        // Fallback: the update manager runs its own check with the stored context
                        // and the caller's remind type; anything it throws is printed and not
                        // rethrown.
                        AppVersionUpdateManager.getInstance().checkUpdate(context, remindType, new UpdateListener());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            MilavanLog.w("MilavanAppUpdater", e.getMessage());
        }
    }

    /**
     * Turns the server's info into an entity marked as a new, non-silent version, copying only the
     * force flag, and lets the dialog act on it; for example, info with force true gives
     * hasNewVersion true, silent false and force true.
     */
    private void handleUpdateInfo(UpdateInfo updateInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("74a2aa29", new Object[]{this, updateInfo});
            return;
        }
        if (updateInfo == null) {
            return;
        }
        UpdateEntity entity = new UpdateEntity();
        entity.hasNewVersion = true;
        entity.silent = false;
        // Uses the context stored by the last check, so a check must have supplied one for the
        // dialog to have a context.
        UpdateDialog dialog = new UpdateDialog(context, updateInfo);
        entity.force = updateInfo.force;
        dialog.handleNewVersion(entity);
    }
}

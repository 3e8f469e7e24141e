/*
 * Read-only view of one split install session: ids, status, error details, download progress,
 * requested modules and languages, and intents. fromBundle builds the concrete
 * SplitInstallSessionStateImpl from named Bundle keys.
 */
package com.alibaba.android.split.core.splitinstall;

import android.app.PendingIntent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class SplitInstallSessionState {
    public abstract int errorCode();

    public abstract String getArgs();

    public abstract long getBytesDownloaded();

    public abstract int getErrorType();

    public abstract PendingIntent getResolutionIntent();

    public abstract int getSessionId();

    public abstract int getStatus();

    public abstract long getTotalBytesToDownload();

    abstract List getSplitFileIntents();

    /**
     * Keys absent from the Bundle read as 0, 0L or null through Bundle's getters, so a partial
     * bundle still yields a state.
     */
    public static SplitInstallSessionState fromBundle(Bundle bundle) {
        return new SplitInstallSessionStateImpl(bundle.getInt("session_id"), bundle.getInt("status"), bundle.getInt("error_type"), bundle.getInt("error_code"), bundle.getLong("bytes_downloaded"), bundle.getLong("total_bytes_to_download"), bundle.getStringArrayList("module_names"), bundle.getStringArrayList("languages"), (PendingIntent) bundle.getParcelable("user_confirmation_intent"), bundle.getParcelableArrayList("split_file_intents"), bundle.getString("args"));
    }

    /**
     * SplitInstallSessionStateImpl overrides this and getLanguages, returning its stored list
     * without copying.
     */
    public List getModuleNames() {
        return getModuleNames() != null ? new ArrayList(getModuleNames()) : new ArrayList();
    }

    public List getLanguages() {
        return getLanguages() != null ? new ArrayList(getLanguages()) : new ArrayList();
    }
}

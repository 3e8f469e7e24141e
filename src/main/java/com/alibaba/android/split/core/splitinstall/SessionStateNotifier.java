/*
 * Runnable that sends a fixed session update for a request's modules to the manager's listener, by
 * building a state Bundle and parsing it with SplitInstallSessionState.fromBundle. The manager
 * passed in must be a SplitInstallManagerImpl, because the constructor casts it.
 */
package com.alibaba.android.split.core.splitinstall;

import android.os.Bundle;

import com.alibaba.android.split.core.splitcompat.SplitStorageAccess;

import java.util.ArrayList;
import java.util.Arrays;

final class SessionStateNotifier implements Runnable {
    private final SplitInstallRequest request;
    private final SplitInstallManagerImpl splitInstallManager;

    public SessionStateNotifier(SplitInstallManager splitInstallManager, SplitInstallRequest splitInstallRequest) {
        this.splitInstallManager = (SplitInstallManagerImpl) splitInstallManager;
        this.request = splitInstallRequest;
    }

    @Override
    public void run() {
        this.splitInstallManager.getListener().onStateUpdate(SplitInstallSessionState.fromBundle(buildStateBundle((String[]) this.request.getModuleNames().toArray(new String[0]))));
    }

    private Bundle buildStateBundle(String[] strArr) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", 0);
        bundle.putInt("status", 5);
        // The error_code slot carries the storage version code. Keys not set here, such as
        // error_type, languages and args, read back as 0 or null.
        bundle.putInt("error_code", SplitStorageAccess.getInstance().getVersionCode());
        bundle.putStringArrayList("module_names", new ArrayList<>(Arrays.asList(strArr)));
        bundle.putLong("total_bytes_to_download", 0L);
        bundle.putLong("bytes_downloaded", 0L);
        return bundle;
    }
}

/*
 * Runnable that removes each named split from the storage reached through
 * SplitStorageAccess.getSplitStorage, logging failures instead of throwing them.
 */
package com.alibaba.android.split.core.splitcompat;

import android.util.Log;

import java.util.Set;

/**
 * Task removing the given splits from the storage behind {@link SplitStorageAccess}.
 */
final class SplitRemovalTask implements Runnable {

    private final SplitStorageAccess storage;
    private final Set<String> splitNames;

    /**
     * The raw Set is stored as Set<String>, so a non-String element only fails in run's loop, as a
     * ClassCastException that the catch logs.
     */
    public SplitRemovalTask(SplitStorageAccess storage, Set splitNames) {
        this.storage = storage;
        this.splitNames = splitNames;
    }

    @Override
    public final void run() {
        // One try wraps the whole loop, so the first failing removal skips every later split.
        try {
            for (String splitName : splitNames) {
                SplitStorageAccess.getSplitStorage(storage).remove(splitName);
            }
        } catch (Exception e) {
            Log.e("SplitCompat", "Failed to remove from splitcompat storage "
                    + "split that is already installed", e);
        }
    }
}

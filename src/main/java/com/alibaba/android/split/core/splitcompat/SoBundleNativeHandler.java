/*
 * Handles a set of so bundle entries by passing them to the static SoBundleInstaller.install with
 * this handler's installer and path manager, plus a new SoBundleCallback bound to this handler.
 * The soFiles set and installed flag come from the caller and are package-visible, so they are
 * shared with whoever built this handler and reachable from the callback through its reference.
 */
package com.alibaba.android.split.core.splitcompat;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

final class SoBundleNativeHandler implements SoBundleHandler {
    private final SoBundleInstaller installer;
    private final SplitPathManager pathManager;

    final Set<File> soFiles;
    final AtomicBoolean installed;

    public SoBundleNativeHandler(
            SoBundleInstaller installer,
            SplitPathManager pathManager,
            Set<File> soFiles,
            AtomicBoolean installed) {
        this.installer = installer;
        this.pathManager = pathManager;
        this.soFiles = soFiles;
        this.installed = installed;
    }

    @Override
    public final void handleSoBundle(ZipFile asbStream, Set<SoBundleEntry> soEntries)
            throws IOException {
        // Only the entries reach install, not the ZipFile, and any IOException from install
        // propagates to the caller.
        SoBundleInstaller.install(
                installer, pathManager, soEntries, new SoBundleCallback(this));
    }
}

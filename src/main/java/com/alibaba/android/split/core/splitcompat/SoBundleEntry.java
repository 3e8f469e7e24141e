/*
 * Immutable pair of a ZipEntry and a name; sets of these are what SoBundleHandler.handleSoBundle
 * receives.
 */
package com.alibaba.android.split.core.splitcompat;

import java.util.zip.ZipEntry;

public final class SoBundleEntry {
    public final ZipEntry zipEntry;
    public final String name;

    public SoBundleEntry(ZipEntry zipEntry, String name) {
        this.zipEntry = zipEntry;
        this.name = name;
    }
}

/*
 * Holds one available version's details as public fields set in the constructor, with a helper
 * that reads the size text as a byte count.
 */
package com.milavan.wireless.components.update;

import com.android.alibaba.ip.runtime.IpChange;

public class UpdateInfo {
    public static transient volatile IpChange $ipChange;

    public String versionCode;
    public boolean force;
    public String versionName;
    public String downloadUrl;
    public String fileSize;
    public String md5;


    public UpdateInfo(String versionCode, boolean force, String versionName, String downloadUrl, String fileSize, String md5) {
        this.versionCode = versionCode;
        this.force = force;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
        this.md5 = md5;
    }

    /**
     * Parses fileSize as a decimal long; null or text that is not a plain number yields 0. For
     * example, "1048576" gives 1048576 while "10MB" gives 0, which the space check in UpdateUtils
     * then passes whenever any space is free.
     */
    public long getFileSizeBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b764f952", new Object[]{this})).longValue();
        }
        try {
            return Long.parseLong(fileSize);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

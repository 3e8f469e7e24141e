/*
 * Holds one available update (text for the user, whether it is forced, version, download URL,
 * expected MD5 and size as a string) and converts the size to a byte count.
 */
package com.milavan.wireless.components.update;

import com.android.alibaba.ip.runtime.IpChange;

public class UpdateConfig {
    public static transient volatile IpChange $ipChange;

    public boolean forceUpdate;
    public String updateInfo;
    public String versionName;
    public String downloadUrl;
    public String fileSize;
    public String md5;

    public UpdateConfig(String updateInfo, boolean forceUpdate, String versionName, String downloadUrl, String fileSize, String md5) {
        this.updateInfo = updateInfo;
        this.forceUpdate = forceUpdate;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
        this.md5 = md5;
    }

    /**
     * A null or non-numeric size such as "12MB" gives 0 instead of throwing; "1048576" gives
     * 1048576.
     */
    public long getFileSizeBytes() {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            return ((Number) transType.ipc$dispatch("bec38e03", new Object[]{this})).longValue();
        }
        try {
            return Long.parseLong(this.fileSize);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

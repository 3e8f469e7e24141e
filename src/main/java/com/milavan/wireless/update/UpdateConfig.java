package com.milavan.wireless.update;

/**
 * An update the version service offered: its text, whether it is forced, the new version's name and
 * code, where to download it and its size in bytes (as text; getFileSizeLong gives 0 when it is no
 * number).
 */
public class UpdateConfig {
    private final String updateInfo;
    private final boolean forceUpdate;
    private final String versionName;
    private final String versionCode;
    private final String downloadUrl;
    private final String fileSize;

    public UpdateConfig(String updateInfo, boolean forceUpdate, String versionName, String versionCode, String downloadUrl, String fileSize) {
        this.updateInfo = updateInfo;
        this.forceUpdate = forceUpdate;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSizeLong() {
        try {
            return Long.parseLong(fileSize);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

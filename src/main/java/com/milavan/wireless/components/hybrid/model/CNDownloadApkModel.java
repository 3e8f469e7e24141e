package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's request to download and install an app: its name and version, where to get it, its
 * size and md5, and whether the md5 is checked.
 */
public class CNDownloadApkModel implements Serializable {
    public String apkName;
    public String versionName;
    public String downloadUrl;
    public String fileSize;
    public String md5;
    public boolean checkMd5;
}

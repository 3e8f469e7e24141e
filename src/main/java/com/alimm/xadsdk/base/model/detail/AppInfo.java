/*
 * Holds an app's package name, download URL and size as a fastjson-bound model, with each field
 * and its getter and setter sharing one upper-case JSON key so parsing and output use the same
 * names. Every accessor first checks the static $ipChange. When it is set, the call goes to its
 * dispatch method with a name-and-descriptor string and the arguments, and the field is left
 * untouched; otherwise the field is read or written directly.
 */
package com.alimm.xadsdk.base.model.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

public class AppInfo implements BaseInfo {
    /**
     * Shared by all instances and null by default, in which case each instanceof test fails and
     * the plain field path runs. Being volatile, a value assigned on one thread is seen by the
     * next accessor call on any thread.
     */
    public static transient volatile IpChange $ipChange;

    @JSONField(name = "PKGNAME")
    private String mPackageName;

    @JSONField(name = "DOWNLOADURL")
    private String mDownloadUrl;

    @JSONField(name = "APPSIZE")
    private long mAppSize;

    @JSONField(name = "PKGNAME")
    public String getPackageName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPackageName.()Ljava/lang/String;", new Object[]{this});
        }
        return mPackageName;
    }

    @JSONField(name = "PKGNAME")
    public void setPackageName(String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPackageName.(Ljava/lang/String;)V", new Object[]{this, packageName});
        } else {
            mPackageName = packageName;
        }
    }

    @JSONField(name = "DOWNLOADURL")
    public String getDownloadUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDownloadUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mDownloadUrl;
    }

    @JSONField(name = "DOWNLOADURL")
    public void setDownloadUrl(String downloadUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDownloadUrl.(Ljava/lang/String;)V", new Object[]{this, downloadUrl});
        } else {
            mDownloadUrl = downloadUrl;
        }
    }

    @JSONField(name = "APPSIZE")
    public long getAppSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher returns an Object, so the long result is unwrapped through Number;
            // the J in the descriptor marks a long return.
            return ((Number) ipChange.ipc$dispatch("getAppSize.()J", new Object[]{this})).longValue();
        }
        return mAppSize;
    }

    @JSONField(name = "APPSIZE")
    public void setAppSize(long appSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch arguments travel in an Object array, so the primitive size is boxed
            // first.
            ipChange.ipc$dispatch("setAppSize.(J)V", new Object[]{this, new Long(appSize)});
        } else {
            mAppSize = appSize;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "AppInfo{" +
                "packageName='" + mPackageName + "," +
                "downloadUrl='" + mDownloadUrl + "," +
                "appSize=" + mAppSize +
                '}';
    }
}

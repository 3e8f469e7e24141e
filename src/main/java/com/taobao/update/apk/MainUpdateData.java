package com.taobao.update.apk;

import java.io.Serializable;

/**
 * The new apk version that the update answer offers: its version, size and how strongly the user
 * is to be asked (priority, reminders a day).
 */
public class MainUpdateData implements Serializable {

    public String updateId;

    public String version;

    /** Size of the apk in bytes; 0 when the answer does not give it. */
    public long size;

    public int priority;

    /** How many times a day the user is reminded. */
    public int remindCount;

    public int remindNum;

    /** Where the new apk is downloaded from, and its md5. */
    public String url;

    public String md5;

    /** The text shown to the user about the new version. */
    public String info;

    public String getVersion() {
        return version;
    }
}

/* Stand-in for the mini-app file ability's user paths: "https://usr/<path>" names a file in the app's
 * own user folder (files/nebulax/<appId>/usr). */
package com.alibaba.ariver.commonability.file.fs;

import android.content.Context;

import java.io.File;

public class ConversionPathTool {

    public static final String USR_PREFIX = "https://usr/";

    public static String usrPathToLocalPath(String usrPath, Context context, String appId) {
        if (usrPath == null || context == null || appId == null || !usrPath.startsWith(USR_PREFIX)) return null;
        File dir = new File(new File(new File(context.getFilesDir(), "nebulax"), appId), "usr");
        return new File(dir, usrPath.substring(USR_PREFIX.length())).getAbsolutePath();
    }
}

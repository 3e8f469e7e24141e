/* Stand-in for the mini-app kit's resource folder helpers: where a mini-app plug-in's package is
 * unpacked (one folder per package URL under the app's files). */
package com.alibaba.triver.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResUtils {

    public static File getPluginRootDir(Context context) {
        return new File(context.getFilesDir(), "triver_plugins");
    }

    /** The folder name of a plug-in package: its file name less the extension and a digest of the URL. */
    public static String getPluginDirName(String packageUrl) {
        String name = Uri.parse(packageUrl).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "plugin";
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name + "_" + digest(packageUrl);
    }

    public static String getPluginUnzipPath(String packageUrl) {
        Context context = ProcessUtils.getContext();
        return new File(getPluginRootDir(context), getPluginDirName(packageUrl)).getAbsolutePath();
    }

    public static File getPluginDir(Context context) {
        return getPluginRootDir(context);
    }

    /** Where downloaded mini-app packages are kept. */
    public static File getPackageDir(Context context) {
        return new File(context.getFilesDir(), "triver_packages");
    }

    /** The file name a package URL is saved under: its last path segment, else a digest of the URL. */
    public static String getFileNameFromUrl(String url) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? digest(String.valueOf(url)) : name;
    }

    /** The app's offline cache entries (its extend infos' "zCacheInfo", by name); empty when it has none. */
    public static HashMap<String, JSONObject> getZCacheInfoMap(AppModel appModel) {
        HashMap<String, JSONObject> map = new HashMap<>();
        JSONObject extendInfos = appModel == null ? null : appModel.getExtendInfos();
        JSONObject zCacheInfo = extendInfos == null ? null : extendInfos.getJSONObject("zCacheInfo");
        if (zCacheInfo != null) {
            for (String key : zCacheInfo.keySet()) {
                JSONObject entry = zCacheInfo.getJSONObject(key);
                if (entry != null) map.put(key, entry);
            }
        }
        return map;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}

// Stand-in for the maker's downloader SDK: download folders and file names.
package com.taobao.downloader.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class c {
    /** the folder sub under the app's files folder, made if missing */
    public static String bx(Context context, String sub) {
        File dir = new File(context.getFilesDir(), sub);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** the item's name, else one made from the seed and the item's url */
    public static String a(String seed, com.taobao.downloader.request.b item) {
        if (!TextUtils.isEmpty(item.name)) return item.name;
        return Integer.toHexString((seed + item.url).hashCode());
    }
}

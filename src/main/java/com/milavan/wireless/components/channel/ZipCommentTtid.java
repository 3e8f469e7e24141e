/*
 * Lazily reads the "t" field of the APK zip-comment JSON, decodes it with StringXOR and KEY, and
 * keeps the result in static fields for the rest of the process.
 */
package com.milavan.wireless.components.channel;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 从 APK 的 zip 注释中读取并解码渠道号
 */
public class ZipCommentTtid {

    private static final String TAG = "ZipCommentTtid";

    /**
     * 解码 Key
     */
    private static final String KEY = "GHY629acokLJC720advDKnu8240KKjbc";

    private static volatile String ttid;
    private static volatile boolean init;

    /**
     * 获取ttid
     * 
     * @param context
     */
    public static final String getTtid(Context context) {
        if (init) {
            return ttid;
        }

        // Double-checked locking: init is written after ttid, so a reader that sees init true also
        // sees ttid. A null ttid is cached the same way and is not retried.
        synchronized (ZipCommentTtid.class) {
            if (init) {
                return ttid;
            }
            JSONObject json = ZipUtils.getZipCommentJson(context);
            String encodeTtid = json.optString("t");
            if (!TextUtils.isEmpty(encodeTtid)) {
                ttid = StringXOR.decode(encodeTtid, KEY);
            }
            init = true;
        }
        return ttid;
    }
}

/*
 * Reads the t field from the package's zip comment JSON, decodes it with StringXOR and a fixed
 * key, and caches it for the process. CNChannelManager calls this first and uses the resource ttid
 * when the result is null or empty.
 */
package com.milavan.wireless.security.channel;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.components.channel.ZipUtils;
import com.milavan.wireless.utils.LOG;

import org.json.JSONObject;

/**
 * 从安装包的 zip comment 中读取 t 字段并解密，结果只读取一次后缓存
 */
public class ZipCommentTtid {

    private static final String TAG = "ZipCommentTtid";
    private static final String KEY = "GHY629acokLJC720advDKnu8240KKjbc";
    private static volatile String zipTtid;
    private static volatile boolean init = false;

    public static final String getZipTtid(Context context) {
        if (init) {
            return zipTtid;
        } else {
            synchronized (ZipCommentTtid.class) {
                // Repeat check under the lock: a caller that blocked while another thread finished
                // returns the cached value.
                if (init) {
                    return zipTtid;
                }
                JSONObject json = ZipUtils.getZipCommentJson(context);
                LOG.d(TAG, "zipTtid json " + json.toString());
                // optString gives an empty string for a missing t, which skips decoding and leaves
                // zipTtid null.
                String ttid = json.optString("t");
                if (!TextUtils.isEmpty(ttid)) {
                    zipTtid = StringXOR.decode(ttid, KEY);
                    LOG.d(TAG, "zipTtid " + zipTtid);
                }
                // Marks the lookup done whether or not t was found.
                init = true;
            }
            return zipTtid;
        }
    }
}

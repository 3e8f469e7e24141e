/*
 * Reads the d field from the JSON in the package's zip comment, decodes it with StringXOR and a
 * fixed key, and caches the result for the process. The volatile init flag gives a lock-free fast
 * path, and the first caller does the read under the class lock.
 */
package com.milavan.wireless.security.channel;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.components.channel.ZipUtils;
import com.milavan.wireless.utils.LOG;

import org.json.JSONObject;

/**
 * 从安装包的 zip comment 中读取 d 字段并解密，结果只读取一次后缓存
 */
public class ZipCommentShopId {

    private static final String TAG = "ZipCommentShopId";
    private static final String KEY = "GHY629acokLJC720advDKnu8240KKjbc";
    /**
     * Not volatile, but it is written before the volatile init, so a reader that sees init true
     * also sees this value.
     */
    private static String zipShopId;
    private static volatile boolean init = false;

    public static final String getZipShopId(Context context) {
        if (init) {
            return zipShopId;
        } else {
            synchronized (ZipCommentShopId.class) {
                // Checked again so a thread that waited on the lock does not read the zip comment
                // a second time.
                if (init) {
                    return zipShopId;
                }
                JSONObject json = ZipUtils.getZipCommentJson(context);
                LOG.d(TAG, "zipShopId json " + json.toString());
                String shopId = json.optString("d");
                if (!TextUtils.isEmpty(shopId)) {
                    zipShopId = StringXOR.decode(shopId, KEY);
                    LOG.d(TAG, "zipShopId " + zipShopId);
                }
                // Set even when d is missing, so a null result is cached and never retried.
                init = true;
            }
            return zipShopId;
        }
    }
}

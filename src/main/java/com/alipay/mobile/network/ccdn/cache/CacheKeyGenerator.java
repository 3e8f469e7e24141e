/*
 * Turns a resource descriptor into a hex MD5 key built from its cache type, URL scheme, encoded
 * authority, encoded path and query, so equal resources map to the same key. For hosts with query
 * rules, ignored parameters are removed from the query before hashing. A URL that fails to parse
 * is hashed raw instead.
 */
package com.alipay.mobile.network.ccdn.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.network.ccdn.config.CacheService;
import com.alipay.mobile.network.ccdn.jni.ResourceDescriptor;
import com.alipay.mobile.network.ccdn.util.CcdnLog;
import com.alipay.mobile.network.ccdn.util.HashUtil;

import java.security.MessageDigest;

public final class CacheKeyGenerator implements CacheService, CacheComponent {
  private static final String TAG = "CacheKeyGenerator";

  public static String generateKey(ResourceDescriptor descriptor) {
    String url = descriptor.getUrl();
    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException("invalid url");
    }
    try {
      Uri uri = Uri.parse(url);
      MessageDigest md = HashUtil.getDigest("MD5");
      md.update((descriptor.getCacheType() + ':' + uri.getScheme() + "://").getBytes(UTF_8));
      String authority = uri.getEncodedAuthority();
      if (!TextUtils.isEmpty(authority)) {
        md.update(authority.getBytes(UTF_8));
      }
      String path = uri.getEncodedPath();
      if (!TextUtils.isEmpty(path)) {
        md.update(path.getBytes(UTF_8));
      }
      String query = buildQuery(uri);
      if (!TextUtils.isEmpty(query)) {
        md.update(query.getBytes(UTF_8));
      }
      return HashUtil.toHex(md.digest());
    } catch (Throwable e) {
      CcdnLog.warn2(TAG, "parse uri error: " + e.getMessage() + ", using raw url...");
      String genericUrl = descriptor.getCacheType() + ":" + url;
      return HashUtil.encode(genericUrl.getBytes(UTF_8), false);
    }
  }

  private static String buildQuery(Uri uri) {
    String query = uri.getEncodedQuery();
    if (TextUtils.isEmpty(query)) {
      return null;
    }
    String host = uri.getHost();
    if (!CacheIndex.hasQueryRules(host)) {
      return query;
    }
    // The rebuilt query starts with '?', unlike the raw one, and keeps only pairs that have '=';
    // e.g. "a=1&t=2&b" with t ignored gives "?a=1".
    StringBuilder sb = new StringBuilder(query.length());
    int i = 0;
    do {
      int j = query.indexOf('&', i);
      if (j == -1) j = query.length();
      int s = query.indexOf('=', i);
      // A pair with no '=' before the next '&' gets s equal to j, so its value part is empty and
      // the pair is dropped below.
      if (s > j || s == -1) s = j;
      String key = query.substring(i, s);
      if (!CacheIndex.isIgnoredParam(host, key)) {
        if (s < j) {
          sb.append(sb.length() == 0 ? '?' : '&').append(key);
          sb.append(query, s, j);
        }
      }
      i = j + 1;
    } while (i < query.length());
    return sb.toString();
  }
}

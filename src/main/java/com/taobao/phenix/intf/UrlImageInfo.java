/*
 * Parses an image URL or local path once, in the constructor. It takes the format suffix after the
 * last dot. For URLs ending in _WxH.ext it also derives the width, height, a base URL, a shorter
 * cache key and a packed size. Anything without that pattern, and any single-slash path, keeps the
 * request URL as its cache key and zero sizes.
 */
package com.taobao.phenix.intf;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.taobao.phenix.impl.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlImageInfo {
    private String requestUrl;
    private boolean formatCorrect = false;
    private String baseUrl;
    private int width;
    private int height;
    private String format;
    private String cacheKey;
    private int catalog;
    /**
     * Null until isPathOnly first runs, then holds its cached answer.
     */
    private Boolean pathOnly;
    private Object tag;

    /**
     * Constructor
     * @param requestUrl	the image url or path
     */
    public UrlImageInfo(String requestUrl) {
        if (requestUrl != null) {
            this.requestUrl = requestUrl;
            cacheKey = requestUrl;
            int lastPoint = requestUrl.lastIndexOf('.');
            if (lastPoint >= 0) {
                // The format runs from the last dot, dot included, up to the first '?' after it or
                // the end: 'a/b.jpg?v=1' gives '.jpg'.
                format = requestUrl.substring(lastPoint, requestUrl.indexOf('?', lastPoint) < 0 ? requestUrl.length() : requestUrl.indexOf('?', lastPoint));
                if (!isPathOnly()) {
                    int xIndex = requestUrl.lastIndexOf('x', lastPoint - 1);
                    if (xIndex >= 0) {
                        int sepIndex = requestUrl.lastIndexOf('_', xIndex - 1);
                        if (sepIndex >= 0) {
                            baseUrl = decodeUrl(requestUrl.substring(0, sepIndex));
                            parseSize(xIndex);
                            // True only for a non-zero square size such as _100x100.
                            formatCorrect = (width != 0 && width == height);
                            cacheKey = new StringBuilder(buildCacheName(baseUrl)).append(format).toString();
                            // Width fills the upper 16 bits and height the lower ones, so 200x300
                            // gives 200*65536+300 = 13107500.
                            catalog = (width << 16) | (height & 0xffff);
                        }
                    }
                }
            }
        }
    }

    public boolean isPathOnly() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (pathOnly == null) {
            // True for '/sdcard/a.jpg' but false for a string starting with '//', such as
            // '//host/a.jpg'.
            pathOnly = (requestUrl != null && requestUrl.length() > 1 && requestUrl.charAt(0) == '/' && requestUrl.charAt(1) != '/');
        }
        return pathOnly;
    }

    private String decodeUrl(String url){
        // Only URLs containing '.abn' are decoded; a malformed escape leaves the URL as it was.
        if(!TextUtils.isEmpty(url) && url.contains(".abn")){
            try {
                return URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return url;
    }

    public Object getTag() {
        return tag;
    }

    private void parseSize(int xIndex) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Width digits are weighted by powers of ten from the units place outward, while height
        // digits accumulate left to right, so '_200x300.' gives 200 and 300. The '_' before the
        // 'x' and the dot after it stop both scans, keeping every index in range.
        int leftIndex = 1, rightIndex = 1, digit = 0;
        // width digits are read leftwards from 'x', height digits rightwards
        while (leftIndex > 0 || rightIndex > 0) {
            if (leftIndex > 0) {
                digit = requestUrl.charAt(xIndex - leftIndex) - '0';
                if (digit >= 0 && digit <= 9) {
                    width += (int) Math.pow(10, leftIndex-1) * digit;
                    ++leftIndex;
                } else {
                    leftIndex = -1;
                }
            }
            if (rightIndex > 0) {
                digit = requestUrl.charAt(xIndex + rightIndex) - '0';
                if (digit >= 0 && digit <= 9) {
                    height = height * 10 + digit;
                    ++rightIndex;
                } else {
                    rightIndex = -1;
                }
            }
        }
    }

    private String buildCacheName(String url) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String path = url;
        int slashIndex = path.lastIndexOf('/');
        // Keeps the last path segment, swapping it for 'a' plus StringHelper.md5 of it when it
        // still holds a '?'; with no slash or a trailing slash, the whole URL is returned.
        if (slashIndex != -1 && slashIndex + 1 < path.length()) {
            path = path.substring(slashIndex + 1);
            if (path.indexOf('?') != -1) {
                path = "a"+StringHelper.md5(path);
            }
        }
        return path;
    }

    /**
     * if the url carries a _WxH size suffix, it's the last path segment of [baseUrl] plus the format,
     * otherwise it's the request url
     */
    public String getCacheKey() {
        return cacheKey;
    }

    public int getCatalog() {
        return catalog;
    }

    public boolean isFormatCorrect() {
        return formatCorrect;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return "requestUrl:"+requestUrl+"\nformatCorrect:"+formatCorrect+"\nbaseUrl:"+
                baseUrl+"\nwidth:"+width+"\nheight:"+height+"\nformat:"+format+"\ncacheKey:"+cacheKey+"\ncatalog:"+catalog;
    }
}

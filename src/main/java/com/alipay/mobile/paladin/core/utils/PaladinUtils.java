/*
 * Static helpers for the game engine host. They decide whether an app should run as a game: either
 * its sub type is 8, or its launch param "enablePaladin" is "yes". They also normalise and join
 * resource URLs, convert Bundles, streams and bitmaps to JSON, strings and raw bytes, and find the
 * engine node for an instance id. createMainResourceUrl chains the URL helpers: it strips dot
 * segments from the relative URL, then joins the result to the library URL, adding or dropping a
 * slash at the joint. The regex used for splitting URLs is cached in a static field shared by all
 * callers.
 */
package com.alipay.mobile.paladin.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.commonability.file.AOMPFileTinyAppUtils;
import com.alibaba.ariver.commonability.file.fs.ConversionPathTool;
import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.ContainerModel;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaladinUtils {
    private static final String TAG = "PaladinUtils";

    public static final String PALADIN_ENGINE_TYPE = "PALADIN";
    static Pattern pattern;

    /**
     * True if either check passes; the sub type check is a plain field read, so it runs first.
     */
    public static boolean isTinyGame(AppModel appModel) {
        return isTinyGameSubType(appModel) || enablePaladin(appModel);
    }

    private static boolean enablePaladin(AppModel appModel) {
        boolean enable = false;
        if (appModel == null) {
            return enable;
        }
        try {
            ContainerModel containerModel = appModel.getContainerInfo();
            if (containerModel == null) {
                RVLogger.e(TAG, "containerModel...is null");
                return enable;
            }
            // Any Throwable while reading the launch params is caught below and leads to false.
            String enablePaladin = JSONUtils.getString(containerModel.getLaunchParams(), "enablePaladin");
            RVLogger.d(TAG, "enablePaladin.." + enablePaladin);
            // Only a case-insensitive "yes" enables; null or any other value gives false.
            enable = "yes".equalsIgnoreCase(enablePaladin);
        } catch (Throwable e) {
            RVLogger.e(TAG, "enablePaladin..e=" + e);
        }

        return enable;
    }

    private static boolean isTinyGameSubType(AppModel appModel) {
        if (appModel == null) {
            return false;
        }
        AppInfoModel appInfoModel = appModel.getAppInfoModel();
        if (appInfoModel != null && appInfoModel.getSubType() == 8) {
            return true;
        }
        return false;
    }

    /**
     * Copies each top-level entry as it is; a nested Bundle is stored as a Bundle object, not
     * converted.
     */
    public static JSONObject toJSONObject(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            json.put(key, bundle.get(key));
        }
        return json;
    }

    /**
     * Splits the URL into segments with an optional leading slash, keeps them on a stack, then
     * joins them. Example "a/./b/../c": matches "a", "/." (dropped), "/b", "/.." (pops "/b") and
     * "/c", plus an empty match at the end, which adds nothing; the result is "a/c".
     */
    public static String removeUrlDotSegments(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }

        Deque<String> deque = new ArrayDeque<>();

        // Compiled on first use and then reused from the static field.
        if (pattern == null) {
            pattern = Pattern.compile("/?([^/]*)");
        }

        Matcher matcher = pattern.matcher(originUrl);
        String segment;
        String segmentValue;
        while (matcher.find()) {
            segment = matcher.group();
            segmentValue = matcher.group(1);
            // Switches on group 1, which is the segment text without its slash.
            switch (segmentValue) {
                case ".":
                    break;
                case "..":
                    // A ".." with nothing before it is ignored, so the path cannot climb above its
                    // start, e.g. "../x" gives "x".
                    if (!deque.isEmpty()) {
                        deque.removeLast();
                    }
                    break;
                default:
                    deque.add(segment);
            }
        }

        StringBuilder sb = new StringBuilder();
        for (String path : deque) {
            sb.append(path);
        }
        String workPath = sb.toString();
        // Drops the leading slash so the result is relative, e.g. "/x/../y" gives "/y", then "y";
        // a lone "/" is kept.
        if (workPath.length() > 1 && workPath.startsWith("/")) {
            workPath = workPath.substring(1);
        }
        return workPath;
    }

    // 裸拼接
    private static String connectUrl(String baseUrl, String path) {
        // An empty side returns the other side unchanged.
        if (TextUtils.isEmpty(baseUrl)) {
            return path;
        }

        if (TextUtils.isEmpty(path)) {
            return baseUrl;
        }

        // Examples: "lib/" + "/a.js" and "lib" + "a.js" both give "lib/a.js".
        if (baseUrl.endsWith("/")) {
            if (path.startsWith("/")) {
                return baseUrl + path.substring(1);
            }
            return baseUrl + path;
        } else {
            if (path.startsWith("/")) {
                return baseUrl + path;
            }
            return baseUrl + "/" + path;
        }
    }

    public static String createMainResourceUrl(String libraryUrl, String url) {
        return connectUrl(libraryUrl, removeUrlDotSegments(url));
    }

    /**
     * Returns "" for a null stream or on IOException. Reads until the end of the stream and
     * decodes the bytes with the platform default charset.
     */
    public static String inputStreamToString(InputStream is) {
        if (is == null) {
            return "";
        }

        String content = "";
        try {
            //得到数据的大小
            int len = is.available();
            // available() only sizes the initial buffer, with at least 32 bytes; the loop reads to
            // the end of the stream whatever it reports.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(len, 32));
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            content = new String(out.toByteArray());// 把数组转换成字符串.
        } catch (IOException e) {
            PaladinLogger.e(e.toString());
        }
        return content;
    }

    public static Node getTargetNode(String instanceId) {
        // Prefers the engine registered for this instance under the PALADIN type, then falls back
        // to the topmost PALADIN engine; returns null if neither exists.
        RVEngine engine = EngineStack.getInstance().getByInstanceId(PALADIN_ENGINE_TYPE, instanceId);
        if (engine == null) {
            engine = EngineStack.getInstance().getTopProxy(PALADIN_ENGINE_TYPE);
        }
        if (engine != null) {
            return engine.getNode();
        }
        return null;
    }

    public static boolean isDevSource(JSONObject bizParam) {
        if (bizParam == null) {
            return false;
        }

        // True only when "nbsource" equals "DEBUG", ignoring case.
        return "DEBUG".equalsIgnoreCase(bizParam.getString("nbsource"));
    }

    /**
     * Returns the raw pixels in the bitmap's own config, with no image header. The size comes from
     * getByteCount, e.g. a 100x100 ARGB_8888 bitmap gives 40000 bytes; any failure returns null.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        try {
            //计算这个bitmap占用了多少内存
            int size = bitmap.getByteCount();
            ByteBuffer buffer = ByteBuffer.allocate(size);
            bitmap.copyPixelsToBuffer(buffer);
            byte[] array = buffer.array();
            return array;
        } catch (Throwable e) {
            PaladinLogger.e("bitmapToByteArray..e:" + e);
            return null;
        }
    }

    private static Method mUsrPathToLocalPathMethod;

    public static String usrPathToLocalPath(String filePath, Context context, String appId) {
        // Returns null for an empty appId or a null context; otherwise the conversion is left to
        // ConversionPathTool.
        if (TextUtils.isEmpty(appId) || context == null) {
            return null;
        }

        return ConversionPathTool.usrPathToLocalPath(filePath, context, appId);
    }

    public static String apPathToLocalPath(final String filePath) {
        return AOMPFileTinyAppUtils.transferApPathToLocalPath(filePath);
    }
}

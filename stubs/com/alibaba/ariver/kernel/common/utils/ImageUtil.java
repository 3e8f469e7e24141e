/* Stand-in for the mini-app kernel's image helpers. */
package com.alibaba.ariver.kernel.common.utils;

public class ImageUtil {

    /** Whether the URL is an inline image ("data:image/...;base64,..."). */
    public static boolean isBase64Url(String url) {
        return url != null && url.startsWith("data:image") && url.contains(";base64,");
    }
}

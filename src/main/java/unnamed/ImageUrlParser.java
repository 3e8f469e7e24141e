/*
 * Splits image URLs into the parts kept in ImageUrlInfo. parseUrl cuts off a fragment or query and
 * reads the extension of the last path segment. parseImageUrl matches a trailing size, quality or
 * webp suffix after the last slash, copies its captures into the info, and stores the URL without
 * that suffix as baseUrl. The suffix pattern is compiled on first use and reused by later calls.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlParser {
    /**
     * Fields that a parse does not set stay null, 0 or false, except xzMode, which starts as an
     * empty string.
     */
    public static class ImageUrlInfo {
        public String suffix;
        public String baseUrl;

        public String ext;

        public int width;
        public int height;
        public String xzMode = "";

        public String qualityTag;
        public String sizeTag;
        public boolean hasCoFlag;
        public boolean hasCropFlag;
    }

    public static ImageUrlInfo parseUrl(String url) {

        ImageUrlInfo urlInfo = new ImageUrlInfo();
        int hashIndex = url.indexOf("#");
        if(hashIndex > 0) {
            urlInfo.suffix = url.substring(hashIndex);
            urlInfo.baseUrl = url.substring(0, hashIndex);
        }
        else {
            int qm = url.indexOf("?");
            if(qm > 0) {
                urlInfo.suffix = url.substring(qm);
                urlInfo.baseUrl = url.substring(0, qm);
            }
            else {
                urlInfo.suffix = "";
                urlInfo.baseUrl = url;
            }
        }

        int dot = urlInfo.baseUrl.lastIndexOf('.');
        int delim = urlInfo.baseUrl.lastIndexOf('/');
        if(dot > 0 && dot > delim) {
            urlInfo.ext = urlInfo.baseUrl.substring(dot);
        }

        return urlInfo;
    }

    private static Pattern sizePattern;

    public static ImageUrlInfo parseImageUrl(String originalUrl, ImageUrlInfo urlInfo) {
        if( urlInfo == null) {
            urlInfo = new ImageUrlInfo();
        }

        // ext is the text from the last dot, and it is written into urlInfo even when the method
        // later returns null.
        int pos = originalUrl.lastIndexOf('.');
        if(pos < 0) {
            return null;
        }

        urlInfo.ext = originalUrl.substring(pos);

        if(sizePattern == null) {
            sizePattern = Pattern.compile(
                    "_(?:(?:" +
                            "\\.webp)|(" +
                            "(?:" +
                            "(?:(\\d+)x(\\d+)(xz)?(co0)?(c[xy]\\d+i\\d)?)|" + // width height xzMode
                            "([Qq]\\d{2})|" + // quality
                            "(s\\d{2,3})" + // size
                            "){1,3}" +
                            "(?:\\.jpg)?" +
                            "(?:_\\.webp)?))(?:END_IMAGE_URL)?$"
            );
        }

        Matcher matcher = sizePattern.matcher(originalUrl);

        pos = originalUrl.lastIndexOf('/');
        // Searching from the last slash keeps the match inside the file name; e.g.
        // "p/i.jpg_100x200.jpg" matches "_100x200.jpg", with groups 2 and 3 holding "100" and
        // "200".
        if(!matcher.find(pos >= 0 ? pos: 0)) {
            return null;
        }

        if(matcher.groupCount() < 6) {
            return null;
        }

        // Because of the {1,3} repetition, each group keeps only its last captured value. A number
        // too large for int throws, which leaves the later fields unset, but baseUrl is still
        // stripped.
        try {
            String width = matcher.group(2);
            String height = matcher.group(3);
            String xz = matcher.group(4);
            String co = matcher.group(5);
            String  crop = matcher.group(6);
            String quality = matcher.group(7);
            String size = matcher.group(8);

            urlInfo.hasCoFlag = !TextUtils.isEmpty(co);
            urlInfo.hasCropFlag = !TextUtils.isEmpty(crop);

            if(!TextUtils.isEmpty(width)) {
                urlInfo.width = Integer.parseInt(width);
            }
            if(!TextUtils.isEmpty(height)) {
                urlInfo.height = Integer.parseInt(height);
            }
            if(!TextUtils.isEmpty(xz)) {
                urlInfo.xzMode = xz;
            }
            if(!TextUtils.isEmpty(quality)) {
                urlInfo.qualityTag = quality;
            }
            if(!TextUtils.isEmpty(size)) {
                urlInfo.sizeTag = size;
            }
        }
        catch(NumberFormatException nfe) {
            nfe.printStackTrace();
            Logger.e("STRATEGY.ALL", "ImageStrategyExtra parseImageUrl convert number error:%s", nfe.getMessage());
        }

        urlInfo.baseUrl = matcher.replaceFirst("");

        return urlInfo;
    }
}

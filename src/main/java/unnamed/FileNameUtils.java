package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * File names for downloads: the MD5 of the url, keeping the extension of its path, so one url
 * always maps to one file.
 */
public class FileNameUtils {

    public static String generateFileName(String url) {
        String name = HashUtils.md5(url);
        String path = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(path)) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && dot < path.length() - 1) {
                name = name + path.substring(dot);
            }
        }
        return name;
    }
}

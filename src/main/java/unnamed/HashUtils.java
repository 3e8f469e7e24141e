package unnamed;

import com.taobao.milavan.util.MD5Util;

/**
 * MD5Util under the name the sync SDK uses: the MD5 of a text, in hex.
 */
public class HashUtils extends MD5Util {

    public static String md5(String text) {
        return getMD5Value(text);
    }

    public static String hash(String text) {
        return md5(text);
    }
}

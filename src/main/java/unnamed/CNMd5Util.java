package unnamed;

import com.taobao.milavan.util.MD5Util;

/**
 * MD5Util under the name the resource center uses: the MD5 of a text, in hex, names the files
 * it downloads.
 */
public class CNMd5Util extends MD5Util {

    public static String getStrMD5(String text) {
        return getMD5Value(text);
    }
}

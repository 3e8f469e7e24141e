/*
 * Turns a string's default-charset bytes into Base64 text, with an empty string for null or empty
 * input.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {

    public static String encodeBase64(String str){
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String enCoded = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        return enCoded;
    }
}

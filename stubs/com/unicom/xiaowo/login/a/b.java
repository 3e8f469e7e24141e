// Stand-in for the carrier (China Unicom) login SDK's upload encoder (com.unicom.xiaowo.login.a):
// the carrier's key is not here, so the bytes are only Base64-encoded.
package com.unicom.xiaowo.login.a;

import android.util.Base64;

public class b {

    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

// Stand-in for the account SDK's Base64 helper (com.taobao.login4android.session.encode): the
// standard Base64 alphabet, handed on to java.util.Base64.
package com.taobao.login4android.session.encode;

public class Base64 {
    public static byte[] decodeBase64(byte[] base64Data) {
        return java.util.Base64.getMimeDecoder().decode(base64Data);
    }
}

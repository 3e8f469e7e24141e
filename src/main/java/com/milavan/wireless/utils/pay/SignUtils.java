/*
 * Signs a string with SHA1withRSA, using a private key given as Base64 PKCS#8 text, and returns
 * the signature as Base64 text; BaimingPayUtils.sign calls it.
 */
package com.milavan.wireless.utils.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 签名工具类
 */
public class SignUtils {

    private static final String ALGORITHM = "RSA";

    /**
     * Algorithm name passed to java.security.Signature; changing it changes what the receiving
     * side must verify.
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 用私钥对信息生成数字签名
     *
     * @param content    待签名的字符串
     * @param privateKey Base64编码的PKCS8私钥
     * @return 数字签名，失败时为null
     */
    public static String sign(String content, String privateKey) {
        // The content is signed as its UTF-8 bytes, so the signature covers exactly those bytes.
        String charset = "UTF-8";
        try {
            // The key text is decoded to bytes and wrapped as a PKCS#8 spec; a key in any other
            // format fails in generatePrivate and ends in the catch.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes(charset));
            byte[] signed = signature.sign();
            return Base64.encode(signed);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a bad key, an unknown algorithm or null content, prints a stack
        // trace and returns null.
        return null;
    }
}

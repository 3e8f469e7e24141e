/*
 * Holds the signing and encryption key pairs for two-way verification: each is a private key plus
 * a Base64 certificate string with an alias. It also holds one shared password. IsecSslFactory
 * reads these package-private fields directly when it builds its own key store.
 */
package com.mpaas.isec.api;

import java.security.PrivateKey;

public class DoubleVerifyConfig {
    // 签名证书私钥
    PrivateKey signPrivateKey;
    // 加密证书私钥
    PrivateKey encPrivateKey;
    // 签名证书 base64Str
    String signCert;
    // 别名
    String signAlias;
    // 加密证书base64Str
    String encCert;
    // 别名
    String encAlias;
    // 公用密码
    String password;

    public void setSignPrivateKey(PrivateKey signPrivateKey) {
        this.signPrivateKey = signPrivateKey;
    }

    public void setEncPrivateKey(PrivateKey encPrivateKey) {
        this.encPrivateKey = encPrivateKey;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    /**
     * One password covers both key entries and the store. A null or empty value becomes a null
     * char array in IsecSslFactory.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}

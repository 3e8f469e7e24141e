// Stand-in for the security SDK (the maker's): encrypts and decrypts data under the app's key.
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int type, String key, String data);

    String staticSafeDecrypt(int type, String key, String data);
}

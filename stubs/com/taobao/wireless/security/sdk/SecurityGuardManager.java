// Stand-in for the security SDK's entry (the maker's; no registry serves it). One instance per
// process; its static data store holds no secrets until a run or test puts them (putExtraData);
// signing and encryption use the secret put under the app key, and answer null without one.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SecurityGuardManager {

    private static volatile SecurityGuardManager instance;

    private final Map<String, String> extraData = new ConcurrentHashMap<String, String>();

    private final IStaticDataStoreComponent staticDataStore = new IStaticDataStoreComponent() {
        @Override
        public String getExtraData(String key) {
            return key == null ? null : extraData.get(key);
        }
    };

    /** Signs the "INPUT" with HMAC-SHA1 under the secret put for the app key; no secret, no signature. */
    private final ISecureSignatureComponent secureSignature = new ISecureSignatureComponent() {
        @Override
        public String signRequest(SecurityGuardParamContext context) {
            String secret = context == null || context.appKey == null ? null : extraData.get(context.appKey);
            String input = context == null ? null : context.paramMap.get("INPUT");
            if (secret == null || input == null) {
                return null;
            }
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac.doFinal(input.getBytes("UTF-8"))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (Exception e) {
                return null;
            }
        }
    };

    /** AES under the secret put for the key (its first 16 bytes); no secret, no answer. */
    private final IStaticDataEncryptComponent staticDataEncrypt = new IStaticDataEncryptComponent() {
        @Override
        public String staticSafeEncrypt(int type, String key, String data) {
            try {
                Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
                return cipher == null || data == null ? null
                        : Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String staticSafeDecrypt(int type, String key, String data) {
            try {
                Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
                return cipher == null || data == null ? null
                        : new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
            } catch (Exception e) {
                return null;
            }
        }

        private Cipher cipher(int mode, String key) throws Exception {
            String secret = key == null ? null : extraData.get(key);
            if (secret == null) {
                return null;
            }
            byte[] raw = new byte[16];
            byte[] bytes = secret.getBytes("UTF-8");
            System.arraycopy(bytes, 0, raw, 0, Math.min(bytes.length, raw.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(raw, "AES"));
            return cipher;
        }
    };

    public static SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager();
                }
            }
        }
        return instance;
    }

    /** No security image: the body component starts and gives no data. */
    private final com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent securityBody =
            new com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent() {
                @Override
                public boolean initSecurityBody(String appKey) {
                    return true;
                }

                @Override
                public String getSecurityBodyDataEx(String data, String appKey, int flag) {
                    return null;
                }
            };

    public com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent getSecurityBodyComp() {
        return securityBody;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStore;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return secureSignature;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return staticDataEncrypt;
    }

    public void putExtraData(String key, String value) {
        extraData.put(key, value);
    }
}

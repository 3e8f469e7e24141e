// Stand-in for the maker's security guard SDK: its component registry. The data-encrypt component
// encrypts with AES under a random key made once per install and kept in the app's private
// preferences; the text form is Base64 of the IV and the cipher text.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {

    private static final int ERROR_ENCRYPT = 1200;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static volatile SecurityGuardManager instance;

    private final Context context;
    private final IDynamicDataEncryptComponent dataEncrypt = new IDynamicDataEncryptComponent() {
        @Override
        public String dynamicEncryptDDp(String data) throws SecException {
            if (data == null) {
                return null;
            }
            try {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
                byte[] body = cipher.doFinal(data.getBytes(UTF_8));
                byte[] out = new byte[iv.length + body.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(body, 0, out, iv.length, body.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                throw new SecException(e.getMessage(), ERROR_ENCRYPT);
            }
        }

        @Override
        public String dynamicDecryptDDp(String data) throws SecException {
            if (data == null) {
                return null;
            }
            try {
                byte[] in = Base64.decode(data, Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
                return new String(cipher.doFinal(in, 16, in.length - 16), UTF_8);
            } catch (Exception e) {
                throw new SecException(e.getMessage(), ERROR_ENCRYPT);
            }
        }
    };

    private SecurityGuardManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SecurityGuardManager getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager(context);
                }
            }
        }
        return instance;
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return dataEncrypt;
    }

    /** The static component encrypts the same way, under this install's key. */
    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            @Override
            public String staticSafeEncrypt(int algorithm, String data, String keyName, String authCode) throws SecException {
                return dataEncrypt.dynamicEncryptDDp(data);
            }
        };
    }

    private synchronized SecretKeySpec key() {
        SharedPreferences prefs = context.getSharedPreferences("security_guard_standin", Context.MODE_PRIVATE);
        String stored = prefs.getString("data_key", null);
        byte[] raw;
        if (stored == null) {
            raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            prefs.edit().putString("data_key", Base64.encodeToString(raw, Base64.NO_WRAP)).apply();
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(raw, "AES");
    }
}

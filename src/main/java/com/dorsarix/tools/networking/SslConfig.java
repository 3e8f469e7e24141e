/*
 * Builds a TLS SSLContext that presents a client certificate from a PKCS12 asset and checks the
 * server against a BKS trust store asset. applyConfig can first replace the store types, asset
 * names and passwords. Because createSslContext reads these fields when it runs, applyConfig must
 * be called before it for the overrides to take effect.
 */
package com.dorsarix.tools.networking;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslConfig {
    /**
     * Defaults used by createSslContext; applyConfig can replace each of them.
     */
    private String bksType = "bks";
    private String p12Type = "PKCS12";
    private String client = "client.p12";
    private String trustPath = "client.truststore";
    private String keyStorePassword = "123456";
    private String trustStorePassword = "123456";
    private static final String KEY_BKS_TYPE = "KEY_STORE_TYPE_BKS";
    private static final String KEY_P12_TYPE = "KEY_STORE_TYPE_P12";
    private static final String KEY_PASSWORD = "KEY_STORE_PASSWORD";
    private static final String KEY_CLIENT_PATH = "KEY_STORE_CLIENT_PATH";
    private static final String KEY_TRUST_PATH = "KEY_STORE_TRUST_PATH";
    private static final String KEY_TRUST_PASSWORD = "KEY_STORE_TRUST_PASSWORD";

    /**
     * Any failure, from a missing asset to a wrong password or an unsupported store type, is
     * logged and turned into a null return, so callers must check for null.
     */
    private SSLContext createSslContext(Context context) {
        try {
            /**
             * init KeyStore
             */
            KeyStore keyStore = KeyStore.getInstance(p12Type);
            KeyStore trustKeyStore = KeyStore.getInstance(bksType);
            /**
             * 通过Context获得资源管理器
             * 通过读取本地assets，获得文件输入流
             */
            InputStream clientPath = context.getResources().getAssets().open(client);
            InputStream trustPaths;
            try {
                trustPaths = context.getResources().getAssets().open(trustPath);
            } catch (IOException e) {
                // The client stream is already open, so it is closed here before rethrowing rather
                // than left open when the trust store asset cannot be opened.
                try {
                    clientPath.close();
                } catch (Exception ignored) {
                }
                throw e;
            }
            // A failed load is passed on to the outer handler, which logs it and returns null.
            try {
                /**
                 * 从文件输入流中加载KeyStore;
                 * 密码，单独创建的p12文件密码是什么这里就写什么
                 */
                keyStore.load(clientPath, keyStorePassword.toCharArray());
                trustKeyStore.load(trustPaths, trustStorePassword.toCharArray());
            } catch (Exception e) {
                throw e;
            } finally {
                // Each close has its own try, so a failure closing one stream does not skip
                // closing the other. Both closes run whether or not loading succeeded.
                try {
                    clientPath.close();
                } catch (Exception e) {
                }
                try {
                    trustPaths.close();
                } catch (Exception e) {
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            /**
             * 获得tls信任证书管理工厂
             */
            TrustManagerFactory trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The resulting trust managers judge the server's certificate against the entries in
            // the loaded BKS store.
            trustManager.init(trustKeyStore);

            /**
             * 管理证书获得工厂
             * 导入p12文件
             * 密码，单独创建的p12文件密码是什么这里就写什么
             */
            KeyManagerFactory keyManager = KeyManagerFactory.getInstance("X509");
            // The same keyStorePassword that opened the store also unlocks the private key, so
            // both must match in the PKCS12 file.
            keyManager.init(keyStore, keyStorePassword.toCharArray());

            /**
             * TLS安全套接字层
             * 1.KeyManager：提供客户端证书
             *  -您客户端的密钥，因此客户端将提供一个证书与服务器交谈
             * 2.TrustManager：验证服务端证书
             *  -使用您的客户端信任密钥库，以便您的客户端信任该证书的公共密钥
             */
            sslContext.init(keyManager.getKeyManagers(), trustManager.getTrustManagers(), null);
            // Passing null for SecureRandom in the init call above lets the platform use its
            // default source.
            return sslContext;
        } catch (Exception e) {
            Log.e("pop request tag", e.getMessage(), e);
            return null;
        }
    }

    private void applyConfig(HashMap<String, String> map) {
        // A null or empty map leaves every current value in place.
        if (map == null || map.isEmpty()) {
            return;
        }
        // Only a key present with a non-null value replaces a field; an empty string still
        // replaces it.
        if (map.get(KEY_BKS_TYPE) != null) {
            bksType = map.get(KEY_BKS_TYPE);
        }
        if (map.get(KEY_P12_TYPE) != null) {
            p12Type = map.get(KEY_P12_TYPE);
        }
        if (map.get(KEY_CLIENT_PATH) != null) {
            client = map.get(KEY_CLIENT_PATH);
        }
        if (map.get(KEY_TRUST_PATH) != null) {
            trustPath = map.get(KEY_TRUST_PATH);
        }
        if (map.get(KEY_PASSWORD) != null) {
            keyStorePassword = map.get(KEY_PASSWORD);
        }
        if (map.get(KEY_TRUST_PASSWORD) != null) {
            trustStorePassword = map.get(KEY_TRUST_PASSWORD);
        }
    }
}

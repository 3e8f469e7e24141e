/*
 * Builds SSLSocketFactory instances and wraps existing sockets in TLS, using either the global
 * IsecConfig settings or a ModuleConfig. initProviders must run first: it stores the Context and
 * registers BouncyCastle plus its JSSE provider "BCJSSE". The stored Context is used both to open
 * assets and as the init marker. In one path, buildDefaultSocketFactory assembles its own key
 * stores on BCJSSE. In the other, buildSocketFactoryFromConfig and buildSocketFactory hand
 * certificates to TLSAndroidUtils, and for two-way verification they also pass streams from the
 * assets sign.pfx and enc.pfx. getSocketFactory looks up a module's config and falls back to the
 * global path when none is registered.
 */
package com.mpaas.isec.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.bouncycastle.jsse.provider.BouncyCastleJsseProvider;
import cn.com.infosec.mobile.tls.TLSAndroidUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.mpaas.isec.IsecLogger;

import unnamed.ModuleLayeredSocketFactory;

public class IsecSslFactory {
    /**
     * Null until initProviders runs. Several methods check it to decide whether init has happened.
     */
    private static Context mContext;

    protected static void initProviders(Context context) {
        mContext = context;
        Provider existProvider = Security.getProvider("BC");

        if (existProvider == null) {
            Security.addProvider(new BouncyCastleProvider());
        } else {
            // Example: a registered "BC" reporting 1.61 is removed and replaced with the bundled
            // one, while 1.62 or higher is kept.
            double provValue = existProvider.getVersion();
            // 版本低于1.62时替换BC provider
            if (provValue < 1.62) {
                Security.removeProvider("BC");
                Security.addProvider(new BouncyCastleProvider());
            }
        }

        // 注册JSSE provider
        Security.addProvider(new BouncyCastleJsseProvider("BC"));
    }

    /**
     * 创建 SSLSocket
     *
     * @param socket    底层socket
     * @param host      目标主机
     * @param port      目标端口
     * @param autoClose 关闭时是否同时关闭底层socket
     */
    public static SSLSocket createSslSocket(Socket socket, String host, int port, boolean autoClose) throws IllegalAccessException, IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException, UnrecoverableKeyException {
        // Only the certificate list is checked here. This path does not need initProviders to have
        // stored a context, though it does rely on the BCJSSE provider being registered.
        if (IsecConfig.getTrustedCerts() == null || IsecConfig.getTrustedCerts().length == 0) {
            throw new IllegalAccessException("no certs data,please config certs first!!");
        }

        // A new factory and SSLContext are built on every call; nothing is cached.
        return wrapSocket(buildDefaultSocketFactory(), socket, host, port, autoClose);
    }


    /**
     * Unlike createSslSocket, this requires init and builds through TLSAndroidUtils, honouring
     * sslEnabled and the PFX assets.
     */
    public static SSLSocket createDefaultSslSocket(Socket socket, String host, int port, boolean autoClose) throws IllegalAccessException, IOException, GeneralSecurityException {
        if (IsecConfig.getTrustedCerts() == null || IsecConfig.getTrustedCerts().length == 0) {
            throw new IllegalAccessException("no certs data,please config certs first!!");
        }

        SSLSocketFactory factory = buildSocketFactoryFromConfig();
        // Null comes back only when sslEnabled is false, because the init and PFX problems throw
        // inside the builder.
        if (factory == null) {
            throw new IllegalAccessException("ssl is not enabled, can not create sslSocket!!");
        }

        IsecLogger.debug("[getSocketFactory]", "finish init sslContext from pfx");

        return wrapSocket(factory, socket, host, port, autoClose);
    }

    private static SSLSocket wrapSocket(SSLSocketFactory factory, Socket socket, String host, int port, boolean autoClose) throws IOException {
        IsecLogger.debug("[getSocketFactory]", "start create sslSocket");

        // Layers TLS over an already connected socket. autoClose decides whether closing the SSL
        // socket also closes the one underneath.
        SSLSocket socket1 = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
        return socket1;
    }


    private static SSLSocketFactory buildDefaultSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException, UnrecoverableKeyException, IllegalAccessException {
        String[] certs = IsecConfig.getTrustedCerts();
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty in-memory store to fill below.
        keystore.load(null, null);

        for (int i = 0; i < certs.length; i++) {
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    Base64.decode(certs[i], Base64.NO_WRAP));

            X509Certificate cert = (X509Certificate) cf
                    .generateCertificate(bis);
            // Aliases follow list position. For example, three certificates become ca0, ca1 and
            // ca2, and an identical certificate listed twice gets two aliases.
            keystore.setCertificateEntry("ca" + i, cert);
            IsecLogger.debug("[getSocketFactory]", "get trust:" + certs[i]);
        }
        KeyManager[] keyManagers = null;
        // If two-way is on but no DoubleVerifyConfig is set, keyManagers stays null, which
        // SSLContext.init treats as "use the provider's default key managers".
        if (IsecConfig.isTwoWayVerify()) {
            IsecLogger.debug("[getSocketFactory]", "start double check config");
            KeyManagerFactory keyManagerFactory = null;
            keyManagerFactory = KeyManagerFactory.getInstance(IsecConfig.getPasswordAlgorithm(), "BCJSSE");
            DoubleVerifyConfig config = IsecConfig.getDoubleVerifyConfig();
            if (config != null) {

                // Checked in this order: encryption key, encryption certificate, signing
                // certificate, signing key. The first one missing throws.
                if (config.encPrivateKey == null) {
                    throw new IllegalAccessException("config double verify without encrypt cert private key!!");
                }

                if (config.encCert == null) {
                    throw new IllegalAccessException("config double verify without encrypt cert!!");
                }
                if (config.signCert == null) {
                    throw new IllegalAccessException("config double verify without sign cert!!");
                }
                if (config.signPrivateKey == null) {
                    throw new IllegalAccessException("config double verify without signCert cert private key");
                }
                char[] password = null;
                if (!TextUtils.isEmpty(config.password)) {
                    password = config.password.toCharArray();
                }
                // 签名证书
                X509Certificate signCert = parseCertificate(config.signCert);
                // 加密证书
                X509Certificate encCet = parseCertificate(config.encCert);

                // BKS stores are created with a fresh BouncyCastleProvider instance rather than
                // the one registered by name.
                KeyStore signKeyStore = KeyStore.getInstance("BKS", new BouncyCastleProvider());
                signKeyStore.load(null, null);
                signKeyStore.setKeyEntry(config.signAlias, config.signPrivateKey, password, new Certificate[]{signCert});

                IsecLogger.debug("[getSocketFactory]", "double check sign config- cert:" + config.signCert + "\n private key" + config.signPrivateKey.getAlgorithm());


                KeyStore encKeyStore = KeyStore.getInstance("BKS", new BouncyCastleProvider());
                encKeyStore.load(null, null);
                encKeyStore.setKeyEntry(config.encAlias, config.encPrivateKey, password, new Certificate[]{encCet});

                IsecLogger.debug("[getSocketFactory]", "double check encrypt config- cert:" + config.encCert + "\n private key" + config.encPrivateKey.getAlgorithm());


                // The signing store ends up holding both entries, under signAlias and encAlias,
                // and only that store feeds the key manager factory. If both aliases are equal,
                // this call replaces the signing entry.
                signKeyStore.setKeyEntry(config.encAlias, config.encPrivateKey, password, new Certificate[]{encCet});
                // The same password unlocks the store and both keys.
                keyManagerFactory.init(signKeyStore, password);
                keyManagers = keyManagerFactory.getKeyManagers();
            }

        }
        SSLContext sslContext = SSLContext.getInstance(
                IsecConfig.getSslProtocol(), "BCJSSE");
        TrustManagerFactory tm = TrustManagerFactory.getInstance("X509",
                "BCJSSE");
        tm.init(keystore);
        // The trust managers come from the Base64 list, and the key managers are null unless
        // two-way verification filled them.
        sslContext.init(keyManagers, tm.getTrustManagers(), new SecureRandom());
        IsecLogger.debug("[getSocketFactory]", "init sslContext");
        return sslContext.getSocketFactory();

    }


    /**
     * Uses the platform default algorithm with no key store. The three checked failures are
     * rethrown wrapped in KeyManagementException.
     */
    private static final KeyManager createDefaultKeyManager()
            throws KeyManagementException {
        try {
            String algorithm = KeyManagerFactory.getDefaultAlgorithm();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(algorithm);
            kmf.init(null, null);

            return findX509KeyManager(kmf.getKeyManagers());
        } catch (NoSuchAlgorithmException e) {
            throw new KeyManagementException(e);
        } catch (UnrecoverableKeyException e) {
            throw new KeyManagementException(e);
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        }
    }

    /**
     * Returns the first X509KeyManager in array order. If there is none, it throws with the whole
     * array printed in the message.
     */
    private static final X509KeyManager findX509KeyManager(KeyManager[] kms)
            throws KeyManagementException {
        for (KeyManager km : kms) {
            if (km instanceof X509KeyManager) {
                return (X509KeyManager) km;
            }
        }
        throw new KeyManagementException(
                "Failed to find an X509KeyManager in " + Arrays.toString(kms));
    }


    /**
     * Builds the same trust store as buildDefaultSocketFactory but on its own. It returns only the
     * first trust manager, cast to X509TrustManager.
     */
    public static X509TrustManager createDefaultTrustManager() throws CertificateException, NoSuchProviderException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        String[] certs = IsecConfig.getTrustedCerts();
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
        keystore.load(null, null);

        for (int i = 0; i < certs.length; i++) {
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    Base64.decode(certs[i], Base64.NO_WRAP));

            X509Certificate cert = (X509Certificate) cf
                    .generateCertificate(bis);
            keystore.setCertificateEntry("ca" + i, cert);
        }

        TrustManagerFactory factory = TrustManagerFactory.getInstance("X509", "BCJSSE");
        factory.init(keystore);

        IsecLogger.debug("[getTrustManager]", "init trustManager");
        return (X509TrustManager) factory.getTrustManagers()[0];
    }


    private static X509Certificate parseCertificate(String cert) throws CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // Flag 2 is Base64.NO_WRAP, the same decoding used for the trusted certificate list.
        return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.decode(cert, 2)));
    }

    /**
     * 根据全局配置生成socketFactory
     */
    private static SSLSocketFactory buildSocketFactoryFromConfig() throws IllegalAccessException, IOException, GeneralSecurityException {
        // The init check comes before the sslEnabled check. An uninitialised class throws even
        // when SSL is disabled.
        if (mContext == null) {
            throw new IllegalAccessException("ISec ssl has not init!!,please init first!");
        }

        if (!IsecConfig.isSslEnabled()) {
            return null;
        }

        String[] certs = IsecConfig.getTrustedCerts();

        if (!IsecConfig.isTwoWayVerify()) {
            // One-way: only the protocol and the trusted Base64 certificates go to
            // TLSAndroidUtils.
            return TLSAndroidUtils.createSSLSocketFactory(IsecConfig.getSslProtocol(), certs);
        } else {
            if (IsecConfig.getPfxBiConfig() == null) {
                throw new IllegalAccessException("pfx has not configured, please config first");
            }
            IsecLogger.debug("[getSocketFactory]", "start init sslContext from pfx");

            String signPfxPassword = IsecConfig.getPfxBiConfig().signKeyStorePassword;
            String signPassword = IsecConfig.getPfxBiConfig().signKeyPassword;

            String encPfxPassword = IsecConfig.getPfxBiConfig().encKeyStorePassword;
            String encPassword = IsecConfig.getPfxBiConfig().encKeyPassword;

            AssetManager assetManager = mContext.getAssets();
            // Both files are opened from the app's assets; if either is missing, open throws
            // IOException. The streams are then handed to TLSAndroidUtils along with the store and
            // key passwords.
            InputStream signInputStream = assetManager.open("sign.pfx");
            InputStream encInputStream = assetManager.open("enc.pfx");
            return TLSAndroidUtils.createSSLSocketFactory(IsecConfig.getSslProtocol(), certs, signInputStream, signPfxPassword, signPassword, encInputStream, encPfxPassword, encPassword);
        }

    }

    /**
     * 根据模块生成不同socketFactory
     **/
    public static SSLSocketFactory getSocketFactory(ModuleKey key) throws IllegalAccessException, IOException, GeneralSecurityException {
        if (mContext == null) {
            throw new IllegalAccessException("ISec ssl has not init!!,please init first!");
        }

        // An unregistered key yields null here, which sends buildSocketFactory down the global
        // config path.
        ModuleConfig config = IsecConfig.getModuleConfig(key);

        return buildSocketFactory(config);
    }

    public static SSLSocketFactory buildSocketFactory(ModuleConfig config) throws IllegalAccessException, IOException, GeneralSecurityException {
        if (mContext == null) {
            throw new IllegalAccessException("ISec ssl has not init!!,please init first!");
        }

        // With no module config, the result follows IsecConfig exactly, including a null return
        // when SSL is disabled.
        if (config == null) {
            return buildSocketFactoryFromConfig();
        }

        String[] certs = config.trustedCerts;

        // From the module, only trustedCerts, isTwoWayVerify, sslProtocol and pfxBiConfig are read
        // here. The module's own settings decide the protocol and trust, not the global ones.
        if (!config.isTwoWayVerify) {
            return TLSAndroidUtils.createSSLSocketFactory(config.sslProtocol, certs);
        } else {
            if (config.pfxBiConfig == null) {
                throw new IllegalAccessException("pfx has not configured, please config first");
            }
            IsecLogger.debug("[getSocketFactory]", "start init sslContext from pfx");

            String signPfxPassword = config.pfxBiConfig.signKeyStorePassword;
            String signPassword = config.pfxBiConfig.signKeyPassword;

            String encPfxPassword = config.pfxBiConfig.encKeyStorePassword;
            String encPassword = config.pfxBiConfig.encKeyPassword;

            AssetManager assetManager = mContext.getAssets();
            // The asset names match the global path, so every module uses the same PFX files and
            // differs only by the passwords in its PFXBiConfig.
            InputStream signInputStream = assetManager.open("sign.pfx");
            InputStream encInputStream = assetManager.open("enc.pfx");
            return TLSAndroidUtils.createSSLSocketFactory(config.sslProtocol, certs, signInputStream, signPfxPassword, signPassword, encInputStream, encPfxPassword, encPassword);
        }
    }


    /**
     * Passes the Base64 certificate list straight to TLSAndroidUtils.
     */
    public static TrustManager createTrustManagerFor(String[] trustedCrets) throws GeneralSecurityException, IOException {
        return TLSAndroidUtils.createTrustManager(trustedCrets);
    }


    /**
     * 根据模块创建一个LayeredSocketFactory
     */

    public static LayeredSocketFactory createLayeredSocketFactory(ModuleConfig moduleConfig, LayeredSocketFactory org, Context context) throws IllegalAccessException, GeneralSecurityException, IOException {
        // No init check is made here, and a new instance is built on each call.
        return new ModuleLayeredSocketFactory(moduleConfig, org, context);
    }
}

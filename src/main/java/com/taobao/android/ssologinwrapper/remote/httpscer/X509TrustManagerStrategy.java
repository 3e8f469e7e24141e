package com.taobao.android.ssologinwrapper.remote.httpscer;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class X509TrustManagerStrategy {

    /**
     * Null until setX509TrustManager is called; trustAllHosts does not read it.
     */
    protected static X509TrustManager m_trustMgr = null;

    public static X509TrustManager getX509TrustManager() {

        return m_trustMgr;
    }

    // This static method is arrange for the default HTTPS socket factory.
    /**
     * Install a TLS socket factory that checks server certificates with the platform's default trust managers
     */
    public static void trustAllHosts() {
        // Use the platform's default trust managers for certificate chain validation
        TrustManager[] trustAllCerts = null;
        // Install the trust manager

        try {
            // Passing null trust managers to init makes the context use the platform's default
            // trust managers, so certificate chains are still validated.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            // This replaces the default factory for every HttpsURLConnection opened afterwards in
            // the process.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // Failures are only logged, so the previous default factory stays in place.
            e.printStackTrace();
        }
    }

    public static void setX509TrustManager(X509TrustManager trustMgr) {

        m_trustMgr = trustMgr;
    }

}

/*
 * Wraps another SSLSocketFactory. Every createSocket overload asks the delegate for a socket and
 * restricts its enabled protocols before returning it, while cipher suite queries pass straight
 * through.
 */
package com.dorsarix.tools.networking;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

//包装 SSLSocketFactory，创建的套接字只启用 TLSv1.1 与 TLSv1.2
public class TlsSocketFactory extends javax.net.ssl.SSLSocketFactory {
    final javax.net.ssl.SSLSocketFactory delegate;
    /**
     * Passed to setEnabledProtocols; a socket whose provider lacks either version throws
     * IllegalArgumentException there.
     */
    private static final String[] tlsProtocols = new String[]{"TLSv1.1", "TLSv1.2"};

    public TlsSocketFactory(javax.net.ssl.SSLSocketFactory base) {
        this.delegate = base;
    }

    private Socket enableTls(Socket socket) {
        // A socket that is not an SSLSocket is returned unchanged, with no protocol restriction.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(tlsProtocols);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not filtered; the lists are the delegate's own.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String s, int i) throws IOException, UnknownHostException {
        return enableTls(delegate.createSocket(s, i));
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inetAddress, int i1) throws IOException, UnknownHostException {
        return enableTls(delegate.createSocket(s, i, inetAddress, i1));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return enableTls(delegate.createSocket(inetAddress, i));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
        return enableTls(delegate.createSocket(inetAddress, i, inetAddress1, i1));
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        // The layered form wraps an existing socket, and the SSL socket the delegate returns is
        // restricted the same way.
        return enableTls(delegate.createSocket(socket, s, i, b));
    }
}

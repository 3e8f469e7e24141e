// Stand-in for the widget backend: the HTTPS service that the home-screen widgets' package query
// posts to (https://gateway.example/com.milavan.guoguo.guoguouser.widget.WidgetLogisticsService/
// 1.0.0/queryWidgetDetailsV2; on the pre stage https://pre-gateway.example/queryWidget). No such
// server can be had here, so this one runs in the JVM, on a loopback port.
//
// THE ANSWERS come from the gateway stand-in's folder (the setting "mtop.responses.dir", see
// mtopsdk.mtop.intf.MtopBuilder): a request is answered with the file named by the last segment of
// its path, <folder>/<method>.json (e.g. queryWidgetDetailsV2.json), as the body with status 200;
// with no such file, or no folder set, with 404 and no body. No built-in data.
//
// REACHING IT: the URL in the code stays. start() points the JVM's HTTPS proxy settings
// (https.proxyHost, https.proxyPort) at the stand-in, which takes a CONNECT and then serves TLS
// itself, with a certificate for the backend's host names that it makes at start (with the JDK's
// keytool); the JVM's trust store settings (javax.net.ssl.trustStore, trustStorePassword,
// trustStoreType) name a store that holds that certificate. close() stops it and clears them.
// Its TLS is the JVM's default provider's: under Robolectric, Conscrypt, which comes first there and
// keeps the JDK's own TLS sockets from initialising.
package com.milavan.guoguo.guoguouser.widget;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import mtopsdk.mtop.intf.MtopBuilder;

public final class WidgetLogisticsService implements Closeable {

    private static final String PASSWORD = "widget-backend";
    private static final String[] SETTINGS = {"https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final ServerSocket server;
    private final SSLSocketFactory tls;

    private WidgetLogisticsService(SSLSocketFactory tls) throws IOException {
        this.tls = tls;
        this.server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "widget-backend");
        accept.setDaemon(true);
        accept.start();
    }

    /** Makes the certificate, listens, and points the JVM's HTTPS settings at this stand-in. */
    public static WidgetLogisticsService start() throws IOException, GeneralSecurityException {
        File dir = Files.createTempDirectory("widget-backend").toFile();
        File keys = new File(dir, "backend.p12");
        File trust = new File(dir, "trust.p12");
        dir.deleteOnExit();
        keys.deleteOnExit();
        trust.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "backend", "-keyalg", "EC", "-validity", "2", "-dname", "CN=gateway.example",
                "-ext", "SAN=dns:gateway.example,dns:pre-gateway.example", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys.toPath())) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);

        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("backend", keyStore.getCertificate("backend"));
        try (OutputStream out = new FileOutputStream(trust)) {
            trustStore.store(out, PASSWORD.toCharArray());
        }

        WidgetLogisticsService service = new WidgetLogisticsService(context.getSocketFactory());
        String[] values = {service.server.getInetAddress().getHostAddress(), String.valueOf(service.server.getLocalPort()),
                trust.getPath(), PASSWORD, "PKCS12"};
        for (int i = 0; i < SETTINGS.length; i++) {
            System.setProperty(SETTINGS[i], values[i]);
        }
        return service;
    }

    @Override
    public void close() throws IOException {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> serve(socket), "widget-backend-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** The proxy's CONNECT, then one HTTPS request on the tunnel. */
    private void serve(Socket socket) {
        try (Socket plain = socket) {
            readHead(plain.getInputStream());
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            plain.getOutputStream().flush();
            SSLSocket secure = (SSLSocket) tls.createSocket(plain, null, plain.getPort(), false);
            secure.setUseClientMode(false);
            InputStream in = secure.getInputStream();
            String[] head = readHead(in).split("\r\n");
            int length = 0;
            for (String header : head) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring("content-length:".length()).trim());
                }
            }
            in.readNBytes(length);
            String path = head[0].split(" ")[1];
            File dir = MtopBuilder.responsesDir();
            File answer = dir == null ? null : new File(dir, path.substring(path.lastIndexOf('/') + 1) + ".json");
            byte[] body = answer != null && answer.isFile() ? Files.readAllBytes(answer.toPath()) : new byte[0];
            String status = answer != null && answer.isFile() ? "200 OK" : "404 Not Found";
            OutputStream out = secure.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
            secure.close();
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The request line and headers, up to the blank line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while (!head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1) {
            head.append((char) c);
        }
        return head.toString().trim();
    }
}

package anetwork.channel.http;

import android.util.Base64;

import java.net.InetSocketAddress;
import java.net.Proxy;

class HttpProxy {
    final Proxy proxy;
    final String authAccount;
    final String authPassword;

    private HttpProxy(Proxy p, String account, String password) {
        this.proxy = p;
        this.authAccount = account;
        this.authPassword = password;
    }

    /**
     * Builds a Basic proxy credential from "account:password". For example, "a" and "b" give
     * "Basic YTpi" with no line breaks, because Base64.NO_WRAP keeps its output on one
     * line.
     */
    public String getBasicAuthorization() {
        StringBuilder sb = new StringBuilder(32);
        sb.append(authAccount).append(":").append(authPassword);

        String enc = Base64.encodeToString(sb.toString().getBytes(), Base64.NO_WRAP);
        sb.setLength(0);
        sb.ensureCapacity(64);
        sb.append("Basic ").append(enc);
        return sb.toString();
    }

    public static HttpProxy newInstance(String host, int port, String account, String password) {
        return new HttpProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)), account, password);
    }
}

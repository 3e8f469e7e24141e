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
     * "Basic YTpi" plus a trailing newline, because Base64.DEFAULT ends its output with a line
     * break.
     */
    public String getBasicAuthorization() {
        StringBuilder sb = new StringBuilder(32);
        sb.append(authAccount).append(":").append(authPassword);

        String enc = Base64.encodeToString(sb.toString().getBytes(), Base64.DEFAULT);
        sb.setLength(0);
        sb.ensureCapacity(64);
        sb.append("Basic ").append(enc);
        return sb.toString();
    }

    public static HttpProxy newInstance(String host, int port, String account, String password) {
        return new HttpProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)), account, password);
    }
}

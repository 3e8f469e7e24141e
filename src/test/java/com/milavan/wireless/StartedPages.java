package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Weex and React Native pages opened on their routes in the started app ({@link StartedApp#start()}),
 * as {@link StartedApp#openWebPage(String)} opens web pages.
 * <ul>
 * <li>{@link #openWeexPage(String)}: a Weex bundle in the generic Weex container
 * (guoguo://go/weex/weexPage, with the bundle URL as the router hands it on); the container sets
 * up the app's Weex modules.</li>
 * <li>{@link #openRNPage(String, String)}: an RN page in its container (guoguo://go/rn_container):
 * with no bundle in the app or cached, the container downloads it, here from a server on the
 * loopback address that serves a bundle of the module, then starts the module with the app's
 * packages; the page's modules are then called through its root view's manager.</li>
 * </ul>
 */
public final class StartedPages {

    private StartedPages() {
    }

    public static CNWXPageActivity openWeexPage(String bundleUrl) {
        Intent route = route("guoguo://go/weex/weexPage").putExtra("bundleUrl", bundleUrl).putExtra("url", bundleUrl);
        CNWXPageActivity page = Robolectric.buildActivity(CNWXPageActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page of module (the bundle's "__md__") opened with input, once its bundle has started. */
    public static CNRNContainerActivity openRNPage(String module, String input) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bundle = ("// the " + module + " page's bundle").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bundle.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bundle);
            }
        });
        server.start();
        try {
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort()
                    + "/" + module + ".js?__md__=" + module + "&__ft__=js";
            Intent route = route("guoguo://go/rn_container").putExtra(CNRNContainerActivity.RN_URL, url)
                    .putExtra(CNRNContainerActivity.RN_INPUT, input);
            CNRNContainerActivity page = Robolectric.buildActivity(CNRNContainerActivity.class, route).setup().get();
            ViewGroup root = page.findViewById(R.id.rn_container);
            for (int i = 0; i < 200 && root.getChildCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(url, 1, root.getChildCount());
            return page;
        } finally {
            server.stop(0);
        }
    }

    /** The root view an RN page started its module in. */
    public static ReactRootView rootView(Activity page) {
        return (ReactRootView) ((ViewGroup) page.findViewById(R.id.rn_container)).getChildAt(0);
    }

    private static Intent route(String uri) {
        Context app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        return route.setClassName(app, app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
    }
}

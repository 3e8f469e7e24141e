// Stand-in for the speech SDK's HTTP helper (com.taobao.speech, not served). There is no speech
// server here: every request fails with an IOException, as it would with no network.
package com.taobao.speech.utils;

import java.io.IOException;

public class HttpUtils {
    public static String get(String url) throws IOException {
        throw new IOException("no speech server: " + url);
    }
}

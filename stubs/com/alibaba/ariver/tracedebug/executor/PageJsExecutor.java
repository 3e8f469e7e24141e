/* Stand-in for the mini-app trace debugger's page script loader: the text of a script kept as a
 * raw resource (empty when it cannot be read). */
package com.alibaba.ariver.tracedebug.executor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PageJsExecutor {

    public static String collectFromRaw(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}

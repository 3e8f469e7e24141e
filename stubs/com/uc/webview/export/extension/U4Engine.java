/* Stand-in for the UC web engine's file helper: no UC core is downloaded or extracted here, so it
 * only names the folders where an extracted core would stand (under the app's own files). */
package com.uc.webview.export.extension;

import android.content.Context;

import java.io.File;

public class U4Engine {

    /** The folder of the running core. */
    public static File getRunningDir(Context context, boolean create) {
        File dir = new File(context.getDir("ucmsdk", Context.MODE_PRIVATE), "running");
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The folder a core downloaded from url is extracted to, one per URL. */
    public static File getExtractDirByUrl(Context context, String url) {
        return new File(context.getDir("ucmsdk", Context.MODE_PRIVATE), "extract/" + Integer.toHexString(String.valueOf(url).hashCode()));
    }
}

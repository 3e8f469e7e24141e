package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

import java.io.IOException;
import java.net.URL;

/**
 * Loads a script off the calling thread: the one at url when it can be fetched, else the copy the
 * app ships as the asset fileName. The callback hears the script text (null when neither exists).
 */
public class JsLoader {

    public interface Callback {
        void onLoaded(String script);
    }

    public static void load(final String url, final String fileName, final Callback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String script = null;
                if (!TextUtils.isEmpty(url)) {
                    try {
                        script = JsFileUtils.downloadToString(new URL(url));
                    } catch (IOException e) {
                        AppLogger.e("JsLoader", "load " + url + " failed: " + e.getMessage());
                    }
                }
                if (TextUtils.isEmpty(script) && !TextUtils.isEmpty(fileName)) {
                    try {
                        script = JsFileUtils.readStreamToString(MilavanApplication.getInstance().getAssets().open(fileName));
                    } catch (IOException e) {
                        AppLogger.e("JsLoader", "no asset " + fileName);
                    }
                }
                if (callback != null) {
                    callback.onLoaded(script);
                }
            }
        });
    }
}

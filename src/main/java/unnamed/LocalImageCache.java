/*
 * Downloads a fixed list of image URLs to local files and reports the local path for each one. The
 * constructor marks every URL as waiting. downloadAll asks ImageLoaderHelper for each URL, saves
 * each bitmap under a random UUID name, and records either the saved path or an error marker. When
 * no URL is still waiting, the listener's onAllCompleted runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.utils.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalImageCache {
    private static final String DOWN_LOAD_WAIT = "download_wait";
    private static final String DOWN_LOAD_ERROR = "download_error";

    /**
     * Keyed by URL, so a URL listed twice becomes one entry and is downloaded once. Each value is
     * either a saved path or one of the two markers.
     */
    private Map<String, String> localPathsMap = new HashMap<>();
    private List<String> urls = null;
    private CompletionListener listener;

    public LocalImageCache(List<String> lists){
        this.urls = lists;
        for(String url : lists) {
            localPathsMap.put(url, DOWN_LOAD_WAIT);
        }
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    public String getLocalPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            // A URL that was never passed to the constructor is not in the map, so get yields
            // null, and that null is returned instead of "".
            String rst = localPathsMap.get(url);
            if(DOWN_LOAD_WAIT.equals(rst)
                    || DOWN_LOAD_ERROR.equals(rst)) {
                rst = "";
            }
            return rst;
        }
    }

    public void downloadAll() {
        for(Map.Entry<String, String> pair : localPathsMap.entrySet()) {
            final String key = pair.getKey();
            ImageLoaderHelper.getInstance().loadImage(key, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap, String url) {
                    // Each save gets a new UUID name, so downloading the same URL again writes a
                    // new file.
                    String outPath = BitmapUtils.saveBitmapToLocal(bitmap, UUID.randomUUID().toString());
                    if (outPath != null) {
                        onUploadSuccess(url, outPath);
                    } else {
                        onUploadFailed(url);
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // onFailed has no url argument, so it uses the key captured from the loop.
                    onUploadFailed(key);
                }
            });
        }
    }

    private void onUploadSuccess(String imageUrl, String path) {
        localPathsMap.put(imageUrl, path);
        // This fires on every result that leaves nothing waiting. With an empty list no result
        // ever arrives, so the listener is never called even though isAllDone is true.
        if(isAllDone() && listener != null) {
            listener.onAllCompleted();
        }
    }

    private void onUploadFailed(String url) {
        localPathsMap.put(url, DOWN_LOAD_ERROR);
        if(isAllDone() && listener != null){
            listener.onAllCompleted();
        }
    }

    public boolean isAllDone() {
        for(Map.Entry<String, String> pair : localPathsMap.entrySet()) {
            if(DOWN_LOAD_WAIT.equals(pair.getValue())) {
                return false;
            }
        }
        return true;
    }

    public interface CompletionListener {
        void onAllCompleted();
    }
}

/*
 * Registers ImageLoaderAdapter as the IImageAdapter implementation with the adapter manager,
 * passing isAdapterUrl set to true as its parameter. If registerAdapter returns false, the failure
 * is only logged as an error and the job carries on.
 */
package unnamed;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.impl.img.ImageLoaderAdapter;

import java.util.HashMap;

/**
 * 图片适配器
 *
 */
public class ImageAdapterJob implements InitJob {
    private static final String TAG = ImageAdapterJob.class.getSimpleName();

    @Override
    public void run(String jobName) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("isAdapterUrl", true);
        if (!AdapterManager.getInstance().registerAdapter(MilavanApplication.getInstance(),
                IImageAdapter.class, ImageLoaderAdapter.class, params)) {
            Log.e(TAG, "Failed to register image adapter.");
        }
    }

}

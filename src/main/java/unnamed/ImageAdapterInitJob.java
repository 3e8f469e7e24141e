/*
 * Registers ImageLoaderAdapter as the implementation of IImageAdapter in AdapterManager, with the
 * isAdapterUrl option set to true. A false result from registerAdapter is only logged to Logcat,
 * so startup is not stopped.
 */
package unnamed;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.impl.img.ImageLoaderAdapter;

import java.util.HashMap;

public class ImageAdapterInitJob implements InitTask {
    private static final String TAG = ImageAdapterInitJob.class.getSimpleName();

    @Override
    public void execute(String atom) {
        HashMap<String, Object> configs = new HashMap<String, Object>();
        configs.put("isAdapterUrl", true);
        boolean hasSuccess = AdapterManager.getInstance().registerAdapter(MilavanApplication.getInstance(),
                IImageAdapter.class, ImageLoaderAdapter.class, configs);
        if (!hasSuccess) {
            Log.e(TAG, "Failed to register image adapter.");
        }
    }
}

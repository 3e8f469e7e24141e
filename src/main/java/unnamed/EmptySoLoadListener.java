package unnamed;

import com.milavan.wireless.soloader.SoLoaderManager;

/**
 * A so-module listener for callers that only check readiness: it does nothing with the result.
 */
public class EmptySoLoadListener implements SoLoaderManager.SoLoadListener {

    @Override
    public void onDownloadError(String moduleName, int errorCode) {
    }

    @Override
    public void onSuccess(String soName) {
    }
}

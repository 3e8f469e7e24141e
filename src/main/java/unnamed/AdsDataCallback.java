package unnamed;

import com.milavan.wireless.grk.rpc.entity.GrkPageAdsResult;

/**
 * Receives the ads of the quick-shopping home page once they are loaded.
 */
public interface AdsDataCallback {
    void bindAdsResult(GrkPageAdsResult ads);

    /** The receiver leaves its page. */
    void onDetach();
}

package unnamed;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

/**
 * The callback of a so-module download: logs and reports each result (BaseSoLoadListener's job);
 * the module listeners add what they do on top.
 */
public class SoDownloadCallback extends BaseSoLoadListener {
}

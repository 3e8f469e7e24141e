package unnamed;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

/**
 * The so-module listener that reports each download's result (BaseSoLoadListener's job).
 */
public class DefaultSoLoadListener extends BaseSoLoadListener {
}

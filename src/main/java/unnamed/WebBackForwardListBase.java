package unnamed;

import android.webkit.WebBackForwardList;

/**
 * Base of the back-forward list wrappers: holds the platform list that an adapter puts in.
 */
public abstract class WebBackForwardListBase {
    protected WebBackForwardList backForwardList;
}

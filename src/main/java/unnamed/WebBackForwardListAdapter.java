/*
 * Wraps a platform WebBackForwardList in the backForwardList field inherited from
 * WebBackForwardListBase.
 */
package unnamed;

import android.webkit.WebBackForwardList;

public final class WebBackForwardListAdapter extends WebBackForwardListBase {
    public WebBackForwardListAdapter(WebBackForwardList webBackForwardList) {
        this.backForwardList = webBackForwardList;
    }
}

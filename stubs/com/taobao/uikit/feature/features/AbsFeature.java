/* Stand-in for the maker's UI kit feature: an extra behaviour attached to a view (its host). */
package com.taobao.uikit.feature.features;

import android.view.View;

public abstract class AbsFeature<T extends View> {

    private T host;

    public void setHost(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }
}

package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's switch for pull-to-refresh of the web views: true turns it off.
 */
public class CNHybridPullRefreshFlagModel implements Serializable {
    public boolean couldNotPullRefreshFlag;
}

package com.milavan.wireless.cdss.comon.limiter;

/**
 * NextLimiter under the name the facade uses for data refreshes.
 */
public class RefreshLimiter extends NextLimiter {

    public RefreshLimiter(long intervalMs) {
        super(intervalMs);
    }
}

// Stand-in for the image loader's (Phenix) success event: the decoded picture as a drawable.
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.PhenixTicket;

public class SuccPhenixEvent extends PhenixEvent {
    private BitmapDrawable drawable;
    private boolean fromCache;
    private boolean intermediate;
    private boolean cacheable = true;
    private String cacheKey;

    public SuccPhenixEvent(PhenixTicket ticket) {
        super(ticket);
        this.cacheKey = getUrl();
    }

    public SuccPhenixEvent(PhenixTicket ticket, BitmapDrawable drawable, boolean fromCache) {
        this(ticket);
        this.drawable = drawable;
        this.fromCache = fromCache;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    /** getDrawable under the short name part of the app calls. */
    public BitmapDrawable a() {
        return drawable;
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}

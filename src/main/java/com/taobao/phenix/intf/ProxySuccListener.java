/*
 * Wraps a success listener. Before passing the event on, it stores a freshly loaded drawable in
 * the creator's memory cache and then applies the creator's transformation. Events served from
 * cache, or carrying no bitmap, are not stored again. onHappen casts every event to
 * SuccPhenixEvent, so this proxy only works for success events.
 */
package com.taobao.phenix.intf;

import android.graphics.drawable.BitmapDrawable;

import com.pnf.dex2jar0;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.toolbox.Logger;

class ProxySuccListener implements IPhenixListener {
    private IPhenixListener<SuccPhenixEvent> listener;
    private PhenixCreator creator;

    ProxySuccListener(IPhenixListener<SuccPhenixEvent> listener, PhenixCreator creator) {
        this.listener = listener;
        this.creator = creator;
    }

    public boolean handleSuccess(SuccPhenixEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        //put the loaded drawable into memory cache through the creator
        if (!event.isFromCache()) {
            BitmapDrawable drawable = event.getDrawable();
            if (drawable != null && drawable.getBitmap() != null) {
                if (event.isIntermediate() && event.isCacheable()) {
                    // Intermediate results are stored under the event's own key, and only when
                    // marked cacheable.
                    creator.putMemCache(event.getCacheKey(), drawable);
                    Logger.debug("PHENIX.ALL", "[Load] put intermediate bitmap into memory cache success:%s", event.getCacheKey());
                } else if (! event.isIntermediate()) {
                    // The final result is stored under the raw request URL.
                    creator.putMemCache(creator.getImageInfo().getRequestUrl(), drawable);
                }
            }
        }

        // Runs after caching, so the cache keeps the untransformed drawable; if transform throws,
        // setDrawable is skipped and the original drawable is delivered.
        if(creator.transformation != null){
            try{
                event.setDrawable(creator.transformation.transform(event.getDrawable()));
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        return listener.onHappen(event);
    }

    @Override
    public boolean onHappen(PhenixEvent event) {
        return handleSuccess((SuccPhenixEvent) event);
    }
}

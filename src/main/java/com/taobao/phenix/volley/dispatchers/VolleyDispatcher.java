/*
 * Turns each PhenixCreator into an ImageLoader load on a started RequestQueue and converts the
 * loader's callbacks into Phenix success and fail events. Successful bitmaps are wrapped in
 * RecyclingBitmapDrawable objects that share one listener handing recycled drawables to the bitmap
 * pool. The queue and loader are built in the constructor, so dispatch works right after
 * construction.
 */
package com.taobao.phenix.volley.dispatchers;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.phenix.bitmaps.BitmapPool;
import com.taobao.phenix.bitmaps.RecyclingBitmapDrawable;
import com.taobao.phenix.impl.NewCache;
import com.taobao.phenix.intf.ITaskDispatcher;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.toolbox.ImageLoader;
import com.taobao.phenix.toolbox.Logger;
import com.taobao.phenix.volley.Cache;
import com.taobao.phenix.volley.Response;
import com.taobao.phenix.volley.VolleyError;
import com.taobao.phenix.volley.VolleyNetwork;
import com.taobao.phenix.volley.VolleyPhenixTaskId;
import com.taobao.phenix.volley.requests.RequestQueue;

public class VolleyDispatcher implements ITaskDispatcher {

    ImageLoader imageLoader;
    RequestQueue requestQueue;
    Context context;
    Cache cache;
    RecyclingBitmapDrawable.BitmapDrawableRecycleListener recycleListener;

    public VolleyDispatcher(Context context, Cache cache, final BitmapPool pool) {
        this.cache = cache;
        this.context = context;
        // One listener is shared by every drawable this dispatcher creates; with a null pool
        // recycling does nothing.
        recycleListener = new RecyclingBitmapDrawable.BitmapDrawableRecycleListener() {
            @Override
            public void onRecycle(RecyclingBitmapDrawable bitmapDrawable) {
                if (null != pool) {
                    pool.recycle(bitmapDrawable);
                }
            }
        };
        initLoader(context);
    }

    private RequestQueue createRequestQueue(Context context) {
        VolleyNetwork network = new VolleyNetwork(context);
        // A null cache is replaced by a NewCache and stored in the field before the queue is built
        // on it.
        if (null == cache) {
            cache = new NewCache(context);
        }
        RequestQueue requestQueue = new RequestQueue(cache, network);
        // The queue is started before it is returned so loads issued by the first dispatch are
        // processed.
        requestQueue.start();
        return requestQueue;
    }

    void initLoader(Context context) {
        requestQueue = createRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue);
    }

    @Override
    public ITaskDispatcher.TaskId dispatch(final PhenixCreator creator) {
        ImageLoader.ImageContainer container = imageLoader.loadImage(creator.getRequestUrl(), creator.getCacheKey(), creator.getLoadOptions(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(Response<Bitmap> response, boolean isImmediate) {
                IPhenixListener<SuccPhenixEvent> succListener = creator.getSuccessListener();
                Logger.info("PHENIX.ALL", "[Load] imageLoader callback on response data arrival\nisImmediate:%s intermediate:%s result:%s\nmemCacheKey4Intermediate:%s\nurl:%s", isImmediate, response.intermediate, response.result, response.intermediateCacheKey, creator.getUrl());
                // A missing success listener or a null bitmap ends the callback without any event.
                if (null == succListener || null == response.result) {
                    return;
                }
                SuccPhenixEvent event = new SuccPhenixEvent(creator.getTicket());
                // Each result gets its own drawable tied to the shared recycle listener.
                RecyclingBitmapDrawable bitmapDrawable = new RecyclingBitmapDrawable(context.getResources(), response.result);
                bitmapDrawable.setRecycleListener(recycleListener);
                event.setDrawable(bitmapDrawable);
                event.setImmediate(isImmediate);
                event.setUrl(creator.getUrl());
                event.setIntermediate(response.intermediate);
                event.setMemCacheKey(response.intermediateCacheKey);
                succListener.onHappen(event);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("PHENIX.ALL", "[Load] VolleyDispatcher error:%s ,url:%s", error, creator.getUrl());
                IPhenixListener<FailPhenixEvent> failListener = creator.getFailListener();
                if (null == failListener) {
                    return;
                }
                FailPhenixEvent event = new FailPhenixEvent(creator.getTicket());
                // A null error still produces a fail event, just without a result code.
                if (null != error) {
                    event.setResultCode(error.statusCode);
                }
                event.setUrl(creator.getUrl());
                failListener.onHappen(event);
            }
        }, creator.getTargetSize().getWidth(), creator.getTargetSize().getHeight());
        // The loader's container is wrapped as the task id returned to the caller.
        return new VolleyPhenixTaskId(container);
    }
}

package com.taobao.phenix.toolbox;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.UrlImageInfo;
import com.taobao.phenix.volley.Response;
import com.taobao.phenix.volley.VolleyError;
import com.taobao.phenix.volley.requests.ImageRequest;
import com.taobao.phenix.volley.requests.Request;
import com.taobao.phenix.volley.requests.RequestQueue;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A class that will manage the loader for the ImageRequest
 */
public class ImageLoader {

    /**
     * The request manage for the dispatch
     */
    private final RequestQueue requestQueue;

    /**
     * After the batch delay time, all the completed requests will be delivered
     */
    private int batchDelay = 100;

    /**
     * In-flight requests by cache key. A second load with the same key joins the existing entry
     * instead of issuing another request.
     */
    private final HashMap<String, BatchedImageRequest> batchedRequests = new HashMap<>();

    /**
     * Finished requests waiting for the delayed dispatch on the main thread.
     */
    final ConcurrentHashMap<String, BatchedImageRequest> completedRequests = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null while a dispatch is posted. Completions arriving in that window only add to
     * completedRequests and are delivered by the same post.
     */
    Runnable pendingDispatch;

    /**
     * Container for the Response to the request with the listener
     */
    public class ImageContainer {

        /**
         * The current Bitmap
         */
        private Bitmap bitmap;

        /**
         * The true requested url;
         */
        private final String requestUrl;

        /**
         * Identifier for the cached images
         */
        private final String cacheKey;

        /**
         * The callback listener
         */
        final ImageListener listener;

        /**
         * builder for the container
         *
         * @param bitmap final Bitmap
         * @param requestUrl the final requested url
         * @param cacheKey cacheKey
         * @param listener listener
         */
        public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        /**
         * Release the current request of this
         */
        public void cancelRequest() {
            // A container with no listener returns here without being removed from any entry.
            if (listener == null) {
                return;
            }

            BatchedImageRequest request = batchedRequests.get(cacheKey);
            if (request != null) {
                // When the last container leaves an in-flight entry, the underlying request is
                // cancelled and the entry is dropped.
                boolean canceled = request.removeContainer(this);
                if (canceled) {
                    batchedRequests.remove(cacheKey);
                }
            } else {
                // If the request has finished but not yet been dispatched, removing the container
                // stops its delivery. The entry is dropped once it is empty.
                request = completedRequests.get(cacheKey);
                if (request != null) {
                    request.removeContainer(this);
                    if (request.containers.isEmpty()) {
                        completedRequests.remove(cacheKey);
                    }
                }
            }
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }

    /**
     * A callback for the loading return
     */
    public interface ImageListener extends Response.ErrorListener {

        /**
         * on the load response callback
         *
         * @param response the response return from the request
         * @param isImmediate true if delivered during the load call, false if delivered later on the main thread
         */
        void onResponse(Response<Bitmap> response, boolean isImmediate);
    }

    /**
     * loader for managing the request
     *
     * @param requestQueue queue the image requests are added to
     */
    public ImageLoader(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Init the image load request
     *
     * @param requestInfo image request information box
     * @param defaultRequestInfo default request information box
     * @param listener callback for the loading result
     * @param maxWidth the width for the image
     * @param maxHeight the height for the image
     * @return the simple container
     */
    public ImageContainer loadImage(UrlImageInfo requestInfo, UrlImageInfo defaultRequestInfo,
            boolean isImmediate,
            final ImageListener listener,
            int maxWidth, int maxHeight) {

        // Throws IllegalStateException when called off the main thread.
        checkMainThread();

        final String requestedUrl = requestInfo.getUrl();
        // The key includes the dimensions, so the same url at different sizes is loaded
        // separately.
        final String cacheKey = createCacheKey(requestedUrl, maxWidth, maxHeight);

        final ImageContainer imageContainer = new ImageContainer(null, requestedUrl, cacheKey, listener);

        // Before any request starts, the listener gets a response built by Response.b from a null
        // bitmap, with isImmediate set to true.
        if (!isImmediate) {
            listener.onResponse(Response.b((Bitmap) null), true);
        }

        BatchedImageRequest batchedRequest = batchedRequests.get(cacheKey);
        if (batchedRequest != null) {
            Logger.debug("PHENIX.ALL", "[Volley] the same url:%s", requestedUrl);
            batchedRequest.addContainer(imageContainer);
        } else {

            if (Phenix.instance().getRequestListener() != null) {
                Phenix.instance().getRequestListener().onRequest(requestedUrl);
            }

            Request<Bitmap> newImageRequest = new ImageRequest(requestInfo, new Response.Listener<Bitmap>() {
                @Override
                public void a(Response<Bitmap> response) {
                    deliverResponse(cacheKey, response);
                }
            }, maxWidth, maxHeight, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void a(VolleyError error) {
                    deliverError(cacheKey, error);
                }
            });
            newImageRequest.a(defaultRequestInfo);
            Logger.debug("PHENIX.ALL", "[Volley] set tag for newRequest:%s", requestedUrl);
            newImageRequest.a((Object) requestedUrl);

            requestQueue.a(newImageRequest);
            // Registered under cacheKey, the same key the response and error callbacks look up.
            batchedRequests.put(cacheKey, new BatchedImageRequest(newImageRequest, imageContainer));
        }
        return imageContainer;
    }

    private void deliverResponse(String url, Response<Bitmap> response) {
        Logger.info("PHENIX.ALL", "[Load] imageRequest callback on response data arrival\n"
                        + "isImmediate:false intermediate:%s result:%s memCacheKey4Intermediate:%s",
                response.c,
                response.a,
                response.d);
        BatchedImageRequest request;
        // When response.c is true the entry stays in batchedRequests, so later responses for this
        // key still find it. Otherwise the entry is removed here.
        if (response.c) {
            request = batchedRequests.get(url);
        } else {
            request = batchedRequests.remove(url);
        }
        if (request != null) {
            request.setResponse(response);
            batchResponse(url, request);
        }
    }

    private void deliverError(String url, VolleyError error) {
        // An error always ends the entry, so nothing further is delivered for this key.
        BatchedImageRequest request = batchedRequests.remove(url);
        if (request != null) {
            request.setError(error);
            batchResponse(url, request);
        }
    }

    private void batchResponse(String cacheKey, BatchedImageRequest request) {
        // The same BatchedImageRequest may be put twice before dispatch, and setResponse
        // overwrites the earlier value. For example, two responses within 100 ms reach the
        // listeners as one onResponse carrying the later response.
        completedRequests.put(cacheKey, request);
        if (pendingDispatch == null) {
            pendingDispatch = new Runnable() {
                @Override
                public void run() {
                    for (BatchedImageRequest bir : completedRequests.values()) {
                        for (ImageContainer container : bir.containers) {
                            if (container.listener != null) {
                                if (bir.getResponse() != null) {
                                    container.listener.onResponse(bir.getResponse(), false);
                                }
                                if (bir.getError() != null) {
                                    container.listener.a(bir.getError());
                                }
                            }
                        }
                        // Only the response is cleared after delivery; the error stays set.
                        bir.setResponse(null);
                    }
                    completedRequests.clear();
                    pendingDispatch = null;
                }
            };
            // Waits batchDelay milliseconds, 100 by default, so completions in that window go out
            // together.
            mainHandler.postDelayed(pendingDispatch, batchDelay);
        }
    }

    /**
     * A simple interface to the cache memory
     */
    public interface ImageCache {

    }

    /**
     * Container for the request as well as all the container to the request,
     * now we can bind the multi-request to a single response from the server
     */
    class BatchedImageRequest {

        /**
         * The Requester for the url;
         */
        private final Request<?> request;

        /** Response from the Server, this shall be Bitmap definitely **/
        private Response<Bitmap> response;

        private VolleyError error;

        public void setResponse(Response<Bitmap> response) {
            this.response = response;
        }

        public Response<Bitmap> getResponse() {
            return response;
        }

        /**
         * All the containers
         */
        final ConcurrentLinkedQueue<ImageContainer> containers = new ConcurrentLinkedQueue<>();

        /**
         * construct the request
         *
         * @param request request
         * @param pContainer the first container
         */
        public BatchedImageRequest(Request<?> request, ImageContainer pContainer) {
            this.request = request;
            containers.add(pContainer);
        }

        /**
         * simply set Error to the BatchedImageRequest
         *
         * @param error Error that came back from the server
         */
        public void setError(VolleyError error) {
            this.error = error;
        }

        /**
         * get the error from the BatchedImageRequest
         *
         * @return Errors from the server side
         */
        public VolleyError getError() {
            return error;
        }

        /**
         * add Container to the Request
         *
         * @param container container
         */
        public void addContainer(ImageContainer container) {
            containers.add(container);
        }

        /**
         * remove the request
         *
         * @param container container
         * @return if canceled, the request is cancel it the container is none return true
         */
        public boolean removeContainer(ImageContainer container) {
            containers.remove(container);
            if (containers.isEmpty()) {
                // The last container leaving triggers request.i(), and the method returns true.
                request.i();
                return true;
            }

            return false;
        }
    }

    private void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * builds the key "#W" + width + "#H" + height + url
     */
    private static String createCacheKey(String url, int width, int height) {
        // For example, url "u" at 100x200 gives "#W100#H200u". The extra 12 chars presize the
        // builder for the prefix.
        return new StringBuilder(url.length() + 12).append("#W").append(width).append("#H").append(height).append(url)
                .toString();
    }
}

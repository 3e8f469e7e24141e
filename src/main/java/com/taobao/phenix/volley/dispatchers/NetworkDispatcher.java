/*
 * Runs a background thread that takes image requests from a shared blocking queue and either
 * decodes data already attached to them or fetches them over the network. A fresh request is
 * handed to the network with a callback that wraps the reply in an ArrivalProxyRequest and puts it
 * back on the same queue. Reading the body, decoding, optional rescaling, caching and delivery
 * therefore happen on a dispatcher thread rather than inside the network callback. Each exception
 * thrown during one loop pass is caught in run, which releases the request's encoded image and
 * posts a VolleyError through the delivery, while flow-recorder hooks, when a recorder is set,
 * mark each stage.
 */
package com.taobao.phenix.volley.dispatchers;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Process;

import com.taobao.phenix.decode.DecodedResponse;
import com.taobao.phenix.decode.EncodedImage;
import com.taobao.phenix.decode.ImageFormatChecker;
import com.taobao.phenix.decode.MemoryFileHelper;
import com.taobao.phenix.impl.HttpLoader;
import com.taobao.phenix.impl.ImageResponse;
import com.taobao.phenix.impl.ImageResponseCallback;
import com.taobao.phenix.intf.IImageFlowRecorder;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.toolbox.Logger;
import com.taobao.phenix.volley.Cache;
import com.taobao.phenix.volley.Network;
import com.taobao.phenix.volley.Response;
import com.taobao.phenix.volley.ResponseDelivery;
import com.taobao.phenix.volley.VolleyError;
import com.taobao.phenix.volley.requests.ArrivalProxyRequest;
import com.taobao.phenix.volley.requests.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;

public class NetworkDispatcher extends Thread {

    /**
     * The queue is both the source of work and the target for the proxy requests that the network
     * callback re-adds, so replies flow back through whichever dispatcher shares it.
     */
    final BlockingQueue<Request> requestQueue;
    private final Network network;
    private final Cache cache;
    private final ResponseDelivery delivery;
    /**
     * Volatile so that the flag set by quit on another thread is seen by run once take is
     * interrupted.
     */
    private volatile boolean stopRequested = false;

    /**
     * The serial of thread created, for debug
     */
    private static int threadSerial = 0;

    public NetworkDispatcher(BlockingQueue<Request> queue, Network network, Cache cache, ResponseDelivery delivery) {
        requestQueue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
        // The static counter only makes thread names distinct for debugging, so the first
        // dispatcher is named "Phenix-Network-Dispatcher-1".
        setName("Phenix-Network-Dispatcher-" + (++threadSerial));
    }

    /**
     * Forces this dispatcher to quit immediately. If any requests are still in the queue, they are not guaranteed to be
     * processed.
     */
    public void quit() {
        // The flag is set before interrupting so that when take throws InterruptedException, run
        // sees it and returns; an interrupt without the flag just resumes waiting.
        stopRequested = true;
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps network and decode work below UI threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request request = null;
            try {
                // Take a request from the queue.
                request = requestQueue.take();
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (stopRequested) {
                    return;
                }
                // An interrupt that was not a quit request goes back to waiting on take.
                continue;
            }
            String requestUrl = request.getUrl();
            Logger.debug("PHENIX.ALL", "handling request in network dispatcher:%s", requestUrl);
            // An image already attached here, such as cached data that still needs scaling, lets
            // the request skip the network.
            EncodedImage cacheImage = request.getEncodedImage();
            try {
                // Order matters: a proxy request is consumed by handleArrival before the cancel
                // check, and decodeAndDeliver later checks cancellation of the original request
                // itself; a non-proxy request that is cancelled is released and finished here.
                if (!handleArrival(request) && !dropIfCancelled(request)) {
                    if (Phenix.instance().getImageFlowRecorder() != null) {
                        Phenix.instance().getImageFlowRecorder().onNetworkDispatch(requestUrl);
                    }
                    // Attached data that only needs a resize goes straight to decodeAndDeliver,
                    // which rescales it and rewrites the cache.
                    if (cacheImage != null && cacheImage.needScale()) {
                        Logger.debug("PHENIX.ALL", "netDispatch find cache data needed to scale");
                        decodeAndDeliver(request);
                    } else {
                        if (Phenix.instance().getImageFlowRecorder() != null) {
                            Phenix.instance().getImageFlowRecorder().onNetworkStart(requestUrl);
                        }
                        //regard as http request, go to other dispatcher
                        final ArrivalProxyRequest proxyRequest = new ArrivalProxyRequest(request);
                        // The callback does no decoding itself; it only stores the reply in the
                        // proxy and re-queues it, and a null reply is rejected later by
                        // handleArrival.
                        network.performRequest(request, new ImageResponseCallback() {
                            @Override
                            public void onImageResponse(ImageResponse stream) {
                                proxyRequest.setImageResponse(stream);
                                requestQueue.add(proxyRequest);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Releases whatever encoded data the failing request still holds before reporting,
                // and non-Volley exceptions are wrapped so the delivery always receives a
                // VolleyError.
                if (null != request.getEncodedImage()) {
                    request.getEncodedImage().release();
                }
                Logger.error("PHENIX.ALL", "NetworkDispatcher err:%s url:%s", e.getMessage(), requestUrl);
                delivery.postError(request, e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
            }
        }
    }

    /**
     * Returns true after releasing the encoded data and finishing a cancelled request, and false
     * without touching a live one.
     */
    private boolean dropIfCancelled(Request request) {
        if (request.isCanceled()) {
            EncodedImage capture = request.getEncodedImage();
            if (null != capture) {
                capture.release();
            }
            request.finish("request-cancelled");
            return true;
        }
        return false;
    }

    private void recordFlowStart(String url) {
        if (Phenix.instance().getImageFlowRecorder() != null) {
            Phenix.instance().getImageFlowRecorder().onDecodeStart(url);
        }
    }

    private void recordDecodeResult(Response response, String url) {
        if (null != Phenix.instance().getImageFlowRecorder()) {
            // The default verdict comes from whether a result exists; a DecodedResponse overrides
            // it with its own error, such as the OOM_ERROR from scaleBitmap.
            IImageFlowRecorder.DecodedError error = null == response.result ? IImageFlowRecorder.DecodedError.UNKNOWN_ERROR : IImageFlowRecorder.DecodedError.SUCCESS;
            if (response instanceof DecodedResponse) {
                error = ((DecodedResponse) response).getDecodedError();
            }
            Phenix.instance().getImageFlowRecorder().onDecodeFinish(error, url);
        }
    }

    /**
     * Requires an attached encoded image, otherwise a plain Exception reaches run's catch.
     * Decodes, rescales if asked, writes the encoded data to the cache, releases the image and
     * only then posts the response.
     */
    private void decodeAndDeliver(Request request) throws Exception {
        if (null == request.getEncodedImage()) {
            throw new Exception("request for decoding is null");
        }
        if (dropIfCancelled(request)) {
            return;
        }
        String url = request.getUrl();
        EncodedImage encodedImage = request.getEncodedImage();
        recordFlowStart(url);
        Response response = request.parseResponse(encodedImage);
        if (null == response.result) {
            //decode failed
            recordDecodeResult(response, url);
            String decodeError = response instanceof DecodedResponse ? ((DecodedResponse) response).getDecodedError().toString() : "null";
            Logger.error("PHENIX.ALL", "decode err:%s data mode:%d available:%b url:%s", decodeError, encodedImage.getDataMode(), encodedImage.isAvailable(), url);
            // Throwing with status 404 routes decode failures into run's catch, which releases the
            // image and posts the error.
            throw new VolleyError(404, "parse decode result:" + decodeError + ", " + response.error + ", url:" + url);
        }
        // After scaleBitmap the image holds the re-encoded scaled bytes in mode 2, or none, so the
        // cache write below stores the scaled form rather than the downloaded one.
        if (encodedImage.needScale()) {
            if (Phenix.instance().getImageFlowRecorder() != null) {
                Phenix.instance().getImageFlowRecorder().onScaleStart(url);
            }
            response = scaleBitmap((Bitmap) response.result, encodedImage);
            if (Phenix.instance().getImageFlowRecorder() != null) {
                Phenix.instance().getImageFlowRecorder().onScaleFinish(url);
            }
            if (null == response.result) {
                throw new VolleyError(404, "decode result null after scale:" + url);
            }
        }
        recordDecodeResult(response, url);
        // Mode 1 means the data sits in a memory file and mode 2 in a byte array, as set by
        // handleArrival and scaleBitmap; other modes are not cached, and a mode-2 image with
        // length 0 is delivered but not cached.
        switch (encodedImage.getDataMode()) {
            case 1:
                if (null != encodedImage.getMemoryFile()) {
                    cache.putStream(request, encodedImage.getMemoryFile().getInputStream());
                }
                break;
            case 2:
                if (null != encodedImage.getBytes() && encodedImage.getLength() > 0) {
                    cache.putBytes(request, encodedImage.getBytes(), encodedImage.getOffset(), encodedImage.getLength());
                }
                break;
            default:
                // do nothing
        }
        // Released only after the cache write, which still reads from the memory file or byte
        // array; the request is marked delivered before the response is posted.
        encodedImage.release();
        request.markDelivered();
        delivery.postResponse(request, response);
    }

    /**
     * Returns false for anything that is not an ArrivalProxyRequest. For a proxy it checks the
     * reply, buffers the body into a new EncodedImage on the original request, then decodes and
     * delivers it; a null reply, a missing stream or a non-ok status is recorded and thrown as a
     * 404 VolleyError.
     */
    private boolean handleArrival(Request request) throws Exception {
        boolean handled = false;
        if (request instanceof ArrivalProxyRequest) {
            ImageResponse imageResponse = ((ArrivalProxyRequest) request).getImageResponse();
            Request originRequest = ((ArrivalProxyRequest) request).getOriginRequest();
            String url = originRequest.getUrl();
            if (imageResponse == null) {
                recordNetworkResponse(null, url);
                throw new VolleyError(404, "network response is null:" + originRequest.getUrl());
            }

            // Carries only the status code and extras, for the flow recorder.
            HttpLoader.AsyncHttpResponse response = new HttpLoader.AsyncHttpResponse();
            response.setStatusCode(imageResponse.getStatusCode());
            response.setExtras(imageResponse.getExtras());

            if (!imageResponse.hasStream()) {
                recordNetworkResponse(response, url);
                throw new VolleyError(404, "network stream data is null:" + originRequest.getUrl());
            }
            if (!imageResponse.isOk()) {
                // The body of a rejected reply is never read, so its stream is closed here and
                // close errors are ignored.
                try {
                    imageResponse.getInputStream().close();
                } catch (IOException ignored) {
                }
                recordNetworkResponse(response, url);
                throw new VolleyError(404, "network response not ok(" + imageResponse.getStatusCode() + "):" + originRequest.getUrl());
            }
            EncodedImage encodedData = new EncodedImage(url);
            encodedData.setTargetSize(originRequest.getOptions().getTargetSize());
            // A memory file is used only for a known positive length on a device that supports it;
            // an unknown or zero length falls back to reading into a byte array.
            if (imageResponse.getContentLength() > 0 && MemoryFileHelper.isSupported()) {
                encodedData.setDataMode(1);
                encodedData.setMemoryFile(MemoryFileHelper.copyToMemoryFile(imageResponse.getInputStream(), imageResponse.getContentLength(), encodedData));
            } else {
                encodedData.setDataMode(2);
                // The one-element array is in and out: the declared length goes in, the count
                // actually read comes back, or 0 after a read error.
                int[] lengthHolder = new int[]{imageResponse.getContentLength()};
                byte[] bytes = readStreamBytes(imageResponse.getInputStream(), lengthHolder);
                encodedData.setBytes(bytes);
                encodedData.setLength(lengthHolder[0]);
                // The alpha check is limited to the bytes read rather than the array size.
                encodedData.setHasAlpha(ImageFormatChecker.hasAlpha(bytes, encodedData.getLength()));
            }
            originRequest.setEncodedImage(encodedData);
            response.setExtras(imageResponse.getExtras());
            recordNetworkResponse(response, url);

            // Decoding runs on the original request, so its cancel state, cache key and delivery
            // apply, not the proxy's.
            decodeAndDeliver(originRequest);
            handled = true;
        }
        return handled;
    }

    private void recordNetworkResponse(anetwork.channel.Response response, String url) {
        if (Phenix.instance().getImageFlowRecorder() != null) {
            Phenix.instance().getImageFlowRecorder().onNetworkFinish(response, url);
        }
    }

    /**
     * With a bytes pool and a positive length, this reads straight into a pooled array. Otherwise
     * it grows a ByteArrayOutputStream. Reading stops at the first chunk that would pass a positive
     * lengthHolder[0], and that chunk is dropped. Example: declared 10000, with reads of 4096,
     * 4096 and 4096. The third read would reach 12288, so the result is 8192 bytes and a warning.
     */
    private byte[] readStreamBytes(InputStream stream, int[] lengthHolder) throws Exception {
        byte[] blockBuffer;
        ByteArrayOutputStream swapBuffer = null;
        byte[] bytes = null;
        // The pooled path needs a positive length to size the target array up front; otherwise the
        // output stream grows as data arrives.
        if (null != Phenix.instance().getBytesPool() && lengthHolder[0] > 0) {
            blockBuffer = Phenix.instance().getBytesPool().acquire(4096);
            bytes = Phenix.instance().getBytesPool().acquire(lengthHolder[0]);
        } else {
            blockBuffer = new byte[4096];
            swapBuffer = lengthHolder[0] > 0 ? new ByteArrayOutputStream(lengthHolder[0]) : new ByteArrayOutputStream();
        }
        try {
            int bytesLen;
            int bytesTransferred = 0;
            while ((bytesLen = stream.read(blockBuffer)) != -1) {
                // Only a positive declared length caps the read; with 0 or less the loop runs to
                // end of stream.
                if (lengthHolder[0] > 0 && bytesTransferred + bytesLen > lengthHolder[0]) {
                    break;
                }
                if (swapBuffer != null) {
                    swapBuffer.write(blockBuffer, 0, bytesLen);
                } else {
                    System.arraycopy(blockBuffer, 0, bytes, bytesTransferred, bytesLen);
                }
                bytesTransferred += bytesLen;
            }
            // The block buffer goes back to the pool whenever a pool exists; without one it is a
            // plain array.
            if (null != Phenix.instance().getBytesPool()) {
                Phenix.instance().getBytesPool().release(blockBuffer);
            }
            lengthHolder[0] = bytesTransferred;
            // bytesLen is -1 only when the loop reached end of stream, so any other value means it
            // stopped at the cap.
            if (bytesLen != -1) {
                Logger.warn("PHENIX.ALL", "[Load] network stream size exceed content-length:%d", lengthHolder[0]);
            }
        } catch (IOException e) {
            Logger.error("PHENIX.ALL", "[Load] get bytes from network stream error:%s content-length:%d", e.getMessage(), lengthHolder[0]);
            if (null != Phenix.instance().getBytesPool()) {
                Phenix.instance().getBytesPool().release(bytes);
            }
            // On a read error the caller gets null with length 0.
            lengthHolder[0] = 0;
            return null;
        } finally {
            // The stream is closed on every path, including errors.
            stream.close();
        }
        return null != swapBuffer ? swapBuffer.toByteArray() : bytes;
    }

    private Response scaleBitmap(Bitmap originBitmap, EncodedImage encodedImage) throws Exception {
        int originW = originBitmap.getWidth();
        int originH = originBitmap.getHeight();
        Logger.debug("PHENIX.ALL", "[Load] NetDispatch before scaling bitmap len:%d", originBitmap.getRowBytes() * originH);
        int w;
        int h;
        // Aspect ratio is kept: landscape fits the target width, otherwise (square included) the
        // target height, with integer division truncating. Example: 1000x500 with target width 200
        // gives 200x100; 400x800 with target height 300 gives 150x300.
        if (originW > originH) {
            w = encodedImage.getTargetSize().width;
            h = originH * w / originW;
        } else {
            h = encodedImage.getTargetSize().height;
            w = originW * h / originH;
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(originBitmap, w, h, true);
        } catch (OutOfMemoryError e) {
            Logger.error("PHENIX.ALL", "OutOfMemoryError happen when scale bitmap");
            // Out of memory yields a failure response tagged OOM_ERROR instead of throwing, and
            // the original bitmap is left unrecycled.
            return DecodedResponse.failure(originBitmap, IImageFlowRecorder.DecodedError.OOM_ERROR, e);
        }
        // createScaledBitmap can hand back the same bitmap when the size is unchanged, so the
        // source is recycled only when a new one was made.
        if (scaledBitmap != originBitmap) {
            originBitmap.recycle();
        }
        Logger.debug("PHENIX.ALL", "[Load] NetDispatch after scaling bitmap len:%d", scaledBitmap.getRowBytes() * scaledBitmap.getHeight());

        ByteArrayOutputStream compressBuffer = new ByteArrayOutputStream(10 * 1024);
        byte[] scaledBitmapBuf;
        // Re-encodes at quality 100 so the cache holds the scaled image. JPEG and both PNG kinds
        // are always re-encoded; WEBP is encoded for non-ARGB_8888 bitmaps, for ARGB_8888 only
        // above API 17 and kept only if the output still has alpha; any other format yields no
        // bytes.
        switch (encodedImage.getImageFormat()) {
            case JPEG:
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, compressBuffer);
                scaledBitmapBuf = compressBuffer.toByteArray();
                break;
            case PNG:
            case PNG_A:
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, compressBuffer);
                scaledBitmapBuf = compressBuffer.toByteArray();
                break;
            case WEBP:
                if (scaledBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    Logger.info("PHENIX.ALL", "[Load] compress rgb565-webp url: %s", encodedImage.getSourceUrl());
                    scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 100, compressBuffer);
                    scaledBitmapBuf = compressBuffer.toByteArray();
                } else if (Build.VERSION.SDK_INT > 17) {
                    Logger.info("PHENIX.ALL", "[Load] compress alpha-webp url: %s", encodedImage.getSourceUrl());
                    scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 100, compressBuffer);
                    scaledBitmapBuf = compressBuffer.toByteArray();
                    if (!ImageFormatChecker.hasAlpha(scaledBitmapBuf, scaledBitmapBuf.length)) {
                        Logger.warn("PHENIX.ALL", "[Load] lost alpha-channel when compress argb8888-webp url: %s, API-LEVEL: %d", encodedImage.getSourceUrl(), Build.VERSION.SDK_INT);
                        scaledBitmapBuf = null;
                    }
                } else {
                    scaledBitmapBuf = null;
                }
                break;
            default:
                scaledBitmapBuf = null;
                break;
        }
        // Success is returned whether or not re-encoding produced bytes; only the cached data
        // depends on it.
        Response result = DecodedResponse.success(scaledBitmap);
        // Mode 2 is set in every case; with no bytes the length is 0, so decodeAndDeliver skips
        // the cache write.
        encodedImage.setDataMode(2);
        if (null != scaledBitmapBuf && scaledBitmapBuf.length > 0) {
            encodedImage.setBytes(scaledBitmapBuf);
            encodedImage.setLength(scaledBitmapBuf.length);
        } else {
            encodedImage.setBytes((byte[]) null);
            encodedImage.setLength(0);
        }
        Logger.debug("PHENIX.ALL", "[Load] NetDispatch compress data len: %d", encodedImage.getLength());
        return result;
    }
};

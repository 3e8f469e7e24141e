/*
 * Serves the Flutter engine's image requests by turning a source URL and a logical size into a
 * Phenix load, then handing back a decoded bitmap or an animated-bitmap wrapper through the
 * engine's Response. request first lets a registered business handler rewrite the URL or take over
 * the load. Otherwise it builds a strategy from args and sizes the URL by the display scale. The
 * fetch is posted to the main thread and its ticket is stored in a PhenixRequest, which the engine
 * can cancel. The success and failure listeners hold that request only weakly and call finish on
 * it, while animated frames repaint one buffer bitmap on a shared background thread.
 */
package alibaba.com.alicdn_image_flutter_plugin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import io.flutter.plugin.external_adapter_image.ExternalAdapterImageProvider;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ImageProvider implements ExternalAdapterImageProvider {
    /**
     * Every Phenix fetch is started through this main-looper handler, not on the caller's thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so every provider and every animated wrapper schedules its frame runnables on the
     * same single thread.
     */
    private static Handler workHandler;
    /**
     * Read once per provider. It is the default factor from logical to physical pixels when extras
     * give no usable scale.
     */
    private final double density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Keyed by the value of the "alicdn_biz" extra. A second addHandler call with the same key
     * replaces the first handler.
     */
    private Map<String, AlicdnImageFlutterPluginBiz.Handler> handlers = new ConcurrentHashMap<>();

    // Animation frames are scheduled on a dedicated background thread.
    static {
        // The thread is started before getLooper is called, because getLooper only returns a
        // looper for a thread that is running.
        HandlerThread thread = new HandlerThread("AlicdnFlutterAnimated");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    /**
     * Returns at once with a cancellable request. The image arrives later through
     * responder.finish, which gets null when loading fails.
     */
    @Override
    public ExternalAdapterImageProvider.Request request(@NonNull String src, final int width, final int height,
                                                        Map<String, String> args, Map<String, String> extras, @NonNull final ExternalAdapterImageProvider.Response responder) {
        String nativeURL = src;
        boolean decidedUrl = false;
        final String decidedName = "AliFlutter";
        if (src.startsWith("//")) {
            nativeURL = "https:" + src;
        }
        if (extras != null) {
            // A missing extras map, a missing key or an unregistered key all fall through to the
            // default strategy path.
            String biz = extras.get("alicdn_biz");
            if (biz != null) {
                AlicdnImageFlutterPluginBiz.Handler bizHandler = handlers.get(biz);
                if (bizHandler != null) {
                    // The rewritten URL is passed to handle, and it is still used below if the
                    // handler declines.
                    nativeURL = bizHandler.rewriteURL(nativeURL, width, height, args, extras);
                    AlicdnImageFlutterPluginBiz.HandlerRequest handlerRequest = bizHandler.handle(nativeURL, width, height, args, extras, responder);
                    // A handled result returns the handler's own request and skips the strategy,
                    // sizing and Phenix load entirely.
                    if (handlerRequest.handled) {
                        return handlerRequest.request;
                    }
                }
            }
        }
        ImageStrategyConfig.Builder strategy = ImageStrategyConfig.newBuilderWithName(decidedName);
        if (args != null) {
            String strategyArgument;
            // For "sharp", only "Always" and "Never" change the builder. Any other value keeps its
            // default, and the same holds for "quality" and "webp".
            strategyArgument = args.get("sharp");
            if (strategyArgument != null) {
                if (strategyArgument.equals("Always")) {
                    strategy.enableSharpen(true);
                } else if (strategyArgument.equals("Never")) {
                    strategy.enableSharpen(false);
                }
            }
            // "Low", "Normal" and "High" map to q30, q60 and q90. "Original" skips decideUrl
            // below, so any sharp or webp setting has no effect.
            strategyArgument = args.get("quality");
            if (strategyArgument != null) {
                if (strategyArgument.equals("Original")) {
                    // Original quality loads the URL as given, without strategy decisions.
                    decidedUrl = true;
                } else if (strategyArgument.equals("Low")) {
                    strategy.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q30);
                } else if (strategyArgument.equals("Normal")) {
                    strategy.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q60);
                } else if (strategyArgument.equals("High")) {
                    strategy.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q90);
                }
            }
            strategyArgument = args.get("webp");
            if (strategyArgument != null) {
                // "Always" both enables WebP and forces it on, while "Never" only disables it.
                if (strategyArgument.equals("Always")) {
                    strategy.enableWebP(true);
                    strategy.forceWebPOn(true);
                } else if (strategyArgument.equals("Never")) {
                    strategy.enableWebP(false);
                }
            }
        }
        double scale = density;
        if (extras != null) {
            // An extras "scale" of "2.5" gives 2.5. A value of "0", "-1" or "abc" falls back to
            // density.
            String dynamicScale = extras.get("scale");
            if (dynamicScale != null) {
                try {
                    scale = Double.parseDouble(dynamicScale);
                    if (scale <= 0) {
                        scale = density;
                    }
                } catch (NumberFormatException e) {
                    scale = density;
                }
            }
        }
        String parsedURL = nativeURL;
        if (!decidedUrl) {
            // Sizes are converted to physical pixels and truncated, so width 33 at scale 2.75
            // gives 90.75 and then 90. A non-positive width or height is passed as -1.
            parsedURL = ImageStrategyDecider.decideUrl(nativeURL, width <= 0 ? -1 : (int) (width * scale),
                    height > 0 ? (int) (height * scale) : -1, strategy.build());
        }
        System.out.printf("[AliCDN] url: %s, target: %d * %d, parsed: %s, args: %s\n", nativeURL, width, height, parsedURL, String.valueOf(args));
        PhenixCreator creator = Phenix.instance().load(parsedURL).releasableDrawable(false);
        if (extras != null) {
            // Every extra, including "alicdn_biz" and "scale", is forwarded to the loader
            // unchanged.
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                creator.addLoaderExtra(entry.getKey(), entry.getValue());
            }
        }
        // The URL is kept only so the listeners can log it.
        final PhenixRequest request = new PhenixRequest(parsedURL, responder);
        // Both listeners are attached before the posted runnable calls fetch.
        creator.succListener(new SuccessListener(request));
        creator.failListener(new FailListener(request));
        // The fetch starts on the main thread after request() has already returned, so the caller
        // can cancel before any ticket exists; then no fetch starts.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled) {
                    request.attachTicket(creator.fetch());
                }
            }
        });
        // The request is returned before its ticket exists, so ticketRef stays null until the
        // posted runnable runs.
        return request;
    }

    /**
     * Handle given back to the engine. It pairs the responder with the Phenix ticket once the
     * posted fetch creates it.
     */
    class PhenixRequest implements ExternalAdapterImageProvider.Request {
        /**
         * Held weakly, so this request does not keep the ticket alive. If the ticket has been
         * collected, cancel has nothing to cancel.
         */
        private WeakReference<PhenixTicket> ticketRef;
        private final ExternalAdapterImageProvider.Response responder;
        private final String url;
        /**
         * Set only by cancel and never reset. Both the posted runnable and attachTicket check it.
         */
        private boolean canceled = false;

        PhenixRequest(@NonNull String url, @NonNull ExternalAdapterImageProvider.Response responder) {
            this.url = url;
            this.responder = responder;
        }

        /**
         * If cancel already ran, the ticket is not stored, so nothing refers to it afterwards.
         */
        void attachTicket(@NonNull PhenixTicket ticket) {
            if (!canceled) {
                this.ticketRef = new WeakReference<>(ticket);
            }
        }

        /**
         * The flag is set first so a still-pending runnable skips fetch. Calling cancel twice is
         * harmless, since the second call finds ticketRef null. cancel never calls
         * responder.finish.
         */
        @Override
        public void cancel() {
            canceled = true;
            WeakReference<PhenixTicket> ticketRef = this.ticketRef;
            if (ticketRef != null) {
                PhenixTicket ticket = ticketRef.get();
                if (ticket != null) {
                    ticket.cancel();
                }
                this.ticketRef = null;
            }
        }

        /**
         * A null image covers a failure, a null event and a success that produced no usable
         * bitmap.
         */
        void finish(ExternalAdapterImageProvider.Image image) {
            this.responder.finish(image);
        }

        String getUrl() {
            return this.url;
        }
    }

    /**
     * Presents an AnimatedImageDrawable as one fixed bitmap. As the drawable invalidates itself,
     * each frame is copied into the same buffer that getBufferBitmap returns.
     */
    class AnimatedBitmapWrapper implements Drawable.Callback, ExternalAdapterImageProvider.AnimatedBitmap {
        private AnimatedImageDrawable animatedDrawable;
        private Bitmap bitmap;

        public AnimatedBitmapWrapper(AnimatedImageDrawable drawable) {
            this.animatedDrawable = drawable;
            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();
            // The buffer uses the drawable's intrinsic size at 4 bytes per pixel, so a 200 × 100
            // image takes 80,000 bytes. A non-positive size makes createBitmap throw.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(new Rect(0, 0, width, height));
            drawable.setCallback(this);
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            // Each frame is drawn into a fresh scratch bitmap of the buffer's size, then copied
            // over. This keeps the bitmap object the engine holds the same while its pixels
            // change.
            Canvas canvas = new Canvas();
            Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(target);
            who.draw(canvas);
            ByteBuffer buffer = ByteBuffer.allocate(target.getByteCount());
            target.copyPixelsToBuffer(buffer);
            // copyPixelsToBuffer leaves the position at the end. Without this rewind,
            // copyPixelsFromBuffer would find no bytes remaining and throw.
            buffer.position(0);
            bitmap.copyPixelsFromBuffer(buffer);
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            // Each scheduled frame runnable runs on the shared animation thread at the given
            // uptime.
            workHandler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            // Removes every pending post of this runnable from the shared thread.
            workHandler.removeCallbacks(what);
        }

        @Override
        public Bitmap getBufferBitmap() {
            return bitmap;
        }

        @Override
        public double getDuration() {
            // Converts milliseconds to seconds, so 1500 ms gives 1.5.
            return animatedDrawable.getDurationMs() / 1000.0f;
        }

        @Override
        public int getFrameCount() {
            return animatedDrawable.getFrameCount();
        }

        @Override
        public void start() {
            animatedDrawable.start();
        }

        @Override
        public void stop() {
            animatedDrawable.stop();
        }
    }

    /**
     * On failure the request is finished with null. If the request has already been collected,
     * nothing is delivered.
     */
    class FailListener implements IPhenixListener<FailPhenixEvent> {

        private final WeakReference<PhenixRequest> requestRef;

        FailListener(@NonNull PhenixRequest request) {
            this.requestRef = new WeakReference<>(request);
        }

        @Override
        public boolean a(FailPhenixEvent event) {
            PhenixRequest request = this.requestRef.get();
            if (request != null) {
                System.out.printf("[AliCDN] Request finish failed. %s\n", request.getUrl());
                request.finish(null);
            }
            // Returns false on every path.
            return false;
        }
    }

    class SuccessListener implements IPhenixListener<SuccPhenixEvent> {
        private final WeakReference<PhenixRequest> requestRef;

        SuccessListener(@NonNull PhenixRequest request) {
            this.requestRef = new WeakReference<>(request);
        }

        /**
         * A null event finishes with null. Intermediate events return without finishing, so only a
         * final event delivers an image, and it is delivered exactly once.
         */
        @Override
        public boolean a(SuccPhenixEvent event) {
            PhenixRequest request = this.requestRef.get();
            if (request != null) {
                ExternalAdapterImageProvider.Image image = null;
                if (event == null) {
                    request.finish(null);
                    return false;
                }
                if (event.isIntermediate()) {
                    return false;
                }
                BitmapDrawable drawable = event.getDrawable();
                if (drawable != null) {
                    // Animated drawables are wrapped instead of read as a single bitmap, so every
                    // frame reaches the engine.
                    if ((Object) drawable instanceof AnimatedImageDrawable) {
                        AnimatedImageDrawable animatedDrawable = (AnimatedImageDrawable) (Object) drawable;
                        AnimatedBitmapWrapper wrapper = new AnimatedBitmapWrapper(animatedDrawable);
                        image = new ExternalAdapterImageProvider.Image(wrapper);
                    } else {
                        if ((Object) drawable instanceof ReleasableBitmapDrawable) {
                            ReleasableBitmapDrawable releasableBitmapDrawable = (ReleasableBitmapDrawable) (Object) drawable;
                            // Releasable drawables are downgraded before their bitmap is taken.
                            releasableBitmapDrawable.downgrade2Passable();
                        }
                        Bitmap bitmap = drawable.getBitmap();
                        if (bitmap != null) {
                            image = new ExternalAdapterImageProvider.Image(bitmap);
                        }
                    }
                }

                // The log shows 0 × 0 when no image was produced. The image, possibly null, is
                // still passed to finish.
                Bitmap bitmap = image != null ? image.getBitmap() : null;
                int width = bitmap != null ? bitmap.getWidth() : 0;
                int height = bitmap != null ? bitmap.getHeight() : 0;
                System.out.printf("[AliCDN] Request finish. %d * %d, %s\n", width, height, request.getUrl());
                request.finish(image);
            }
            return false;
        }
    }

    @Override
    public void log(String s) {
        // Messages from the engine are printed to standard output with the same prefix as the
        // request logs.
        System.out.printf("[AliCDN] log: %s\n", s);
    }

    /**
     * Affects only requests made after this call, since request looks handlers up each time it
     * runs.
     */
    public void addHandler(@NonNull String biz, @NonNull AlicdnImageFlutterPluginBiz.Handler handler) {
        handlers.put(biz, handler);
    }
}

// The image loader's (Phenix) request builder: what to load, how big, into which view, with which
// listeners; fetch() starts the load (see Phenix).
// The app calls it by its readable names and by short ones (a, b, i).
package com.taobao.phenix.intf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PhenixCreator {
    /** The largest size the picture is decoded at. */
    public static class BitmapSize {
        public final int width;
        public final int height;

        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Result code of a failed load: the picture could not be fetched or decoded. */
    public static final int FAIL_LOAD = -1;

    private final Phenix phenix;
    private final String url;
    private BitmapSize mMaxBitmapSize;
    private int placeholderResId;
    private int errorResId;
    private boolean releasable;
    private BitmapProcessor[] processors;
    private final Map<String, String> loaderExtras = new HashMap<>();
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    private WeakReference<ImageView> intoView;

    PhenixCreator(Phenix phenix, String url) {
        this.phenix = phenix;
        this.url = url;
    }

    public PhenixCreator placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    /** placeholder under the short name part of the app calls. */
    public PhenixCreator a(int resId) {
        return placeholder(resId);
    }

    public PhenixCreator error(int resId) {
        errorResId = resId;
        return this;
    }

    /** error under the short name part of the app calls. */
    public PhenixCreator b(int resId) {
        return error(resId);
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    /** succListener under the short name part of the app calls. */
    public PhenixCreator b(IPhenixListener<SuccPhenixEvent> listener) {
        return succListener(listener);
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    /** failListener under the short name part of the app calls. */
    public PhenixCreator a(IPhenixListener<FailPhenixEvent> listener) {
        return failListener(listener);
    }

    /** A releasable drawable may be given back by its view (ReleasableBitmapDrawable.release). */
    public PhenixCreator releasableDrawable(boolean releasable) {
        this.releasable = releasable;
        return this;
    }

    public PhenixCreator bitmapProcessors(BitmapProcessor... processors) {
        this.processors = processors;
        return this;
    }

    public PhenixCreator addLoaderExtra(String key, String value) {
        loaderExtras.put(key, value);
        return this;
    }

    /** Decodes no larger than the view. */
    public PhenixCreator limitSize(View view) {
        resetMaxSizeByView(view);
        return this;
    }

    /** The view's size, else its fixed layout size, else the screen's. */
    private void resetMaxSizeByView(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = view.getWidth() > 0 ? view.getWidth() : lp != null && lp.width > 0 ? lp.width
                : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : lp != null && lp.height > 0 ? lp.height
                : view.getResources().getDisplayMetrics().heightPixels;
        if (w > 0 && h > 0) {
            mMaxBitmapSize = new BitmapSize(w, h);
        }
    }

    public PhenixTicket into(ImageView view) {
        return into(view, 1.0f);
    }

    /** into under the short name part of the app calls. */
    public PhenixTicket a(ImageView view) {
        return into(view);
    }

    /**
     * Shows the picture in the view: the placeholder first, the picture when it comes (unless the
     * success listener takes it), the error picture when it fails. A scale above 1 decodes it that
     * many times smaller than the view.
     */
    public PhenixTicket into(ImageView view, float scaleFromLarge) {
        intoView = new WeakReference<>(view);
        if (view != null) {
            if (placeholderResId != 0) {
                view.setImageResource(placeholderResId);
            }
            resetMaxSizeByView(view);
            if (mMaxBitmapSize != null && scaleFromLarge > 1) {
                mMaxBitmapSize = new BitmapSize(Math.max(1, (int) (mMaxBitmapSize.width / scaleFromLarge)),
                        Math.max(1, (int) (mMaxBitmapSize.height / scaleFromLarge)));
            }
        }
        return fetch();
    }

    /** into under the short name part of the app calls. */
    public PhenixTicket a(ImageView view, float scaleFromLarge) {
        return into(view, scaleFromLarge);
    }

    public PhenixTicket fetch() {
        final PhenixTicket ticket = new PhenixTicket(url);
        final String key = cacheKey();
        BitmapDrawable cached = phenix.getCached(key);
        if (cached != null) {
            deliver(ticket, cached, true);
            return ticket;
        }
        phenix.execute(new Runnable() {
            @Override
            public void run() {
                if (ticket.isCancelled()) {
                    return;
                }
                BitmapDrawable drawable = null;
                String message = null;
                try {
                    drawable = decode(phenix.fetch(url));
                } catch (Exception | OutOfMemoryError e) {
                    message = e.toString();
                }
                if (drawable == null) {
                    deliverFailure(ticket, message != null ? message : "cannot decode " + url);
                    return;
                }
                phenix.putCached(key, drawable);
                deliver(ticket, drawable, false);
            }
        });
        return ticket;
    }

    /** fetch under the short name part of the app calls. */
    public PhenixTicket i() {
        return fetch();
    }

    private String cacheKey() {
        StringBuilder key = new StringBuilder(String.valueOf(url));
        if (mMaxBitmapSize != null) {
            key.append('#').append(mMaxBitmapSize.width).append('x').append(mMaxBitmapSize.height);
        }
        if (processors != null) {
            for (BitmapProcessor processor : processors) {
                key.append('#').append(processor.getId());
            }
        }
        return key.append(releasable ? "#r" : "").toString();
    }

    private BitmapDrawable decode(byte[] bytes) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (mMaxBitmapSize != null) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            int sample = 1;
            while (opts.outWidth / (sample * 2) >= mMaxBitmapSize.width
                    && opts.outHeight / (sample * 2) >= mMaxBitmapSize.height) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        if (bitmap == null) {
            return null;
        }
        if (processors != null) {
            for (BitmapProcessor processor : processors) {
                bitmap = processor.process(url, bitmap);
            }
        }
        Resources res = phenix.applicationContext() != null ? phenix.applicationContext().getResources() : null;
        return releasable ? new ReleasableBitmapDrawable(res, bitmap) : new BitmapDrawable(res, bitmap);
    }

    private void deliver(final PhenixTicket ticket, final BitmapDrawable drawable, final boolean fromCache) {
        phenix.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ticket.isCancelled()) {
                    return;
                }
                ticket.setDone();
                boolean handled = succListener != null
                        && succListener.onHappen(new SuccPhenixEvent(ticket, drawable, fromCache));
                ImageView view = intoView != null ? intoView.get() : null;
                if (!handled && view != null) {
                    view.setImageDrawable(drawable);
                }
            }
        });
    }

    private void deliverFailure(final PhenixTicket ticket, final String message) {
        phenix.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ticket.isCancelled()) {
                    return;
                }
                ticket.setDone();
                boolean handled = failListener != null
                        && failListener.onHappen(new FailPhenixEvent(ticket, FAIL_LOAD, message));
                ImageView view = intoView != null ? intoView.get() : null;
                if (!handled && view != null && errorResId != 0) {
                    view.setImageResource(errorResId);
                }
            }
        });
    }
}

/*
 * Loads images through Phenix, either into an ImageView using a URL chosen for the view's size, or
 * into an ImageListener callback. setImageUrl cancels the request still tied to the view and
 * resolves the URL through getImageRealURL, decideUrl and buildConfig. It then adds a blur or
 * rounded-corner processor based on the ImageStrategy and stores the new PhenixTicket in the
 * view's tag, so the next call can cancel it. SuccessListener and FailListener hold the view
 * through a WeakReference, so a pending load does not keep the view reachable.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;

import java.lang.ref.WeakReference;

public class ImageProxyImpl implements IImageProxy {
    @Override
    public void setImageUrl(ImageView imageView, String s, ImageStrategy imageStrategy) {
        if (imageView == null) {
            return;
        }
        // The tag holds the ticket of the previous load. Cancelling it stops an older, slower
        // request from replacing the image asked for now.
        if (imageView.getTag() instanceof PhenixTicket) {
            ((PhenixTicket)imageView.getTag()).cancel();
        }
        // An empty URL clears the view after the old request is cancelled; the tag still points at
        // the cancelled ticket.
        if (TextUtils.isEmpty(s)) {
            imageView.setImageDrawable(null);
            return;
        }
        String realURL = getImageRealURL(imageView, s, imageStrategy);
        // limitSize ties the load to the view's size, and the processors and listeners below are
        // attached before fetch.
        PhenixCreator phenixCreator = Phenix.instance().load(realURL).limitSize(imageView).releasableDrawable(true);
        // Blur takes precedence: when blurRadius is positive, only the blur processor is set,
        // whatever hP holds. The blur processor needs the application context from
        // RVEnvironmentService.
        if (imageStrategy != null && imageStrategy.blurRadius > 0) {
            phenixCreator.bitmapProcessors(new BitmapProcessor[] {new BlurBitmapProcessor(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), imageStrategy.blurRadius)});
        } else if (imageStrategy != null && imageStrategy.hP > 0) {
            phenixCreator.bitmapProcessors(new BitmapProcessor[] {new RoundedCornersBitmapProcessor(imageStrategy.hP, 0)});
        }
        phenixCreator.succListener(new SuccessListener(imageStrategy, imageView, realURL));
        phenixCreator.failListener(new FailListener(imageStrategy, imageView, realURL));
        // fetch starts the request; its ticket goes into the tag so a later call on the same view
        // can cancel it.
        PhenixTicket phenixTicket = phenixCreator.fetch();
        imageView.setTag(phenixTicket);
    }

    /**
     * Returns originUrl unchanged when there is no view or the URL is empty, since decideUrl reads
     * the view's size.
     */
    public String getImageRealURL(ImageView imageView, String originUrl, ImageStrategy imageStrategy) {
        if (imageView == null || TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        return decideUrl(imageView, originUrl, imageStrategy);
    }

    public String decideUrl(ImageView imageView, String originUrl, ImageStrategy imageStrategy) {
        ImageStrategyConfig config = buildConfig(imageStrategy);
        if (config == null) {
            return originUrl;
        }
        int height;
        int width;
        // Layout params are preferred, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) can be passed on
        // as a size. The measured size is used only when there are no params, and it is 0 before
        // layout.
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        } else {
            height = imageView.getHeight();
            width = imageView.getWidth();
        }
        return ImageStrategyDecider.a(originUrl, width, height, config);
    }

    private ImageStrategyConfig buildConfig(ImageStrategy imageStrategy) {
        // Sharpening selects "weappsharpen" instead of "weapp". A non-empty kp must match a
        // SizeLimitType constant name exactly, or valueOf throws IllegalArgumentException, which
        // nothing here catches.
        ImageStrategyConfig.Builder builder = ImageStrategyConfig.a((imageStrategy != null && imageStrategy.isSharpen) ? "weappsharpen" : "weapp", 70);
        if (imageStrategy != null && !TextUtils.isEmpty(imageStrategy.kp)) {
            builder.a(ImageStrategyConfig.SizeLimitType.valueOf(imageStrategy.kp));
        }
        return builder.a();
    }

    @Override
    public void loadImage(String url, ImageStrategy imageStrategy, final ImageListener imageListener) {
        // Unlike setImageUrl, the URL is used as given, with no size limit, no ticket kept and no
        // failure listener. imageListener therefore hears only of success and must be non-null.
        final PhenixCreator phenixCreator = Phenix.instance().load(url);
        if (imageStrategy != null && imageStrategy.blurRadius > 0) {
            phenixCreator.bitmapProcessors(new BitmapProcessor[] {new BlurBitmapProcessor(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), imageStrategy.blurRadius)});
        } else if (imageStrategy != null && imageStrategy.hP > 0) {
            phenixCreator.bitmapProcessors(new BitmapProcessor[] {new RoundedCornersBitmapProcessor(imageStrategy.hP, 0)});
        }
        phenixCreator.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                imageListener.onImageLoaded(event.getDrawable());
                return true;
            }
        }).fetch();
    }

    static class SuccessListener implements IPhenixListener<SuccPhenixEvent> {
        private WeakReference<ImageView> viewRef;
        private String mUrl;
        private ImageStrategy strategy;

        SuccessListener(ImageStrategy imageStrategy, ImageView imageView, String url) {
            this.strategy = imageStrategy;
            this.viewRef = new WeakReference<ImageView>(imageView);
            this.mUrl = url;
        }

        @Override
        public boolean onHappen(SuccPhenixEvent event) {
            // The view may have been collected since the request began; in that case, or when the
            // drawable is null, the result is dropped.
            ImageView imageView = viewRef.get();
            if (imageView != null && event.getDrawable() != null) {
                imageView.setImageDrawable(event.getDrawable());
            }
            return true;
        }
    }

    static class FailListener implements IPhenixListener<FailPhenixEvent> {
        private WeakReference<ImageView> viewRef;
        private String mUrl;
        private ImageStrategy strategy;

        FailListener(ImageStrategy imageStrategy, ImageView imageView, String url) {
            this.strategy = imageStrategy;
            this.viewRef = new WeakReference<ImageView>(imageView);
            this.mUrl = url;
        }

        @Override
        public boolean onHappen(FailPhenixEvent event) {
            // Failure leaves the view showing whatever it held before.
            return false;
        }
    }
}

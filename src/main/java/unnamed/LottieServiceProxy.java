/*
 * Singleton front for LottieService; each method forwards its arguments to the service found by
 * LazyService and does nothing, or returns null, when no implementation is registered.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.taobao.milavan.logistic.response.model.LogisticsLottieInfo;
import com.taobao.milavan.service.LottieService;

import java.io.InputStream;

public class LottieServiceProxy extends LazyService<LottieService> {
    private static LottieServiceProxy instance;

    private LottieServiceProxy() {
    }

    public static LottieServiceProxy getInstance() {
        if (instance == null) {
            instance = new LottieServiceProxy();
        }
        return instance;
    }

    public void useHardwareAcceleration(LottieAnimationView lottieAnimationView) {
        // A null view returns before the service lookup, the only argument this class checks
        // itself; the other methods pass nulls on to the service.
        if (lottieAnimationView == null) {
            return;
        }

        if (getService() == null) {
            return;
        }
        getService().useHardwareAcceleration(lottieAnimationView);
    }

    /**
     * The stream is handed over unchanged and never closed here; whether it is read or closed
     * depends on the service.
     */
    public void fromInputStream(Context context, InputStream inputStream, OnCompositionLoadedListener onCompositionLoadedListener) {
        if (getService() == null) {
            return;
        }
        getService().fromInputStream(context, inputStream, onCompositionLoadedListener);
    }

    /**
     * Returns null both when no service exists and whenever the service itself returns null, so
     * callers cannot tell these cases apart.
     */
    public LottieAnimationView getLottieAnimationView() {
        if (getService() == null) {
            return null;
        }
        return getService().getLottieAnimationView();
    }

    public void loadLottieAnimationView(LottieAnimationView lottieAnimationView, LogisticsLottieInfo logisticsLottieInfo) {
        if (getService() == null) {
            return;
        }
        getService().loadLottieAnimationView(lottieAnimationView, logisticsLottieInfo);
    }

    public void playLottieByFileName(final LottieAnimationView lottieAnimationView, String fileName) {
        if (getService() == null) {
            return;
        }
        getService().playLottieByFileName(lottieAnimationView, fileName);
    }

    public void resetLottieContextWhenRefresh() {
        if (getService() == null) {
            return;
        }
        getService().resetLottieContextWhenRefresh();
    }
}

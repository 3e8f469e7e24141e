/*
 * Supplies Lottie animation views and plays animations, using the Lottie library and app helpers.
 * Creating a view and the refresh reset both take the current Activity from
 * LogisticDetailContainer, and both do nothing when that Activity is missing or finishing.
 * Animations start in one of two ways. A CNGGLottieView loads from a lottie info's file URL and
 * default image. Any LottieAnimationView can instead load a named asset asynchronously and play it
 * once the composition arrives. Both paths set the repeat count to infinite before loading, so the
 * animation loops.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.LottieSwitchHelper;
import com.milavan.wireless.widget.view.CNGGLottieView;
import com.taobao.milavan.logistic.response.model.LogisticsLottieInfo;
import com.taobao.milavan.service.LottieService;

import java.io.InputStream;

public class LottieServiceImpl implements LottieService {
    @Override
    public void useHardwareAcceleration(LottieAnimationView lavLogisticsOfficialHeight) {
        if (null != lavLogisticsOfficialHeight) {
            lavLogisticsOfficialHeight.useHardwareAcceleration(true);
        }
    }

    @Override
    public void fromInputStream(Context context, InputStream inputStream, OnCompositionLoadedListener onCompositionLoadedListener) {
        LottieComposition.Factory.fromInputStream(inputStream, onCompositionLoadedListener);
    }

    @Override
    public LottieAnimationView getLottieAnimationView() {
        // Returns null rather than building a view on a finishing Activity, so callers must handle
        // a null view.
        Activity activity = LogisticDetailContainer.getInstance().getActivity();
        if (null == activity || activity.isFinishing()) {
            return null;
        }
        return new CNGGLottieView(activity);
    }

    @Override
    public void loadLottieAnimationView(LottieAnimationView lottieAnimationView, LogisticsLottieInfo lottieInfo) {
        // Only CNGGLottieView instances can load from lottie info; null and other view types are
        // ignored without error.
        if (lottieAnimationView == null || !(lottieAnimationView instanceof CNGGLottieView)) {
            return;
        }
        CNGGLottieView lavLogisticsOfficialHeight = (CNGGLottieView) lottieAnimationView;
        if (null == lavLogisticsOfficialHeight) {
            return;
        }
        lavLogisticsOfficialHeight.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        lavLogisticsOfficialHeight.doLottie(lottieInfo.base64FileUrl, lottieInfo.defaultImage);
    }

    @Override
    public void playLottieByFileName(final LottieAnimationView animationView, String key) {
        if (null != animationView && !TextUtils.isEmpty(key)) {
            animationView.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
            // The asset is resolved against the application context, not the view's context, and
            // the view is updated later from the listener.
            LottieCompositionFactory.fromAsset(ServiceLocator.instance.getEnv2().getApplication(), key)
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            applyComposition(composition);
                        }

                        protected void applyComposition(LottieComposition composition) {
                            if (null != animationView) {
                                animationView.setComposition(composition);
                                animationView.playAnimation();
                            }
                        }
                    });
        }
    }

    @Override
    public void resetLottieContextWhenRefresh() {
        Activity activity = LogisticDetailContainer.getInstance().getActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        // Clears the switch helper's counts for this Activity; skipped when no live Activity is
        // available.
        LottieSwitchHelper.resetAllCountWithContext(activity);
    }
}

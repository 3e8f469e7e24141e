/*
 * Hides the game's loading page by sending a "hideLoading" event through the JS event invoker.
 * This happens when the first screen is reported, or when the watchdog sees the render interval
 * pass a configured baseline. An atomic flag records that hiding has happened so later triggers do
 * nothing. The flag is set by the event's callback and by the main-thread first-screen path.
 */
package com.alipay.mobile.paladin.core.main.view;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.PaladinGameConfig;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.jsevent.AbsJsEvent;
import com.alipay.mobile.paladin.core.jsevent.AsyncJsEvent;
import com.alipay.mobile.paladin.core.jsevent.IJsEventCallback;
import com.alipay.mobile.paladin.core.jsevent.IJsEventInvoke;
import com.alipay.mobile.paladin.core.log.track.DefaultTrackable;
import com.alipay.mobile.paladin.core.log.track.PaladinTrackPool;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.watcher.listener.IWatchDogInternalListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class PaladinLoadingViewProxy implements IWatchDogInternalListener {
    private final static String TAG = "PaladinLoadingViewProxy";

    private PaladinRuntime mRuntime;

    /**
     * Set true once the first-screen path has requested a hide or the hideLoading callback fires;
     * both the watchdog and hideLoadingPage check it.
     */
    private AtomicBoolean mLoadingPageHided = new AtomicBoolean(false);

    public PaladinLoadingViewProxy(PaladinRuntime runtime) {
        mRuntime = runtime;
    }

    public void firstScreenMaybeBlack() {
        // The work is posted to the main thread; a null runtime skips both the screen setup and
        // the hide.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mRuntime != null) {
                    PaladinGameConfig gameConfig = mRuntime.getPaladinGameConfig();
                    PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_HIDE_LOADING_PAGE") + "gameConfig " + (gameConfig == null ? "is null" : "is not null"));
                    if (gameConfig == null) {
                        DefaultTrackable trackable = new DefaultTrackable();
                        trackable.reason = "gameConfig is null";
                        PaladinTrackPool.getInstance().add(trackable);
                    } else {
                        gameConfig.setupScreenAttrByGameConfig();
                    }
                    hideLoadingPage();
                    // Set after hideLoadingPage returns, whether or not the event was actually
                    // sent, so later watchdog ticks no longer retry.
                    mLoadingPageHided.set(true);
                }
            }
        });
    }

    private void hideLoadingPage() {
        if (mLoadingPageHided.get()) {
            return;
        }
        // The callback id ends with the current time in milliseconds, so each request gets a
        // different id unless two fall in the same millisecond.
        AsyncJsEvent event = new AsyncJsEvent("hideLoading", new JSONObject(), "hideLoading" + System.currentTimeMillis());
        event.setCallback(new IJsEventCallback() {
            @Override
            public void callback(AbsJsEvent event) {
                mLoadingPageHided.set(true);
            }
        });
        if (PaladinKit.getInitConfig() == null) {
            PaladinLogger.e(TAG, "hide loading PaladinKit is null");
            return;
        }
        IJsEventInvoke invoker = PaladinKit.getInitConfig().getJsEventInvoke();
        if (invoker != null) {
            invoker.invoke(event, mRuntime.getAppId());
        } else {
            PaladinLogger.e(TAG, "hide loading page failed js invoker is null");
        }
    }

    @Override
    public void onWatchDogSecInternal(int doubleInterval, int failedCount, int watchDogTaskIdentifier) {
        // Retries the hide only while the page is still shown and the interval exceeds the
        // baseline; for example, with a baseline of 3, an interval of 4 triggers it and 3 does
        // not.
        if (doubleInterval > PaladinAppConfig.getInstance().getRenderStateCheckBaseline() && !mLoadingPageHided.get()) {
            hideLoadingPage();
        }
    }
}

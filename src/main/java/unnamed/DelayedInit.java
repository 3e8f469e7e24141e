/*
 * Runs two one-time startup steps, EarlyInitializer and DeferredInitializer, each at most once per
 * instance, whichever trigger comes first. start queues fallback timer messages on a Handler. When
 * the stored guide value is not -1, it also preloads a home activity, warms up, and passes
 * OnLineMonitor two callbacks whose bodies can run the same steps sooner. Each step pairs a
 * volatile flag with its own lock, so a timer and a callback racing cannot both run it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.onlinemonitor.OnLineMonitor;

public class DelayedInit {


    private static final byte[] stage1Lock = new byte[0];
    private static final byte[] stage2Lock = new byte[0];

    private volatile boolean earlyInitialized = false;
    private volatile boolean deferredInitialized = false;

    private Application mApplication;


    /**
     * The no-argument Handler binds to the Looper of the thread constructing this object, which
     * must have one.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                synchronized (stage1Lock) {
                    if(!deferredInitialized) {
                        deferredInitialized = true;
                        DeferredInitializer.init(mApplication);
                    }
                }
            } else if(msg.what == 2) {
                synchronized (stage2Lock) {
                    if(!earlyInitialized) {
                        earlyInitialized = true;
                        EarlyInitializer.init(mApplication);
                    }
                }
            }
        }

    };

    public void start(final Application application, Context context) {
        this.mApplication = application;

        if(mHandler != null) {
            // These are the fallback timings: early at 4000 ms and deferred at 6500 ms, so early
            // comes first when only timers fire.
            mHandler.sendEmptyMessageDelayed(2, 1000 * 4);
            mHandler.sendEmptyMessageDelayed(1, 1000 * 6 + 500);
        }

        if(SharedPreUtils.getInstance().getShowGuide() != -1) {
            PreloadManager.preloadActivities(new String[]{"com.milavan.wireless.homepage.view.activity.HomePageActivity"}, 0);
            PreloadManager.warmUp(application, context);

            OnLineMonitor.a(new OnLineMonitor.i() {
                @Override
                public void a(OnLineMonitor.OnLineStat stat) {
                    synchronized (stage1Lock) {
                        if(!deferredInitialized) {
                            deferredInitialized = true;
                            // Cancels the pending timer message; the flag alone would already make
                            // it a no-op.
                            mHandler.removeMessages(1);

                            DeferredInitializer.init(application);
                        }
                    }
                }
            });

            OnLineMonitor.a(new OnLineMonitor.e() {
                @Override
                public void a(OnLineMonitor.OnLineStat stat, int process) {
                    // Only a process value of 1 triggers the early step.
                    if(process == 1) {
                        synchronized (stage2Lock) {
                            if(!earlyInitialized) {
                                earlyInitialized = true;
                                mHandler.removeMessages(2);
                                EarlyInitializer.init(application);
                            }
                        }
                    }


                }
            });
        }
    }

}

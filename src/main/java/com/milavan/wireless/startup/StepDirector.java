/*
 * Drives app startup as a state machine that runs groups of Step objects at fixed points.
 * onApplicationCreate runs the UI-loading group and leaves the director in STATE_UI_LOADED;
 * onActivityCreate then keeps the activity, runs the splash step and schedules a focus message.
 * The first focus starts a chain of messages, each posted to a main-looper Handler and routed back
 * through handleMessage, that runs the application-create group and, once it reports back, the
 * data-loading group. mCurState gates each entry point.
 */
package com.milavan.wireless.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.startup.threadmanager.ThreadManager;
import com.pnf.dex2jar0;

public class StepDirector implements Handler.Callback {
    private static final long DURATION_SPLASH_MIN = 2100;
    public static final boolean HIGH_ALL_STEP = false;
    private static final int MSG_ACTIVITY_CREATE_ERROR = 3;
    private static final int MSG_ACTIVITY_FOCUSED = 2;
    private static final int MSG_JOB_FINISHED = 15;
    private static final int MSG_REAL_CREATE = 6;
    private static final int MSG_RUN = 11;
    private static final int MSG_RUN_AFTER_SPLASH = 1;
    private static final int MSG_START_PROGRESS = 4;
    private static final int MSG_STOP_PROGRESS = 5;
    private static final int STATE_APPLICATION_CREATED = 1;
    private static final int STATE_ASYNC_INITED = 4;
    private static final int STATE_DUMMY = -1;
    private static final int STATE_END = 1000;
    private static final int STATE_FIRST_CREATED = 2;
    private static final int STATE_FIRST_FOCUSED = 3;
    private static final int STATE_REAL_CREATED = 5;
    private static final int STATE_SECOND_CREATED = 6;
    private static final int STATE_UI_LOADED = 7;
    private static final int STATE_VIRGIN = 0;
    public static final String TAG = "Step";
    public static boolean TRACE = true;
    /**
     * Static, so it is shared by every StepDirector; it holds the time the current state began and
     * feeds the cost figure that nextState logs.
     */
    private static long mCurStateTime = 0;
    private static final int[] STEPS_LOAD_UI = new int[]{Step.STEP_ROBO_GUICE_INJECT, Step.STEP_LOAD_UI};
    private static final int[] STEPS_APPLICATION_ONCREATE = new int[]{Step.STEP_MILAVAN_INITIALIZE, Step.STEP_GETUSERQUEUE};
    private static final int[] STEPS_MILAVAN_ONCREATE = new int[0];
    private static final int[] STEPS_LOAD_DATA = new int[]{Step.STEP_LOAD_DATA};
    private Handler mBackgroundHandler;
    public Activity mCurrentActivity;
    private int mCurState = STATE_DUMMY;
    private int mEndMessage;
    public boolean mExtendSplash;
    private int mJobCount = 0;
    private long mSplashStartTime;
    private Handler mUiHandler;

    /**
     * Both Handlers are bound to the main looper with this object as callback, so every message
     * lands here on the main thread. Returning true for every what keeps the Handler from handling
     * it further.
     */
    @Override
    public boolean handleMessage(Message msg) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        switch (msg.what) {
            case MSG_RUN_AFTER_SPLASH /*1*/:
                forgroundMessage(MSG_START_PROGRESS, 0, 0);
                break;
            case MSG_ACTIVITY_FOCUSED /*2*/:
                onActivityFocusChanged(this.mCurrentActivity, true);
                break;
            case MSG_START_PROGRESS /*4*/:
                if (this.mCurrentActivity != null) {
                    forgroundMessage(MSG_STOP_PROGRESS, 0, 0);
                }
                break;
            case MSG_STOP_PROGRESS /*5*/:
                if (this.mCurrentActivity != null) {
                    // Runs the application-create group here on the main thread; its result comes
                    // back later as MSG_REAL_CREATE, with the Boolean in obj.
                    parallJobs(STEPS_APPLICATION_ONCREATE, null, MSG_REAL_CREATE);
                }
                break;
            case MSG_REAL_CREATE /*6*/:
                Log.i(TAG, "MSG_REAL_CREATE handled~~~~");
                Step.createStep(Step.STEP_GROUP, this, STEPS_LOAD_DATA).step();
                break;
            case MSG_RUN /*11*/:
                this.mSplashStartTime = System.currentTimeMillis();
                // arg1 holds the next message id. onActivityFocusChanged passes
                // MSG_RUN_AFTER_SPLASH, so the chain resumes at case 1 with no delay, then runs
                // through cases 4 and 5 while an activity is set.
                backgroundMessage(msg.arg1, 0);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs the paralIds group synchronously on the caller's thread. When syncId is given, that
     * second group also runs on a network thread and both report MSG_JOB_FINISHED; otherwise the
     * first reports endMessage directly.
     */
    private void parallJobs(int[] paralIds, int[] syncId, int endMessage) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.mJobCount = 1;
        Step syncStep = Step.createStep(Step.STEP_GROUP, this, paralIds);
        if (syncId != null) {
            this.mJobCount = 2;
            this.mEndMessage = endMessage;
            syncStep.setResultListener(this.mUiHandler, MSG_JOB_FINISHED);
            Step asyncStep = Step.createStep(Step.STEP_GROUP, this, syncId);
            asyncStep.setResultListener(this.mUiHandler, MSG_JOB_FINISHED);
            ThreadManager.executeOnNetWorkThread(asyncStep);
        } else {
            syncStep.setResultListener(this.mUiHandler, endMessage);
        }
        syncStep.step();
    }

    private void backgroundMessage(int msg, long delay) {
        if (this.mBackgroundHandler == null) {
            this.mBackgroundHandler = new Handler(Looper.getMainLooper(), this);
        }
        this.mBackgroundHandler.removeMessages(msg);
        this.mBackgroundHandler.sendEmptyMessageDelayed(msg, delay);
    }

    /**
     * Example with TRACE on: moving from STATE_DUMMY to 0 logs nothing and starts the clock.
     * Moving from 0 to 7 logs STATE_0 with the elapsed time and restarts the clock. Moving to
     * STATE_END logs the last cost but leaves the clock as it is.
     */
    private void nextState(int newState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        long t = 0;
        if (TRACE) {
            if (this.mCurState != STATE_DUMMY) {
                t = System.currentTimeMillis();
                Log.i(TAG, "STATE_" + this.mCurState + ", cost=" + (t - mCurStateTime) + " then " + newState);
            }
            if (newState != STATE_END) {
                if (this.mCurState == STATE_DUMMY) {
                    t = System.currentTimeMillis();
                }
                if (t != 0) {
                    mCurStateTime = t;
                }
            }
        }
        this.mCurState = newState;
    }

    private void onEndStep(boolean resultOk) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (resultOk) {
            // This group is empty, so it runs nothing and reports true before the state becomes
            // STATE_END.
            Step.createStep(Step.STEP_GROUP, this, STEPS_MILAVAN_ONCREATE).run();
        }
        nextState(STATE_END);
    }

    public static StepDirector onApplicationCreate(MilavanApplication aplication) {
        StepDirector director = new StepDirector();
        director.nextState(STATE_VIRGIN);
        // The UI-loading group (Guice injection, then UI load) runs synchronously during
        // application creation, and the state advances whatever its result.
        Step.createStep(Step.STEP_GROUP, director, STEPS_LOAD_UI).step();
        director.nextState(STATE_UI_LOADED);
        return director;
    }

    public void forgroundMessage(int msg, int arg, long delay) {
        if (this.mUiHandler == null) {
            this.mUiHandler = new Handler(Looper.getMainLooper(), this);
        }
        // Dropping any pending message with the same what keeps at most one queued, and the new
        // message restarts the delay. For example, MSG_RUN with arg MSG_RUN_AFTER_SPLASH and a
        // delay of 5 posts what 11 with arg1 1 after 5 ms.
        this.mUiHandler.removeMessages(msg);
        Message uiMsg = this.mUiHandler.obtainMessage(msg, arg, 0);
        this.mUiHandler.sendMessageDelayed(uiMsg, delay);
    }

    /**
     * Returns false on every path. A null activity acts only in STATE_APPLICATION_CREATED, and a
     * real activity is taken only in STATE_UI_LOADED or STATE_FIRST_CREATED; other calls are
     * ignored.
     */
    public boolean onActivityCreate(Activity activity, Intent intent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.i(StepDirector.class.getSimpleName(), "onActivityCreate and activity == null? " + (activity == null));
        if (activity == null) {
            if (this.mCurState == STATE_APPLICATION_CREATED) {
                MilavanApplication.sLaunchTime = 0;
                Step.createStep(Step.STEP_GROUP, this, STEPS_MILAVAN_ONCREATE).step();
                nextState(STATE_REAL_CREATED);
            }
        } else if (this.mCurState == STATE_UI_LOADED || this.mCurState == STATE_FIRST_CREATED) {
            Log.i("StepDirector", "set mCurrentActivity = " + activity.getClass().getName());
            this.mCurrentActivity = activity;
            Step.createStep(Step.STEP_SET_SPLASH, this, null).step();
            // Posts the focus message after 100 ms. If a real focus event reaches
            // onActivityFocusChanged first, that call removes this pending message.
            forgroundMessage(MSG_ACTIVITY_FOCUSED, 0, 100);
            if (this.mCurState == STATE_APPLICATION_CREATED) {
                nextState(STATE_FIRST_CREATED);
            }
        }
        return false;
    }

    public void onActivityFocusChanged(Activity activity, boolean hasFocus) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (hasFocus) {
            // Relies on mUiHandler already existing, which an earlier forgroundMessage call, such
            // as the one in onActivityCreate, provides.
            this.mUiHandler.removeMessages(MSG_ACTIVITY_FOCUSED);
            if (this.mCurState == STATE_UI_LOADED) {
                forgroundMessage(MSG_RUN, MSG_RUN_AFTER_SPLASH, 5L);
                nextState(STATE_FIRST_FOCUSED);
            } else if (this.mCurState == STATE_REAL_CREATED) {
                onEndStep(true);
            } else if (this.mCurState == STATE_SECOND_CREATED) {
                onEndStep(true);
            } else if (this.mCurState != STATE_FIRST_FOCUSED) {
                throw new RuntimeException("no way!");
            }
        }
    }
}

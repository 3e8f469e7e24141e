/*
 * Models one startup task as a Runnable step keyed by an integer id. createStep maps an id to a
 * subclass, attaches the director and sets a name, and id 0 builds a group over a list of ids.
 * step wraps doStep with optional timing and trace logging, then posts the boolean result to a
 * Handler if setResultListener registered one. A group's doStep builds each listed step itself and
 * runs it synchronously on the calling thread.
 */
package com.milavan.wireless.startup;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.milavan.wireless.startup.monitor.TraceUtils;
import com.milavan.wireless.startup.substep.MilavanInitializeStep;
import com.milavan.wireless.startup.substep.GetUserQueueStep;
import com.milavan.wireless.startup.substep.LoadDataStep;
import com.milavan.wireless.startup.substep.LoadUIStep;
import com.milavan.wireless.startup.substep.PreInitStep;
import com.milavan.wireless.startup.substep.RoboGuiceStep;
import com.milavan.wireless.startup.substep.SetSplashStep;
import com.pnf.dex2jar0;

import java.util.Arrays;

public class Step implements Runnable {
    /**
     * Has slots for ids 0 to 4 only, so createStep gives ids 5, 6 and 7 its fallback name.
     */
    private static final String[] NAMES;
    public static final int STEP_MILAVAN_INITIALIZE = 2;
    public static final int STEP_GETUSERQUEUE = 3;
    public static final int STEP_GROUP = 0;
    public static final int STEP_LOAD_DATA = 6;
    public static final int STEP_LOAD_UI = 5;
    public static final int STEP_PRE_INIT = 7;
    public static final int STEP_ROBO_GUICE_INJECT = 1;
    public static final int STEP_SET_SPLASH = 4;
    public StepDirector mDirector;
    private Handler mHandler;
    protected int mId;
    protected String mName;
    private int mResultMessage;
    /**
     * Set only for group steps (id 0); it lists the ids that doStep runs, in order.
     */
    private int[] mStepIds;

    static {
        String[] names = new String[5];
        names[STEP_GROUP] = "STEP_GROUP";
        names[STEP_ROBO_GUICE_INJECT] = "STEP_ROBO_GUICE_INJECT";
        names[STEP_MILAVAN_INITIALIZE] = "STEP_MILAVAN_INITIALIZE";
        names[STEP_GETUSERQUEUE] = "STEP_GETUSERQUEUE";
        names[STEP_SET_SPLASH] = "STEP_SET_SPLASH";
        NAMES = names;
    }

    /**
     * Must be called before step for a result to be posted; the message carries resultMessage as
     * what and the Boolean outcome as obj.
     */
    public void setResultListener(Handler handler, int resultMessage) {
        this.mHandler = handler;
        this.mResultMessage = resultMessage;
    }

    @Override
    public void run() {
        step();
    }

    public final boolean step() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        long base = 0L;
        if (StepDirector.TRACE) {
            base = SystemClock.uptimeMillis();
            TraceUtils.traceBegin(this.mName);
        }
        boolean step = doStep();
        if (StepDirector.TRACE) {
            TraceUtils.traceEnd();
            Log.i(StepDirector.TAG, this.mName + ", cost=" + (SystemClock.uptimeMillis() - base) + " results: " + step);
        }
        if (this.mHandler != null) {
            // The post is asynchronous: the handler's looper delivers it later, after step has
            // already returned the same value to its caller.
            this.mHandler.obtainMessage(this.mResultMessage, Boolean.valueOf(step)).sendToTarget();
        }
        return step;
    }

    /**
     * Non-group ids that createStep maps to a plain Step fall through and report true. Sub steps
     * built here get no listener, so only the group's own result is posted.
     */
    protected boolean doStep() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean result = true;
        // a group step runs its sub steps in order and stops at the first failure
        if (this.mId == 0) {
            for (int stepId : this.mStepIds) {
                if (!createStep(stepId, this.mDirector, null).step()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public static Step createStep(int id, StepDirector dir, int[] ids) {
        Step step;
        switch (id) {
            case STEP_ROBO_GUICE_INJECT /*1*/:
                step = new RoboGuiceStep();
                break;
            case STEP_MILAVAN_INITIALIZE /*2*/:
                step = new MilavanInitializeStep();
                break;
            case STEP_GETUSERQUEUE /*3*/:
                step = new GetUserQueueStep();
                break;
            case STEP_LOAD_UI /*5*/:
                step = new LoadUIStep();
                break;
            case STEP_LOAD_DATA /*6*/:
                step = new LoadDataStep();
                break;
            case STEP_PRE_INIT /*7*/:
                step = new PreInitStep();
                break;
            case STEP_SET_SPLASH /*4*/:
                step = new SetSplashStep();
                break;
            default:
                step = new Step();
                break;
        }
        step.mId = id;
        step.mDirector = dir;
        // For example, ids {2, 3} give a group named [2, 3], while id 5 yields a LoadUIStep named
        // WHATGUI because 5 is past the end of NAMES.
        if (id == 0) {
            step.mStepIds = ids;
            step.mName = Arrays.toString(ids);
        } else if (id < NAMES.length) {
            step.mName = NAMES[id];
        } else {
            step.mName = "WHATGUI";
        }
        return step;
    }
}

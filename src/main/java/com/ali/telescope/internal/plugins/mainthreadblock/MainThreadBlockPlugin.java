/*
 * Watches the main thread for blocks by checking the head Message of the main looper's queue about
 * once a second on a dedicated worker thread. If the same message is still at the head on two
 * checks in a row, the main thread's stack is captured and sent as a block report. onCreate
 * records the starting head hash and posts the first check. run checks, then reposts itself only
 * while the app is in the foreground. onEvent tracks the current activity name and the foreground
 * state, restarting the loop on return to the foreground.
 */
package com.ali.telescope.internal.plugins.mainthreadblock;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ali.telescope.base.plugin.ITelescopeContext;
import com.ali.telescope.base.plugin.Plugin;
import com.ali.telescope.internal.data.DataManager;

import dalvik.system.VMStack;

import org.json.JSONObject;

import unnamed.ActivityEvent;
import unnamed.AppStateEvent;
import unnamed.TelescopeEvent;
import unnamed.TelescopeConfig;
import unnamed.HandlerUtils;

/**
 * Desc: detects main thread blocks and reports their stack.
 */
public class MainThreadBlockPlugin extends Plugin implements Runnable {
    private Handler mWorkHandler = null;
    private ITelescopeContext telescopeContext;

    private static final long INTERVAL = 1000L;
    private static final int NO_VALUE = -1;

    private MessageQueueReader messageQueueReader;

    /**
     * Hash of the head message seen at the previous check, or NO_VALUE when the head was null or
     * could not be read.
     */
    private int lastMessageHash = NO_VALUE;
    private String currentPageName = "";
    /**
     * Starts true, so the check posted by onCreate runs once and then stops until an activity
     * event of type 3 or a foreground state event reposts it.
     */
    private boolean isBackground = true;
    // to avoid overlap report.
    private int lastReportedHash = NO_VALUE;

    @Override
    public void onCreate(Application application, ITelescopeContext telescopeContext, JSONObject config) {
        super.onCreate(application, telescopeContext, config);
        this.telescopeContext = telescopeContext;
        telescopeContext.registerBroadcast(1, this.pluginID);
        telescopeContext.registerBroadcast(2, this.pluginID);

        messageQueueReader = new MessageQueueReader();
        Message headMessage = messageQueueReader.getHeadMessage();
        if (null != headMessage) {
            // Seeding the hash lets the very first check detect a message that was already stuck
            // at creation.
            lastMessageHash = headMessage.hashCode();
        }

        HandlerThread workThread = new HandlerThread("MainThreadBlockPlugin");
        workThread.start();
        mWorkHandler = new Handler(workThread.getLooper());
        mWorkHandler.postDelayed(this, INTERVAL);
    }

    @Override
    public void run() {
        checkMainThreadBlock();

        // if not in background, just loop report.
        if (!isBackground) {
            mWorkHandler.postDelayed(this, INTERVAL);
        }
    }

    @Override
    public void onEvent(int surpriseEvent, TelescopeEvent event) {
        super.onEvent(surpriseEvent, event);
        if (surpriseEvent == 1) {
            ActivityEvent acE = (ActivityEvent)event;
            if (acE.eventType == 3) {
                currentPageName = acE.activity.getClass().getName();
                if (isBackground) {
                    // Removing any pending run before posting keeps at most one check loop queued
                    // on the worker handler.
                    mWorkHandler.removeCallbacks(this);
                    mWorkHandler.postDelayed(this, INTERVAL);
                    isBackground = false;
                }
            }
        } else if (surpriseEvent == 2) {
            // An app state event of type 1 marks the app as background, which stops rescheduling
            // in run; any other type marks it foreground and restarts the loop.
            isBackground = ((AppStateEvent)event).eventType == 1;
            if (!isBackground) {
                mWorkHandler.removeCallbacks(this);
                mWorkHandler.postDelayed(this, INTERVAL);
            }
        }
    }

    private int getMessageHash() {
        Message head = messageQueueReader.getHeadMessage();
        if (null != head) {
            return head.hashCode();
        }

        return NO_VALUE;
    }

    // the main looper's head message did not change since the last check: report this block once.
    private void checkMainThreadBlock() {
        int hashCode = getMessageHash();
        // Example: checks at 1s, 2s and 3s all read hash 42; the 2s check reports and sets
        // lastReportedHash to 42, and the 3s check stays silent. A null head (NO_VALUE) never
        // counts as blocked.
        if (lastMessageHash != hashCode || hashCode == NO_VALUE) {
            // remember the current head message
            lastMessageHash = hashCode;
        } else {
            // report each blocked message only once
            if (lastReportedHash != lastMessageHash) {
                reportBlockStack();
                lastReportedHash = lastMessageHash;
            }
        }
    }

    private void reportBlockStack() {
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElements = VMStack.getThreadStackTrace(mainThread);

        if (null == stackTraceElements) {
            return;
        }
        StringBuilder strBuilder = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            // A nativePollOnce frame means the main thread is waiting for the next message rather
            // than running one, so nothing is reported.
            if ("nativePollOnce".equals(element.getMethodName())) {
                return;
            }
            // Each frame becomes "Class.method(:line)" followed by a newline; the file name is
            // left out.
            strBuilder.append(element.getClassName()).append(".")
                    .append(element.getMethodName()).append("(")
                    .append(":").append(element.getLineNumber()).append(")\n");
        }
        String trace =  strBuilder.toString();

        String pageName = isBackground ? "background" : currentPageName;
        // The key is the page name plus "_NEW_BLOCKED"; the report's constructor extends it with a
        // digest of the trace.
        MainThreadBlockReport anrReport = new MainThreadBlockReport(System.currentTimeMillis(), trace, pageName + "_NEW_BLOCKED");
        telescopeContext.getBeanReport().send(anrReport);
        if (TelescopeConfig.isDebug) {
            // In debug builds the trace is also stored locally under the page name.
            DataManager.getInstance().putData("MainThreadBlockPlugin", pageName, trace);
        }
    }
}

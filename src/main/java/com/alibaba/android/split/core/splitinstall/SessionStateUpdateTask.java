/*
 * Runnable that re-sends an existing session state to a listener with its status, error type and
 * error code replaced. The session id, byte counts, module names, languages, resolution intent and
 * split file intents carry over, while args falls back to the empty string set by the ten-argument
 * constructor.
 */
package com.alibaba.android.split.core.splitinstall;

import com.alibaba.android.split.core.listener.StateUpdateListener;

import java.util.ArrayList;

final class SessionStateUpdateTask implements Runnable {
    private StateUpdateListener listener;
    private SplitInstallSessionState sessionState;
    private int status;
    private final int errorType;
    private int errorCode;

    public SessionStateUpdateTask(StateUpdateListener aVar, SplitInstallSessionState splitInstallSessionState, int i, int i2, int i3) {
        this.listener = aVar;
        this.sessionState = splitInstallSessionState;
        this.status = i;
        this.errorType = i2;
        this.errorCode = i3;
    }

    @Override
    public void run() {
        // The split file intents list must be an ArrayList, or this cast throws
        // ClassCastException.
        SplitInstallSessionStateImpl splitInstallSessionStateImpl = new SplitInstallSessionStateImpl(this.sessionState.getSessionId(), this.status, this.errorType, this.errorCode, this.sessionState.getBytesDownloaded(), this.sessionState.getTotalBytesToDownload(), this.sessionState.getModuleNames(), this.sessionState.getLanguages(), this.sessionState.getResolutionIntent(), (ArrayList) this.sessionState.getSplitFileIntents());
        this.listener.onStateUpdate(splitInstallSessionStateImpl);
    }
}

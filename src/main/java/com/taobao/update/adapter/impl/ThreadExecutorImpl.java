/*
 * Runs each task off the main thread by wrapping it in a new AsyncTask. execute() uses AsyncTask's
 * default executor, so on modern Android the tasks run one after another.
 */
package com.taobao.update.adapter.impl;

import android.os.AsyncTask;

import com.pnf.dex2jar0;
import com.taobao.update.adapter.ThreadExecutor;

public class ThreadExecutorImpl implements ThreadExecutor {

    @Override
    public void execute2(final Runnable task) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                task.run();
                return null;
            }
        }.execute();
    }
}

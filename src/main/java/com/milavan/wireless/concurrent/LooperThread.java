package com.milavan.wireless.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * TaskScheduler 的消息线程：收到的 PriorityAsyncTask 交给 TaskScheduler 的线程池执行
 */
public class LooperThread {
    private final Handler mHandler;

    public LooperThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof WorkHandlerTask) {
                    ((WorkHandlerTask) msg.obj).executeOnExecutor(TaskScheduler.getExecutor());
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public Handler getHandler() {
        return mHandler;
    }
}

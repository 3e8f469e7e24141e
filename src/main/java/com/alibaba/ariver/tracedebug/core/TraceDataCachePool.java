/*
 * Drains trace messages to a debug channel from a dedicated HandlerThread. Single messages from
 * enqueueMessage and batched entries from cacheMessage build up while the channel is absent or not
 * connected. About every 300 ms, run sends all single messages first, then every cache batch, and
 * reposts itself. start must run before stop, because stop uses the thread and handler that start
 * creates. After stop, new messages are dropped.
 */
package com.alibaba.ariver.tracedebug.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannel;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannelStatus;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Sends cached TraceData over the debug channel.
 */
public class TraceDataCachePool implements Runnable {

    private TraceDataCache cache = new TraceDataCache();

    private HandlerThread thread;

    private Handler handler;

    private Queue<String> pendingMessages = new LinkedBlockingDeque<String>();

    /**
     * This is false until stop is called, so messages given before start are kept and sent once
     * the loop runs.
     */
    private boolean stopped;

    private TraceDebugWSChannel channel;

    public void setChannel(TraceDebugWSChannel channel) {
        this.channel = channel;
    }

    public void start() {
        thread = new HandlerThread("TraceDataCachePool");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(this);
        stopped = false;
    }

    public void stop() {
        thread.quit();
        handler.removeCallbacks(this);
        stopped = true;
    }

    public void enqueueMessage(String message) {
        if (stopped) {
            return;
        }
        pendingMessages.add(message);
    }

    public void cacheMessage(String message) {
        if (stopped) {
            return;
        }
        cache.addEntry(message);
    }

    public void flushCache() {
        if (channel == null || channel.getStatus() != TraceDebugWSChannelStatus.CONNECTED) {
            return;
        }
        // This only turns pending entries into a batch; the next run of the loop sends it.
        cache.flushPending();
    }

    @Override
    public void run() {
        // While there is no connection both queues are left untouched, so their messages wait for
        // a later round.
        if (channel == null || channel.getStatus() != TraceDebugWSChannelStatus.CONNECTED) {
            // Not connected: nothing is sent this round
        } else {
            while (!pendingMessages.isEmpty()) {
                String message = pendingMessages.poll();
                if (channel != null) {
                    RVLogger.d("TraceDataCacheSend", message);
                    channel.send(message);
                }
            }
            while (!cache.isEmpty()) {
                String message = cache.pollBatchJson();
                if (channel != null) {
                    RVLogger.d("TraceDataCacheSend", message);
                    channel.send(message);
                }
            }
        }
        try {
            // The sleep blocks the handler thread itself, which spaces the rounds about 300 ms
            // apart.
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.post(this);
    }

}

/*
 * Runs the render loop on its own thread. After telling the proxy the thread has started, it
 * repeatedly drains the proxy's message queue and swaps buffers when the EGL state step returns
 * true. This continues until stopSync sets the stop flag or an exception ends the loop. In both
 * cases the runtime is disposed on this thread, and any caller waiting in stopSync is woken.
 */
package com.alipay.mobile.paladin.core.main.thread;

import com.alipay.mobile.paladin.core.log.track.DefaultTrackable;
import com.alipay.mobile.paladin.core.log.track.PaladinTrackPool;
import com.alipay.mobile.paladin.core.main.BaseGLThreadProxy;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

/**
 * 处理OpenGL相关的自定义渲染线程
 */
public class BaseGLThread extends Thread {
    private BaseGLThreadProxy mGLThreadProxy;

    /**
     * 保护锁
     */
    private final Object mMutex = new Object();
    /**
     * 是否停止
     */
    private boolean mStop = false;

    private String mAppId;

    public BaseGLThread(BaseGLThreadProxy proxy, String appId) {
        mGLThreadProxy = proxy;
        mAppId = appId;
    }

    @Override
    public void run() {
        mGLThreadProxy.onThreadStart();
        glLoop();
    }

    /**
     * Blocks the caller for up to one second while the loop finishes disposing, and returns after
     * the timeout even if the GL thread is still busy.
     */
    public void stopSync() {
        PaladinLogger.d("PalGLThread stopSync begin");
        synchronized (mMutex) {
            mStop = true;
            try {
                mMutex.wait(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        PaladinLogger.d("PalGLThread stopSync end");
    }

    public void glLoop() {
        try {
            while (true) {
                // The flag is checked under the mutex once per pass, so a stop takes effect only
                // after the current message and swap pass has finished.
                synchronized (mMutex) {
                    if (mStop) {
                        PaladinLogger.d("PalGLThread glLoop break");
                        break;
                    }
                }
                mGLThreadProxy.handleMessageLoop();//处理消息队列
                if (mGLThreadProxy.handleEGLStateChange()) {
                    //处理OpenGL的SwapBuffer操作
                    mGLThreadProxy.handleSwapBuffer(true);
                }
            }
        } catch (Exception e) {
            DefaultTrackable trackable = new DefaultTrackable();
            trackable.reason = "gl thread break error";
            PaladinTrackPool.getInstance().add(trackable);
            PaladinLogger.e("BaseGLThread", "glLoop error,detail: " + e.toString());
        } finally {
            try {
                mGLThreadProxy.handleDisposeRuntime();
            } catch (Exception e) {
                PaladinLogger.e("BaseGLThread", "dispose runtime error,detail: " + e.toString());
            }
            // Notified only after disposal, so a stopSync that wakes before its timeout knows the
            // runtime has been disposed.
            synchronized (mMutex) {
                mMutex.notifyAll();
            }
        }
    }
}

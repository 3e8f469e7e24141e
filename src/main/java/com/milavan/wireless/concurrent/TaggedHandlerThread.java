/*
 * Starts a named HandlerThread and builds a Handler on its looper, so messages are handled on that
 * thread. A message whose obj is a WorkHandlerTask is passed to executeOnExecutor with
 * Captain.getExecutor(). Other messages get the default handling.
 */
package com.milavan.wireless.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class TaggedHandlerThread{
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    public TaggedHandlerThread(String name){
        mHandlerThread = new HandlerThread(name);
        // The thread must be started before getLooper, which waits until the looper exists.
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                int type = msg.what;
                Object obj = msg.obj;
                if(obj == null){
                    super.handleMessage(msg);
                    return;
                }
                if(obj instanceof WorkHandlerTask){
                    WorkHandlerTask workHandlerTask = (WorkHandlerTask)obj;
                    workHandlerTask.executeOnExecutor(Captain.getExecutor());
                }else{
                    super.handleMessage(msg);
                }
            }
        };
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void quit() {
        mHandlerThread.quit();
    }
}

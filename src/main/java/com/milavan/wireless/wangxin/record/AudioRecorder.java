/*
 * Defines a recorder contract; start takes a Callback that reports success values, an error type
 * and message, or progress.
 */
package com.milavan.wireless.wangxin.record;

public interface AudioRecorder {
    void start(Callback callback);

    void stop();

    void cancel();

    void recycle();

    int getVolume();

    interface Callback {
        void onSuccess(Object... params);

        void onError(int type, String message);

        void onProgress(int progress);
    }
}

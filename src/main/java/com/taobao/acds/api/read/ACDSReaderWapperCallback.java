/*
 * Adapts the AIDL reader callback stub to an ACDS.ACDSReadCallback. Each success or error is
 * forwarded either directly on the invoking thread or, when uiThread is set, posted to a shared
 * main-looper Handler.
 */
package com.taobao.acds.api.read;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.taobao.acds.api.ACDS;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderResponse;

public class ACDSReaderWapperCallback extends ACDSReaderCallback.Stub{
    /**
     * Left false by the one-argument constructor, which therefore delivers results on the invoking
     * thread.
     */
    private boolean uiThread;
    ACDS.ACDSReadCallback acdsReaderCallback;
    /**
     * One static Handler on the main looper serves all instances; posting through it runs the user
     * callback on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    public ACDSReaderWapperCallback(ACDS.ACDSReadCallback acdsReaderCallback){
        this.acdsReaderCallback = acdsReaderCallback;
    }
    public ACDSReaderWapperCallback(ACDS.ACDSReadCallback acdsReaderCallback,boolean uiThread) {
        this.uiThread = uiThread;
        this.acdsReaderCallback = acdsReaderCallback;
    }

    @Override
    public void onSuccess(final ACDSReaderResponse acdsReaderResponse) throws RemoteException {
        if(uiThread){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    acdsReaderCallback.onSuccess(acdsReaderResponse);
                }
            });
        }else{
            acdsReaderCallback.onSuccess(acdsReaderResponse);
        }
    }
    @Override
    public void onError(final ACDSError acdsError) throws RemoteException {
        if(uiThread){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    acdsReaderCallback.onError(acdsError);
                }
            });
        }else{
            acdsReaderCallback.onError(acdsError);
        }
    }

    /**
     * Returns the wrapped callback unchanged, so callers can recover the original callback from
     * this wrapper.
     */
    public ACDS.ACDSReadCallback getAcdsReaderCallback() {
        return acdsReaderCallback;
    }
}

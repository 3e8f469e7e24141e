/*
 * Binder stub that receives write results from the ACDS service and forwards them to an
 * ACDS.ACDSWriteCallback. With uiThread set, each result is posted to the main looper through a
 * shared Handler; otherwise the callback runs on whatever thread invoked the stub.
 */
package com.taobao.acds.api.write;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.taobao.acds.api.ACDS;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSWriterCallback;
import com.taobao.acds.provider.aidl.ACDSWriterResponse;

public class ACDSWriterWapperCallback extends ACDSWriterCallback.Stub {
	
	ACDS.ACDSWriteCallback acdsWriteCallback;
    private boolean uiThread;
    /**
     * Built on the main looper explicitly, so it works whichever thread first loads this class.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Leaves uiThread false, so results reach the callback on the stub's calling thread.
	 */
	public ACDSWriterWapperCallback(ACDS.ACDSWriteCallback acdsWriteCallback){
		this.acdsWriteCallback = acdsWriteCallback;

	}

    public ACDSWriterWapperCallback(ACDS.ACDSWriteCallback callback, boolean uiThread) {
        this.acdsWriteCallback = callback;
        this.uiThread = uiThread;
    }

	@Override
	public void onSuccess(final ACDSWriterResponse response) throws RemoteException {

        // Posting returns at once, so the stub call finishes before the app callback runs.
        if (uiThread) {
            handler.post(new Runnable() {
                public void run() {
                    acdsWriteCallback.onSuccess(response);
                }
            });
        } else {
		    acdsWriteCallback.onSuccess(response);
        }
	}

	@Override
	public void onError(final ACDSError error) throws RemoteException {
        // Errors follow the same thread rule as successes.
        if (uiThread) {
            handler.post(new Runnable() {
                public void run() {
                    acdsWriteCallback.onError(error);
                }
            });
        } else {
		    acdsWriteCallback.onError(error);
        }
		
	}

}

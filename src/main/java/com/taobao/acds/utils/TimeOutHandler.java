/*
 * Reports a timeout error to a stored callback when a message arrives on the handler's looper.
 */
package com.taobao.acds.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSWriterCallback;

public class TimeOutHandler extends Handler {
	Object callback;

	/**
	 * Runs handleMessage on the given looper; the no-argument form uses the current thread's
	 * looper.
	 */
	public TimeOutHandler(Looper looper, Object callback) {
		super(looper);
		this.callback = callback;
	}
	public TimeOutHandler(Object callback) {
		super();
		this.callback = callback;
	}
	@Override
	public void handleMessage(Message msg) {
		// Any message, whatever its contents, sends error 2099 to a reader or writer callback;
		// other callback types get nothing, and a RemoteException from the callback is printed.
		if (callback instanceof ACDSReaderCallback) {
			try {
				((ACDSReaderCallback)callback).onError(new ACDSError(2099,
								String.valueOf(2099), "超时"));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if(callback instanceof ACDSWriterCallback){
			try {
				((ACDSWriterCallback)callback).onError(new ACDSError(2099,
						String.valueOf(2099), "超时"));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}

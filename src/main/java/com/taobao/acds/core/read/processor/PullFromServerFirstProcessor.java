/*
 * Reads from the server first and falls back to local data when that fails. process swaps the
 * caller's callback in the shared context for a wrapper, then starts the pull. Successes pass
 * straight through. On an error, if local data is valid, the wrapper restores the original
 * callback and hands the same context to the DB manager; otherwise it forwards the error to the
 * caller.
 */
package com.taobao.acds.core.read.processor;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.core.read.processor.manager.DBManager;
import com.taobao.acds.core.read.processor.manager.PullManager;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderResponse;

/**
 * 优先拉服务端数据，拉取失败时降级到本地数据
 *
 */
public class PullFromServerFirstProcessor implements ReadProcessor {

	private PullManager pullManager;
	DBManager dbManager;
	
	public PullFromServerFirstProcessor(PullManager pullManager,DBManager dbManager) {
		this.pullManager = pullManager;
		this.dbManager = dbManager;
	}

	@Override
	public void process(final DataReadContext context) {
		final ACDSReaderCallback acdsReaderCallback = context.acdsReaderCallback;
		
		//将客户端callback替换为pullmanger的callback，根据pullmanager结果判断是返回给客户端还是db降级
		context.acdsReaderCallback = new ACDSReaderCallback() {
			
			@Override
			public void onSuccess(ACDSReaderResponse acdsReaderResponse)
					throws RemoteException {
				acdsReaderCallback.onSuccess(acdsReaderResponse);
			}
			
			@Override
			public void onError(ACDSError acdsError) throws RemoteException {
				//拉取服务端数据失败，本地数据有效时降级到本地数据
				if(context.isLocalDataValid()){
					// DBManager answers through whatever callback the context holds, so restoring
					// it first sends the local result straight to the caller.
					context.acdsReaderCallback = acdsReaderCallback;
					dbManager.read(context);
				}else{
					acdsReaderCallback.onError(acdsError);
				}
			}
				
			@Override
			public IBinder asBinder() {
				return null;
			}
		};
		
		
		pullManager.read(context);
	}

}

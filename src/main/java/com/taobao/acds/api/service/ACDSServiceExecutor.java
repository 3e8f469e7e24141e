/*
 * Runs an ACDSServiceTask against the ACDS business service, binding first when no live service is
 * cached. Calls from the main thread are moved to the BeanFactory executor; otherwise the task
 * runs at once if the cached binder is alive, or rides in a new ACDSServiceConnection and runs
 * after the bind completes.
 */
package com.taobao.acds.api.service;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.acds.api.ACDS;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.android.service.Services;

public class  ACDSServiceExecutor {

	
	
	public static void execute(final ACDSServiceTask task){
		
		// On the main looper, execute returns before the task runs.
		if (Looper.myLooper() == Looper.getMainLooper()){
			BeanFactory.getExecutor().execute(new Runnable() {		
				@Override
				public void run() {
					doTask(task);
				}
			});
			return;
		}
		
		doTask(task);
		
		
		
	}
	
	static void doTask(ACDSServiceTask task){
		IACDSBusinessService businessService = getAliveService();
		if (businessService != null){
			if (task != null){
				task.run(businessService);
			}
		} else {
			// Binds either through the platform Services helper or through an explicit intent
			// limited to this app's own package.
			if (ACDS.useTaobaoBinder) {
			    Services.bind(ACDS.ctx, IACDSBusinessService.class, new ACDSServiceConnection(task));
			} else {
			    Intent intent = new Intent("com.taobao.acds.provider.aidl.IACDSBusinessService");
			    intent.setPackage(ACDS.ctx.getPackageName());
			    ACDS.ctx.bindService(intent, new ACDSServiceConnection(task), Context.BIND_AUTO_CREATE);
			}
			
		}
	}	
	
	
	private static IACDSBusinessService getAliveService(){
		IACDSBusinessService service = ACDSServiceConnection.mService;
		// A cached but dead binder counts as absent, which leads doTask to bind again.
		if (service != null && service.asBinder().isBinderAlive()){
			return service;
		}
		return null;
	}
}

/*
 * Acts as activity lifecycle callbacks: it records each created activity and the latest resumed
 * one in ActivityTaskManager, and on each stop decides whether to resume or pause the update
 * check. Two static counters, one for resumes and one for stops, decide foreground state. The app
 * is taken as backgrounded once stops have caught up with resumes.
 */
package com.taobao.applifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.taobao.tao.ClassNotFoundInterceptor;
import com.taobao.update.UpdateManager;

import java.lang.ref.WeakReference;

/**
 * 应用Activity生命周期监听器
 */
public class UpdateActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

	private static long resumedCount;
	private static long stoppedCount;

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		Log.d("update-sdk","onActivityCreated " + activity);
		ActivityTaskManager.addActivity(activity);
	}

	@Override
	public void onActivityDestroyed(Activity arg0) {

	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		
		Log.d("update-sdk","onActivityResumed " + activity + " >>" + (resumedCount + 1));
		ActivityTaskManager.resumedActivity = new WeakReference<Activity>(activity);
		resumedCount++;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {
		Log.d("update-sdk","onActivityStopped " + activity + " >>" + (stoppedCount + 1));
		// Only finishing activities leave the list, since destroy does nothing here; other
		// activities stay until finishAll.
		if(activity.isFinishing()){
		    ActivityTaskManager.removeActivity(activity);
		}
		stoppedCount++;

		// Example: resume A (1 resume), then stop A while it finishes (1 stop, A removed); the
		// background branch sees zero live activities and pauses.
		if(resumedCount <= stoppedCount){//App进入后台
			if(ActivityTaskManager.countActivities() > 1){

				resumeUpdate();
			}else{
				pauseUpdate();
			}
		}else{//App未进入后台
		    if(ActivityTaskManager.countActivities() == 0){
                        pauseUpdate();
                    }
		}

	}

    /**
     * 恢复升级检查
     */
	public void resumeUpdate(){
	    UpdateManager.resumeUpdate();
	}
	
	/**
	 * 暂停升级检查
	 */
	public void pauseUpdate(){
	    UpdateManager.pauseUpdate();
	    ClassNotFoundInterceptor.onPause();
	}
}

/*
 * A JS bridge plugin that maps page actions to dynamic-update controls and test runs. The on/off
 * switch lives in the "dynamic_switch" preferences under key "dynamic", which reads as enabled
 * when never written. switchDynamic and openDynamic write the switch, reply with its new value and
 * restart the update manager. testDynamic and atlasInfo start background work, and an unrecognised
 * action returns false.
 */
package com.taobao.update.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.taobao.atlas.framework.BundleImpl;
import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.update.UpdateManager;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.local.UpdateDataStore;
import com.taobao.update.framework.UpdateRuntime;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.osgi.framework.Bundle;

public class JSDynamicBridge extends WVApiPlugin{
    /**
     * Loaded when the class initialises, so RuntimeVariables.androidApplication must already be
     * set by then.
     */
    private static SharedPreferences switchPrefs = RuntimeVariables.androidApplication.getSharedPreferences("dynamic_switch", Context.MODE_PRIVATE);

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        // The reply is sent before restart so the page receives the new switch state.
        if(action.equals("switchDynamic")){
            disableDynamic();
            UpdateDataSource.getInstance().clearCache();
            WVResult result = new WVResult();
            result.addData("info", String.valueOf(isDynamicEnabled()));
            callbackContext.success(result);
            UpdateRuntime.toast("即将关闭线上动态部署开关,之前数据将被清楚...");
            UpdateManager.restart();
        }else if(action.equals("getDynamicInfo")){
        	// While a download or install is in progress, the reply carries the cached "dynamic"
        	// entry from the update data store.
        	if(UpdateRuntime.installing||UpdateRuntime.downloading){
                WVResult result = new WVResult();
        		result.addData("info", "is updating......"+UpdateDataStore.getInstance(RuntimeVariables.androidApplication).getCache().dataMap.get("dynamic").value.toString());
        		callbackContext.success(result);
        	}else if(UpdateRuntime.updated){
                WVResult result = new WVResult();
        		result.addData("info", "update done......"+getBaselineInfo());
        		callbackContext.success(result);
        	}else{
        	     WVResult result = new WVResult();
        	     result.addData("info", "no update!");
        	     callbackContext.success(result);
        	}
        }else if(action.equals("atlasInfo")){
        	WVResult result = new WVResult();
        	// Adds one location-to-archive-path entry per bundle and starts one background dump
        	// per bundle, with dump errors ignored.
        	for(Bundle bundle:Framework.getBundles()){
        		result.addData(bundle.getLocation(), ((BundleImpl)bundle).getArchive().getArchiveFile().getAbsolutePath());
        		new AsyncTask<Void, Void, Void>(){
					@Override
					protected Void doInBackground(Void... params) {
						try {
							AtlasTestProcess.dumpInstalledBundles();
						} catch (Exception e) {/*eaten*/}
						return null;
					}
        		}.execute();
                
        	}
        	// Replies at once, without waiting for the dump tasks.
        	callbackContext.success(result);
        
        }else if(action.equals("testAtlas")){
        }else if(action.equals("testDynamic")){
        	final WVResult result = new WVResult();
        	// The test does network and file work, so it runs in an AsyncTask; success or error is
        	// reported from that worker thread.
        	new AsyncTask<Void, Void, Void>(){
				@Override
				protected Void doInBackground(Void... params) {
					try {
						DynamicTestProcess.runDynamicTest("http://mtl.build.example/rpc/dynamicBundle/get_bdl_data_via_id_v_2_mudp.json?baseVersion=5.7.2&muppFileId=5355255&buildTaskId=1490028&sourceVersion=");
						result.addData("info", "dynamic result in /sdcard/dynamicresult.ext");
	             	    callbackContext.success(result);
					} catch (Exception e) {
						callbackContext.error();
					}
					return null;
				}
    		}.execute();
        }else if(action.equals("testCrash")){
              // Thrown on purpose and not caught here, so it leaves execute.
              throw new Error("this is test crash!");
        }else if(action.equals("openDynamic")){
            enableDynamic();
            WVResult result = new WVResult();
            result.addData("info", String.valueOf(isDynamicEnabled()));
            callbackContext.success(result);
            UpdateRuntime.toast("即将打开线上动态部署开关,之前数据将被清除...");
            UpdateManager.restart();
        }else{
            // false reports that this plugin does not handle the action.
            return false;
        }
        return true;
    }
    
    
	/**
	 * Reads the baseline file in a fixed field order: UTF base version, an int that is skipped,
	 * UTF dynamic version, UTF bundle name. Fields not read because the file is missing or a read
	 * fails stay empty strings.
	 */
	private String getBaselineInfo() {
		File dataLocation = new File(UpdateRuntime.getContext().getFilesDir(),"bundleBaseline");
		File serializeFile = new File(dataLocation, "baselineInfo");
		String oldBaseLine="";
		String oldDynamicVersion ="";
		String oldBundleName ="";
		if (serializeFile.exists()) {
			try {
				DataInputStream input = new DataInputStream(
						new BufferedInputStream(new FileInputStream(
								serializeFile)));
				oldBaseLine = input.readUTF();
				input.readInt();
				oldDynamicVersion = input.readUTF();
				oldBundleName= input.readUTF();
				input.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return "baseVersion:"+oldBaseLine+"--DynamicVersion:"+oldDynamicVersion+oldBundleName;
	}


	public static void enableDynamic(){
        SharedPreferences.Editor editor = switchPrefs.edit();
        editor.putBoolean("dynamic", true);
        // commit writes synchronously, so the value is stored before the restart that follows in
        // execute.
        editor.commit();
    }
    
    public static void disableDynamic(){
        SharedPreferences.Editor editor = switchPrefs.edit();
        editor.putBoolean("dynamic", false);
        editor.commit();
    }
    
    public static boolean isDynamicEnabled(){
        // Defaults to true, so the switch counts as on until disableDynamic writes false.
        return switchPrefs.getBoolean("dynamic", true);
    }

}

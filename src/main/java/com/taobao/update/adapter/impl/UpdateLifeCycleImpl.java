/*
 * Reacts to the end of an update check by choosing between a full app update and a bundle update,
 * and can also apply bundle data fetched from a given URL. onFinish sends a non-empty
 * dynamicVersion either to a URL fetch or to a cached result; otherwise it runs a fresh check,
 * tries the app update first, and falls back to the bundle update only when no newer app version
 * is found. getUpdateData pulls one component's entry out of a result, and the handle methods turn
 * those entries into typed data for ApkUpdateFlowController or BundleUpdateFlowController. Most
 * failures are caught and dropped, so onFinish itself does not throw.
 */
package com.taobao.update.adapter.impl;

import android.taobao.atlas.bundleInfo.AtlasBundleInfoManager;
import android.taobao.atlas.bundleInfo.BundleListing;
import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.adapter.UpdateLifecycle;
import com.taobao.update.apk.ApkUpdateFlowController;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.bundle.BundleUpdateData;
import com.taobao.update.bundle.BundleUpdateFlowController;
import com.taobao.update.datasource.BundleData;
import com.taobao.update.datasource.Result;
import com.taobao.update.datasource.UpdateConstant;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.local.UpdateInfo;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.sdk.R;
import com.taobao.update.test.TestData;
import com.taobao.update.test.UpdateTestHelper;
import com.taobao.update.utils.UpdateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class UpdateLifeCycleImpl implements UpdateLifecycle{

    @Override
    public void onFinish(String dynamicVersion, boolean mandatoryUpdate) {
        // A non-empty dynamicVersion means a bundle-only run, and the app update check below is
        // skipped.
        if (!TextUtils.isEmpty(dynamicVersion)) {
            // A value starting with "http" is treated as a URL to fetch update data from. Any
            // other value is used as the key of an update result already held by UpdateDataSource,
            // and that bundle update is always forced.
            if (dynamicVersion.startsWith("http")){
                triggerDynamicDeploy(dynamicVersion);
            }else {
                UpdateInfo.UpdateData bundleUpdateInfo = getUpdateData((UpdateDataSource.getInstance().getUpdateResult(dynamicVersion)), "dynamic");
                handleBundleUpdate(bundleUpdateInfo.value,true,bundleUpdateInfo.apiVersion);
            }

        } else {
            // 主程序更新检测

            UpdateInfo.UpdateData mainUpdateInfo = null;
            try {
                Result<UpdateInfo> result = null;
                // The flag passed to checkUpdate is the inverse of mandatoryUpdate: a mandatory
                // run calls checkUpdate(false) and an optional run calls checkUpdate(true).
                if (mandatoryUpdate){
                    result = UpdateDataSource.getInstance().checkUpdate(false);
                }else {
                    result = UpdateDataSource.getInstance().checkUpdate(true);
                }
                mainUpdateInfo = getUpdateData(result, "main");
                // The bundle update runs only when handleMainUpdate reports no newer app version,
                // so one check never starts both kinds of update. The bundle update is forced only
                // when the entry's apiVersion equals FORCE_API_VERSION.
                if (!handleMainUpdate(mainUpdateInfo.value,mandatoryUpdate)){
                    UpdateInfo.UpdateData bundleUpdateInfo = getUpdateData(result, "dynamic");
                    handleBundleUpdate(bundleUpdateInfo.value,UpdateConstant.FORCE_API_VERSION.equals(bundleUpdateInfo.apiVersion), bundleUpdateInfo.apiVersion);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 从UpdateDataSource返回值里提取特定组件的升级信息
     */
    private UpdateInfo.UpdateData getUpdateData(Result<UpdateInfo> updateResult,String componentName) {
        // Never returns null: a missing result, list or entry, or one marked invalid or without a
        // value, yields a fresh UpdateData, so callers can read value and apiVersion directly.
        UpdateInfo.UpdateData mainUpdateInfo = null;
        if (updateResult == null || updateResult.data == null || updateResult.data.updateList == null) {
            mainUpdateInfo = new UpdateInfo.UpdateData();
        } else {
            mainUpdateInfo = updateResult.data.updateList.get(componentName);
            if (mainUpdateInfo == null || !mainUpdateInfo.valid || mainUpdateInfo.value == null) {
                mainUpdateInfo = new UpdateInfo.UpdateData();
            }
        }
        return mainUpdateInfo;
    }

    private void showUpdateMessage(boolean forceUpdate){
		// Only a non-forced run tells the user that nothing newer exists; forced runs stay silent.
		if(!forceUpdate){
			UpdateRuntime.toast(UpdateUtils.getString(R.string.notice_noupdate));
		}
    }
    /**
     * @return 若检测到有更新，则返回True
     */
    public boolean handleMainUpdate(JSONObject mainUpdateData, boolean needUpdate) {
        // Returns false after the no-update notice when the entry is absent or its version is not
        // newer than the installed version name.
        if (mainUpdateData == null
                || !UpdateUtils.isNewerVersion(mainUpdateData.getString("version"), UpdateUtils.getVersionName())) {
            showUpdateMessage(needUpdate);
            return false;
        }
        // From here the result is always true, even if conversion or the flow throws, because the
        // version check already found an update and any exception is only printed.
        try{
            final MainUpdateData data = UpdateUtils.toJavaObject(mainUpdateData, MainUpdateData.class);
            //FIXME delete before release
            File file = new File("/sdcard/test_pri.txt");
            // When this file exists, its first line replaces priority and its second line replaces
            // remindNum, both parsed as integers. Any read or parse failure is swallowed, and the
            // values set so far stay in place.
            if (file.exists()) {
                FileReader fr = null;
                try {
                    fr = new FileReader(file);
                    BufferedReader reader = new BufferedReader(fr);
                    String pri = reader.readLine().trim();
                    Log.e("update", " FIXME delete before release ... "+pri);
                    if (pri != null) {
                        data.priority = Integer.valueOf(pri);
                        pri = reader.readLine().trim();
                        if (pri != null) {
                            data.remindNum = Integer.valueOf(pri);
                        }
                    }
                }catch (Throwable e){

                }finally {
                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (Throwable e) {
                        }
                    }
                }
            }

            Log.e("main_update", JSON.toJSONString(data));
            // needUpdate is handed over as the background flag, so a mandatory run starts the flow
            // in background mode.
            new ApkUpdateFlowController().startUpdate(needUpdate, data);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 动态部署升级处理
     */
    public void handleBundleUpdate(JSONObject bundleUpdateInfo, boolean forceUpdate,String mtopApiVersion) {
        if (bundleUpdateInfo != null){
            try{
                // Nothing is started while the framework is waiting for a restart.
                if(Framework.needRestart){
                    return;
                }
                // Runs only when bundle updates are enabled in the runtime config, unless the
                // update is forced.
                if (UpdateRuntime.config.bundleUpdateEnabled || forceUpdate) {
                    // A rollback key, whatever its value, wins over any bundle list and sends an
                    // otherwise empty BundleUpdateData with rollback set.
                    if(bundleUpdateInfo.containsKey("rollback")) {
                        BundleUpdateData updateData = new BundleUpdateData();
                        updateData.rollback = true;
                        new BundleUpdateFlowController().execute(updateData,forceUpdate,mtopApiVersion);
                    } else if(bundleUpdateInfo.getJSONArray("bundles")!=null && !bundleUpdateInfo.getJSONArray("bundles").isEmpty()){
                        // Only the first entry of the bundles array is converted and executed; any
                        // further entries are ignored.
                        BundleUpdateData updateData = UpdateUtils.toJavaObject(bundleUpdateInfo.getJSONArray("bundles").getJSONObject(0), BundleUpdateData.class);
                        new BundleUpdateFlowController().execute(updateData,forceUpdate,mtopApiVersion);
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * 动态部署升级强制触发
     */
    private void triggerDynamicDeploy(String url){
        Log.d("updater", ">>>> triggerBundleDownload");
        UpdateRuntime.logStep("request",  "开始动态部署，" + url);
        // There are three outcomes. No data only logs a step. Data without a parsed updateData is
        // dispatched as raw JSON and written into the bundle listing. Parsed updateData is
        // executed directly as a forced update.
        TestData b = new UpdateTestHelper().fetchTestData(url);
        if(b == null){
            UpdateRuntime.logStep("request",  "获取接口数据失败，" + url);
        }else if(b.updateData==null){
            UpdateDataSource.getInstance().dispatchUpdate(b.json,UpdateConstant.FORCE_API_VERSION,null);
            applyBundleUpdateInfo(b.json);
        }else{
            new BundleUpdateFlowController().execute(b.updateData, true,UpdateConstant.FORCE_API_VERSION);
        }
    }

    private void applyBundleUpdateInfo(String json){
        if(TextUtils.isEmpty(json)){
            return;
        }
        try{
            JSONObject bundleUpdateInfo = JSON.parseObject(json);
            if(bundleUpdateInfo != null && !bundleUpdateInfo.isEmpty() && bundleUpdateInfo != null && bundleUpdateInfo.get("data") != null) {
                JSONObject dataObject = bundleUpdateInfo.getJSONObject("data");
                // A missing hasUpdate counts as true; only an explicit false stops here.
                boolean needUpdate = true;
                if(dataObject.containsKey("hasUpdate")){
                    needUpdate = dataObject.getBoolean("hasUpdate").booleanValue();
                }
                if(!needUpdate){
                    return;
                }
                // Every JSON array under data is treated as a list of bundle entries, whatever its
                // key; non-array values are skipped.
                for(String updateType:dataObject.keySet()){
                    Object maintainObj = dataObject.get(updateType);
                    if(maintainObj != null && (maintainObj instanceof JSONArray)){
                        JSONArray bundleSozes = (JSONArray)maintainObj;
                        BundleData bundleData = new BundleData();
                        bundleData.items = new ArrayList<BundleData.Item1>();
                        List<BundleData.Item1> bundles = new ArrayList<BundleData.Item1>(bundleSozes.size());
                        for(int i=0;i<bundleSozes.size();i++){
                            JSONObject bundle = (JSONObject)bundleSozes.get(i);
                            // The item fields hold different keys than their names suggest:
                            // bundleName holds md5, md5 holds name, patchUrl holds version and
                            // version holds size. The loop below reads them back the same crossed
                            // way, so the listing gets name, md5, url, version and size from their
                            // matching keys. A missing or non-numeric size makes Integer.valueOf
                            // throw, and the outer catch swallows it.
                            BundleData.Item1 item = new BundleData.Item1();
                            item.bundleName = bundle.getString("md5");
                            item.md5 = bundle.getString("name");
                            item.url = bundle.getString("packageUrl");
                            item.patchUrl = bundle.getString("version");
                            item.version = Integer.valueOf(bundle.getString("size"));
                            bundleData.items.add(item);
                        }
                        if (bundleData.items == null || bundleData.items.size() <= 0) {
                            continue;
                        }
                        boolean upatedList = false;
                        for (BundleData.Item1 item : bundleData.items) {
                            String bundleName = item.md5;
                            if (TextUtils.isEmpty(bundleName)) {
                                continue;
                            }
                            // Bundles are looked up by the entry's name. Only known bundles whose
                            // URL is still empty are filled in, so bundles that already have a URL
                            // are left alone.
                            BundleListing.BundleInfo updateBundleInfo = AtlasBundleInfoManager.instance().getBundleInfo(bundleName);
                            if (updateBundleInfo != null && TextUtils.isEmpty(updateBundleInfo.getUrl())) {
                                updateBundleInfo.setSize(item.version);
                                updateBundleInfo.setUrl(item.url);
                                updateBundleInfo.setMd5(item.bundleName);
                                if (TextUtils.isEmpty(updateBundleInfo.getName())) {
                                    updateBundleInfo.setName(item.md5);
                                }
                                updateBundleInfo.setVersion(item.patchUrl);
                                updateBundleInfo.setDesc("");
                                upatedList = true;
                            }

                        }
                        // The listing is saved under the current version name, and a toast is
                        // shown, after the first array that changed any bundle; later arrays are
                        // not processed.
                        if (upatedList) {
                            AtlasBundleInfoManager.instance().persistListToFile(AtlasBundleInfoManager.instance().getBundleInfo(), UpdateUtils.getVersionName());
                            Toast.makeText(RuntimeVariables.androidApplication,"bundle下载完成!",Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            }
        }catch(Throwable e){

        }
    }
}

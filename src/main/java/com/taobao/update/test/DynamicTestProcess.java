/*
 * Runs one end-to-end check of the dynamic bundle update flow and writes each step's outcome to a
 * text log. runDynamicTest fetches a JSON query result over HTTP, turns its first bundle entry
 * into update data, and then calls download, merge and install in that order on one shared
 * BundleUpdateContext. downloadPatch sets patchPath, mergePatches reads it and fills extras with
 * bundle name to (file path, url) pairs, and installBundles installs from extras. The static
 * resultLog is created by runDynamicTest, so the helpers assume it has run first. Progress is also
 * shown through toasts posted to the main thread.
 */
package com.taobao.update.test;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.atlas.bundleInfo.AtlasBundleInfoManager;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.BundleImpl;
import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.framework.bundlestorage.BundleArchive;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.util.Pair;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.Utils.FileUtils;
import com.taobao.update.bundle.BundleUpdateContext;
import com.taobao.update.bundle.BundleUpdateData;
import com.taobao.update.bundle.BundleUpdateFlowController;
import com.taobao.update.bundle.dexmerge.DexMergeClient;
import com.taobao.update.bundle.dexmerge.MergeObject;
import com.taobao.update.bundle.processor.BundleDownloadProcessor;
import com.taobao.update.bundle.processor.BundleInstallProcessor;
import com.taobao.update.bundle.processor.PatchMergeProcessor;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.UpdateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DynamicTestProcess {

	/**
	 * Log file appended to by every helper; it is assigned only in runDynamicTest.
	 */
	static File resultLog;
    public static void runDynamicTest(String queryUrl) throws Exception{
    	
    	// Context.getDir creates the directory when needed, so the fallback path is used only if
    	// that creation fails.
    	if(RuntimeVariables.androidApplication.getDir("sdcard", Context.MODE_PRIVATE).exists()){
    		resultLog = new File(RuntimeVariables.androidApplication.getDir("sdcard", Context.MODE_PRIVATE),"dynamicresult.txt");
    	}else{
    		resultLog = new File("/sdcard/dynamicresult.txt");
    	}
		// Removing the old log means each run starts from an empty file.
		if(resultLog.exists()){
			resultLog.delete();
		}
		resultLog.createNewFile();
    	
        // A fetch failure surfaces as a RuntimeException from here, before the try below, so it is
        // not written to the log as a failed test.
        String queryResult = fetchQueryResult(queryUrl);
        FileUtils.appendToFile("query result:" + queryResult,resultLog);
        try {
			//解析queryresult
        	JSONObject res = JSON.parseObject(queryResult);
        	// Expected shape is data.dynamic.bundles[...]; only the first bundle entry is used. A
        	// missing key gives null, and the resulting exception is logged and rethrown below.
        	JSONObject data = res.getJSONObject("data");
        	JSONObject dynamicBundle = data.getJSONObject("dynamic");
        	JSONArray bundleItems = dynamicBundle.getJSONArray("bundles");
        	JSONObject bundleSource = bundleItems.getJSONObject(0);
        	BundleUpdateData bundleData = UpdateUtils.toJavaObject(bundleSource, BundleUpdateData.class);
        	BundleUpdateContext bundleContext = new BundleUpdateContext();
        	logUpdatedBundles(bundleData);
        	bundleContext.updateData = bundleData;
        	bundleContext.application = RuntimeVariables.androidApplication;
        	// Order matters: download sets patchPath, merge reads it and fills extras, install
        	// reads extras.
        	downloadPatch(bundleContext);//下载patch
			mergePatches(bundleContext);       			
			installBundles(bundleContext);
			showToast("动态部署主流程回归通过,要重新测试请清除数据!", bundleContext.application);
			// delete maindex & bundleupdate
			File maindexDir = new File(bundleContext.application.getFilesDir().getAbsolutePath()+File.separatorChar
					+"storage"+File.separatorChar+"com.taobao.maindex"+File.separatorChar);
			// Cleanup runs only after every step succeeded; on an exception both directories stay
			// on disk.
			if(maindexDir.exists()){
			 Framework.deleteDirectory(maindexDir);
		     FileUtils.appendToFile("\nDelete maindex success:"+maindexDir.getAbsolutePath(), resultLog);
			}
			Framework.deleteDirectory(new File(bundleContext.application.getFilesDir(),"bundleupdate"));
        	
		} catch (Exception e) {
			// Logs the failure and rethrows so the caller still sees it.
			FileUtils.appendToFile("\ndynamic test failed:"+e, resultLog);
			throw e;
		}

    }
    
    
    
    
    /**
     * Installs the merged bundles, logs what each one resolved to, then saves and logs the
     * baseline. install() is expected to produce the bundlelisting files that the first loop
     * reports.
     */
    private static void installBundles(BundleUpdateContext bundleContext) throws Exception{
    	FileUtils.appendToFile("\nbegain installbundles:"+"errorCode:"+bundleContext.errorCode+"errorMsg:"+bundleContext.errorMsg, resultLog);
    	BundleInstallProcessor installProcessor = new BundleInstallProcessor();
 		installProcessor.install(UpdateUtils.getVersionName(), bundleContext.updateData.getDisplayName(), bundleContext.updateData);
 		//check bundle listing
 		String fileName = bundleContext.application.getFilesDir().getAbsolutePath()+File.separatorChar+"bundlelisting"+File.separatorChar;
 		File listingDir = new File(fileName);
 		for(File listingFile:listingDir.listFiles()){
 			FileUtils.appendToFile("\nbundlelisting:"+listingFile.getName()+"generated!", resultLog);
 			showToast("savebundlelisting"+listingFile.getName()+"成功!", bundleContext.application);
 		}
 		//Install bundles
 		Map<String,Object> extras = bundleContext.extras;
 		// Three parallel arrays filled in one pass over extras, so index j names the same bundle
 		// in each.
 		String bundleNames[] = new String[extras.size()];
 		File bundleFiles[] = new File[extras.size()];
 		String bundleForces[] = new String [extras.size()];
 		Iterator<Entry<String, Object>> ti = extras.entrySet().iterator();
 		int i = 0;
        while (ti.hasNext()) {
	    Entry<String, Object> entry = ti.next();
	    bundleNames[i] = entry.getKey();
	    // Values are put by mergePatches as (file path, update item url); the url is passed to
	    // Atlas as the force value.
	    Pair<String,String> value = (Pair<String, String>) entry.getValue();
	    bundleFiles[i] = new File(value.first);
	    bundleForces[i] = value.second;
	    ++i;
        }
        Atlas.getInstance().installOrUpdate(bundleNames, bundleFiles, bundleForces);
 		
        for(int j=0;j<bundleNames.length;j++){
 			// A bundle the framework can return after installOrUpdate counts as installed.
 			BundleImpl bundle =(BundleImpl) Framework.getBundle(bundleNames[j]);
 			boolean isUpdate = bundle!=null;
 			FileUtils.appendToFile("\nupdate bundle:"+bundleNames[j]+bundleFiles[j]+bundleForces[j]+"installed:"+isUpdate, resultLog);
 			if(isUpdate){
 				FileUtils.appendToFile("\ncurrent reversion:"+bundle.getArchive().getArchiveFile().getAbsolutePath(), resultLog);
 				// Rebuilds an archive from the parent of the current revision directory so the
 				// revisions now on disk are read, and logs the last key of its revision map.
 				BundleArchive archive = new BundleArchive(bundleNames[j], bundle.getArchive().getCurrentRevision().getRevisionDir().getParentFile(), 0L);
 				FileUtils.appendToFile("\nnew reversion:"+archive.getArchiveFile().getAbsolutePath()+" last key:"+archive.getBundleArchiveRevisions().lastKey(), resultLog);
 				String metaContents = FileUtils.readFile(new File(archive.getArchiveFile().getParentFile(),"meta"));
 				FileUtils.appendToFile("\n"+bundleNames[j]+" new reversion meta:"+metaContents, resultLog);
 			}else{
 				//bundle install failed logic
 				File bundleFile = getBundleFile(bundleNames[j], bundleContext.application);
 				File vDirs[] = bundleFile.getParentFile().listFiles();
 				// The entry count in the bundle's parent directory decides failure: fewer than
 				// three for ordinary bundles, fewer than four for the main dex.
 				if(vDirs.length<3&&!bundleNames[j].equals("com.taobao.maindex")){
 					FileUtils.appendToFile("\ninstall failed bundle:"+bundleNames[j], resultLog);
 					showToast("bundle"+bundleFile.getName()+"动态部署失败!", bundleContext.application);
 				}
 				if(bundleNames[j].equals("com.taobao.maindex")&&vDirs.length<4){
 					FileUtils.appendToFile("\ninstall failed mainDex:"+bundleNames[j], resultLog);
 					showToast("主dex"+bundleFile.getName()+"动态部署失败!", bundleContext.application);
 				}
 				// The meta file beside the bundle file is logged in either failure case.
 				String metaContents = FileUtils.readFile(new File(bundleFile.getParentFile(), "meta"));
 				FileUtils.appendToFile("\n"+bundleNames[j]+" new reversion meta:"+metaContents, resultLog);
 			}
 		}
		//check bundle baseline InstalledInfo
 		saveBundleBaseline(bundleContext, installProcessor);
    }





    
 /**
  * Saves the baseline through the install processor, then finds files ending in "_new" in the
  * bundleBaseline directory and logs the first match and its contents.
  */
 private static void saveBundleBaseline(BundleUpdateContext bundleContext,
			BundleInstallProcessor installProcessor) throws Exception {
		installProcessor.saveBaseline(bundleContext.updateData);
		String baselineDir = bundleContext.application.getFilesDir().getAbsolutePath()+File.separatorChar+"bundleBaseline"+File.separatorChar;
		File tmpBaseline[] = new File(baselineDir).listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith("_new");
			}
		});
 		showToast("savebundlebaseline"+tmpBaseline[0].getName()+"成功!", bundleContext.application);
 		FileUtils.appendToFile("\nsave bundlebaseline success:"+tmpBaseline[0].getAbsolutePath(), resultLog);
 		String metaContents = FileUtils.readFile(tmpBaseline[0]);
 		FileUtils.appendToFile("\nnew baselineinfo contents:"+metaContents, resultLog);
}

 /**
  * Resolves where an installed bundle's file should be: for the main dex, the zip in the last
  * "version" entry of its storage directory; for other bundles, bundle.zip under version.1 inside
  * the first entry of storage/wal.
  */
 private static File getBundleFile(String bundleName,Context context) throws Exception{
	 File bundles[] = null;
	 if(bundleName.equals("com.taobao.maindex")){
		 bundles = new File(context.getFilesDir().getAbsolutePath()+File.separatorChar
					+"storage"+File.separatorChar+"com.taobao.maindex"+ File.separatorChar).
				     listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						return filename.startsWith("version");
					}
				});
		 // More than one version directory is taken to mean the main dex was updated.
		 boolean maindexUpdate = bundles.length>1;
		 FileUtils.appendToFile("\nmaindex has update:"+maindexUpdate, resultLog);
		 // No version directory at all ends the lookup with an IOException.
		 if(bundles.length==0){
			 showToast("主dex动态部署失败!", context);
			 throw new IOException("no maindex version dir");
		 }
		 File zipFile = new File(bundles[bundles.length-1].getAbsolutePath()+File.separatorChar+"com_taobao_maindex.zip");
		 // This path is fixed to version.1 and is only logged, never returned.
		 File maindexDexFile = new  File(context.getFilesDir().getAbsolutePath()+File.separatorChar
					+"storage"+File.separatorChar+"com.taobao.maindex"+ File.separatorChar+"version.1"
					+File.separatorChar+"classes.dex");
		 FileUtils.appendToFile("\nmaindexFile:"+zipFile.getAbsolutePath()+"isExists:"+zipFile.exists()+zipFile.length(), resultLog);
		 FileUtils.appendToFile("\nmaindexDexFile:"+maindexDexFile.getAbsolutePath()+"isExists:"+maindexDexFile.exists()+maindexDexFile.length(), resultLog);
		 if(bundles.length>0){
			 showToast("主dex动态部署成功!", context);
		 }else{
	     showToast("主dex动态部署失败!", context);
		 }
		 return zipFile;
	 }
	 else{
	   // The first entry listed under storage/wal is taken as the parent of the bundle
	   // directories.
	   bundles = new File(context.getFilesDir().getAbsolutePath()+File.separatorChar
				+"storage"+File.separatorChar+"wal"+File.separatorChar).listFiles();
 		 File bundleLocation = new File(bundles[0].getAbsolutePath()+File.separatorChar+bundleName+File.separatorChar+"version.1"+File.separatorChar+"bundle.zip");
		 FileUtils.appendToFile("\nbundleFile:"+bundleLocation.getAbsolutePath()+"isExists:"+bundleLocation.exists()+bundleLocation.length(), resultLog);
		 return bundleLocation;
	 }
	 
}


/**
 * Logs only items the bundle info manager knows, printing each item's md5 and url under the source
 * and target version labels.
 */
private static void logUpdatedBundles(BundleUpdateData bundleData) throws Exception {
	 for(BundleUpdateData.Item bundle: bundleData.items){
		 if(AtlasBundleInfoManager.instance().getBundleInfo(bundle.name)!=null){
			 FileUtils.appendToFile("\nupdate bundle:"+bundle.name+"srcVersion:"+bundle.md5+"  targetVersion:"+bundle.url, resultLog);
		 }
	 }
}


/**
 * Downloads the patch into files/bundleupdate and renames it so its name carries the current app
 * version. context.bundleName is set to that directory path, not to a bundle name, and
 * mergePatches later uses it as its working directory.
 */
private static void downloadPatch(BundleUpdateContext context) throws Exception{
		//start update pipeline and invoke download bundle update patch api
		File bundleDir = new File(context.application.getFilesDir().toString(), File.separator+"bundleupdate"+File.separator);
		if(!bundleDir.exists()){
			bundleDir.mkdir();
		}
		
		context.bundleName = bundleDir.getAbsolutePath();
		BundleDownloadProcessor downloadProcess = new BundleDownloadProcessor();
		downloadProcess.download(context);
		File bundleUpdatePatch = new File(context.patchPath);
  	    FileUtils.appendToFile("\npatchDownload result:"+"errormsg:"+context.errorMsg+"errorcode:"+context.errorCode+context.patchPath, resultLog);
  	    // An errorCode of 0 is treated as a successful download.
  	    if(context.errorCode==0){
			showToast("patch下载成功!", context.application);
		}else{
		showToast("patch下载失败!", context.application);
		}
  	    
  	    if(bundleUpdatePatch.exists()){
  	    	 // rename bundlepatch
	  		 String patchName = URLDecoder.decode(bundleUpdatePatch.getName()).split("@")[0]+"@"+UpdateUtils.getVersionName()+".tpatch";
	  		 // A failed rename throws, which stops the test before merging.
	  		 if(!bundleUpdatePatch.renameTo(new File(bundleDir,(patchName)))){
	  			 throw new IOException("rename patch failed:"+patchName);
	  		 }
	  		 // patchPath is updated so the merge step reads the renamed file.
	  		 context.patchPath = new File(bundleDir,(patchName)).getAbsolutePath();
	  		 FileUtils.appendToFile("\nnew patchName:"+new File(bundleDir,(patchName)).getAbsolutePath(), resultLog);
  	    }
	    
	     
	}

/**
 * Checks and extracts the patch, pairs each "libcom" entry with its source bundle, queues diff
 * merges and records every result in context.extras for installBundles. The dex merge service is
 * bound for the merge and unbound in finally.
 */
private static void mergePatches(BundleUpdateContext context) throws Exception {
	List<MergeObject> toBeMergedSoBundleList = new ArrayList<MergeObject>();
	PatchMergeProcessor bundleMerge = new PatchMergeProcessor();
	bundleMerge.setMergeCallback(new BundleUpdateFlowController.MergeCallBack() {
		@Override
		public void onMerged(boolean success, String path) {
			UpdateRuntime.toast("merge bundle"+path+"成功!");
			try {
				FileUtils.appendToFile("\nmerge bundle successful:"+path, resultLog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});
	// A seconds-based timestamp gives each run its own output directory named bundle_patch
	// followed by that number.
	String patchVersion = Long.valueOf(System.currentTimeMillis()/1000).toString();
	File patchOutPutDir = new File(context.bundleName, "bundle_patch"+patchVersion);
	
	// The check result is only reported; extraction runs even when errorCode is not 0.
	bundleMerge.checkPatchVersion(context.patchPath,context);
	if(context.errorCode==0){
		showToast("patch校验成功!", context.application);
	}else{
	showToast("patch校验失败!", context.application);
	}
	FileUtils.appendToFile("\ncheck patch:"+context.errorCode+context.errorMsg, resultLog);

	
	//ExtractPatches
	boolean succ = bundleMerge.extractZip(context.patchPath, patchOutPutDir.getAbsolutePath());
	if(succ){
		showToast("patch unzip成功!", context.application);
	}else{
	showToast("patch unzip失败!", context.application);
	}
	
	FileUtils.appendToFile("\nunzip patch:"+succ, resultLog);
	// Only extracted entries whose names start with "libcom" are handled.
	File[] files = patchOutPutDir.listFiles(new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.startsWith("libcom");
		}
	});
	// Indexed like files; slots for .so entries or unresolved bundles stay null.
	Pair<File,File> fileList []= new Pair[files.length];
	//prepare DexMerge Service
	DexMergeClient mergeClient = new DexMergeClient(null);
	boolean bi = mergeClient.bindService();
	try {
	if(bi){
		showToast("bindservice 成功!", context.application);
	}else{
	showToast("bindservice 失败!", context.application);
	}
	
	FileUtils.appendToFile("\nbindservice:"+bi, resultLog);
	for(int i=0 ;i < files.length; i++){
		File patchlibcomBundle = files[i];
		if(patchlibcomBundle.exists()){
		   String originBundleName = patchlibcomBundle.getName();
		   // Drops the "lib" prefix and turns underscores into dots, e.g. "libcom_a_b.so" becomes
		   // "com.a.b.so" and "libcom_a_b" becomes "com.a.b".
		   originBundleName = originBundleName.substring(3).replace("_",".");
		   BundleUpdateData.Item updateInfo = bundleMerge.findItem(context.updateData.items, originBundleName);
		   if(patchlibcomBundle.getAbsolutePath().endsWith(".so")){
			   // A .so entry is installed as the file itself, keyed by the name without its last
			   // three characters (".so").
			   context.extras.put(originBundleName.substring(0, originBundleName.length()-3), new Pair<String,String>(patchlibcomBundle.getAbsolutePath(),updateInfo.url));
			   FileUtils.appendToFile("\nso bundle:"+patchlibcomBundle.getAbsolutePath(), resultLog);
		   }else{
		        // Other entries are diffs that need the currently installed source bundle to merge
		        // against.
		        File originBundle = bundleMerge.resolveSourceBundle(originBundleName ,context.bundleName,updateInfo);
		        if(originBundle!=null){
					showToast("originalBundle"+originBundleName+"查找成功!", context.application);	
		        }else{
		        	showToast("originalBundle"+originBundleName+"查找失败!", context.application);
		        }
		        FileUtils.appendToFile("\noriginalBundle:"+(originBundle!=null?originBundle.getAbsolutePath():null), resultLog);
		        FileUtils.appendToFile("\npatchbundle:"+patchlibcomBundle.getAbsolutePath(), resultLog);
				// The merged output is named after the patch entry plus ".so" and is recreated
				// empty here; mergeBundles writes into it later.
				if(originBundle!=null&&originBundle.exists()){
					  fileList[i]=Pair.create(originBundle, patchlibcomBundle);
					  // 创建合并so路径
					  File tmpMergedBundle = new File(patchOutPutDir,patchlibcomBundle.getName()+".so");
					  if(tmpMergedBundle.exists()){
						  tmpMergedBundle.delete();
					  }
					  
					  tmpMergedBundle.createNewFile();
					  toBeMergedSoBundleList.add(new MergeObject(fileList[i].first.getAbsolutePath(),fileList[i].second.getAbsolutePath(),tmpMergedBundle.getAbsolutePath()));
					  // extras points at the merged output path, not the patch entry.
					  context.extras.put(originBundleName, new Pair<String,String>(tmpMergedBundle.getAbsolutePath(),updateInfo.url));
				}
			}	
       }
		
	}
	// All queued merges run in one call after the loop, using the update's silent flag and the
	// bound client.
	bundleMerge.mergeBundles(toBeMergedSoBundleList, context.updateData.silent,mergeClient);
	} finally {
	// Unbinding in finally releases the service even when merging throws.
	if(mergeClient!=null){
		mergeClient.unbindService();
		showToast("unbindservice 成功!", context.application);
	}
	}
}
    
    
    /**
     * Wraps any fetch failure in an unchecked exception.
     */
    private static String fetchQueryResult(String quLts){
    	
        String qrStr = null;
        try {
            qrStr = fetchUrl(quLts);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
        return qrStr;
    }
    
    
    /**
     * Reads the whole response body as one string, joining lines with no separators.
     */
    public static String fetchUrl(String urlString) throws IOException{
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url
            .openConnection();
        String result = null;
        try {
        conn.connect();
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(conn.getInputStream()));
        try {
        String line;
        while ((line = reader.readLine()) != null){
            // Appending to a null String yields the text "null" followed by the line, so the first
            // line arrives with a four-character "null" prefix.
            result += line;
        }
        } finally {
        reader.close();
        }
        } finally {
        conn.disconnect();
        }
        // result is still null only when the body had no lines.
        if (result == null) {
            throw new IOException("empty response");
        }
        // Strips that "null" prefix, e.g. "null{\"data\":1}" becomes "{\"data\":1}".
        result = result.substring(4);
        return result;
    }
    
    
    /**
     * Posts to the main looper so toasts can be shown from background threads such as the
     * AsyncTask that runs the test.
     */
    public static void showToast(final String msg,final Context context){
    new Handler(Looper.getMainLooper()).post(new Runnable() {
    	@Override
    	public void run() {
    		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    	}
    });
    
	}
	
	
	
}

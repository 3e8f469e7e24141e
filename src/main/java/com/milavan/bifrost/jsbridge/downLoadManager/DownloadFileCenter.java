/*
 * Downloads remote bundle files into app-private storage and reports a local path through a
 * listener. Each URL maps to a directory of the form filesDir/bifrost_js_file/<__md__ value>/<MD5
 * of the full URL>/, and the __ft__ query parameter decides whether the download is saved as
 * bundle.js or as bundle.zip, which is unpacked after success. A map keyed by URL keeps one worker
 * per pending URL, so repeated calls attach extra listeners to the same worker until it reports
 * SUCCEED or FAILED and is removed. The path helpers create the directory as a side effect, and
 * the module segment is checked against the base directory before use.
 */
package com.milavan.bifrost.jsbridge.downLoadManager;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.util.FileUtil;
import com.milavan.bifrost.jsbridge.util.MD5;
import com.milavan.bifrost.jsbridge.util.UrlUtil;
import com.milavan.bifrost.jsbridge.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件的下载维护中心
 *
 * 包含__md__和__nc__两个参数，表示模块和是否不缓存
 *
 * 包含__ft__参数，zip/js（js是默认值），如果参数值为zip，既表示下载的是zip包
 *
 */

public class DownloadFileCenter {



    /**
     * Query parameter read by getBundleType and getFilePath; only the value "zip" switches to zip
     * handling, and any other value or its absence is handled as a single js file.
     */
    public static final String BUNDLE_TYPE_MARKER = "__ft__";
    public static final String FILE_TYPE_ZIP = "zip";
    public static final String FILE_TYPE_JS = "js";

    public static final String JS_FILE_NAME = "bundle.js";
    public static final String JS_FILE_ZIP = "bundle.zip";
    public static final String JS_MODULE_NAME = "__md__";
    public static final String JS_NO_CACHE_NAME = "__nc__";
    private Context context;
    /**
     * Lazily created in the synchronized getInstance, so the first caller's context decides
     * jsFilePath for the whole process.
     */
    private static volatile DownloadFileCenter mInstance;
    /**
     * Keyed by the full URL string, so the same resource with a different query string gets its
     * own worker and its own folder.
     */
    private HashMap<String, DownloadFileWorker> downloadManagers = new HashMap<String, DownloadFileWorker>();
    /**
     * Always ends with a separator, so a module name can be appended directly.
     */
    private String jsFilePath = "";

    DownloadFileCenter(Context context){
        this.context = context.getApplicationContext();
        jsFilePath = context.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "bifrost_js_file" + File.separator;
    }

    /**
     * A context passed on later calls is ignored once the instance exists.
     */
    public static synchronized DownloadFileCenter getInstance(Context context){
        if(mInstance == null){
            mInstance = new DownloadFileCenter(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * 读写的文件从这个里面来，每次将最新的文件存放在__md__模块名对应的路径下
     * @param fileUrl 下载的远端路径
     * @param fileDownloadListener 结果回调
     */
    public void downloadFile(final String fileUrl, final FileDownloadListener fileDownloadListener){
        final DownloadFileWorker downloadFileWorker;
        // Reusing the worker means a second caller for a pending URL joins that download instead
        // of starting an unrelated one.
        if(downloadManagers.get(fileUrl) != null){
            downloadFileWorker = downloadManagers.get(fileUrl);
        }else {
            downloadFileWorker = new DownloadFileWorker(context);
            downloadManagers.put(fileUrl, downloadFileWorker);
        }
        // A new listener is added on every call, so each caller gets its own callback.
        downloadFileWorker.addListener(new DownloadFileWorker.StatusChangeListener() {
            @Override
            public void onStatusChanged(String status) {
                if("SUCCEED".equals(status)){
                    // Removed first so the next downloadFile for this URL creates a fresh worker
                    // rather than reusing a finished one.
                    downloadManagers.remove(fileUrl);
                    if(FILE_TYPE_ZIP.equals(getBundleType(fileUrl))){
                        try {
                            // Unpacks into the same directory that holds bundle.zip; success is
                            // reported only if a bundle.js exists there afterwards.
                            ZipUtils.UnZipFolder(getZipFilePath(fileUrl), getFileDir(fileUrl));
                            if(FileUtil.isFileExist(getJsFilePath(fileUrl))){
                                if (fileDownloadListener != null) {
                                    String filePath = getFileDir(fileUrl) + JS_FILE_NAME;
                                    fileDownloadListener.onDownloadSuccess(filePath);
                                }
                            }else {
                                //删除本地zip包
                                new File(getZipFilePath(fileUrl)).delete();
                                //回调错误
                                if (fileDownloadListener != null) {
                                    fileDownloadListener.onDownloadFailed("文件下载成功，但是解压失败");
                                }
                            }
                        }catch (Exception e){
                            //删除本地zip包
                            new File(getZipFilePath(fileUrl)).delete();
                            //回调错误
                            if (fileDownloadListener != null) {
                                // Any exception during unpacking also deletes the zip, so a later
                                // attempt does not find a stale archive in the folder.
                                fileDownloadListener.onDownloadFailed("文件下载成功，但是解压异常");
                            }
                        }
                    }else {
                        // Non-zip case: the worker was told to write to getFilePath, which is
                        // bundle.js here, so its presence confirms the download.
                        if(FileUtil.isFileExist(getFilePath(fileUrl))){
                            if (fileDownloadListener != null) {
                                fileDownloadListener.onDownloadSuccess(getFilePath(fileUrl));
                            }
                        }else {
                            if (fileDownloadListener != null) {
                                fileDownloadListener.onDownloadFailed("文件下载成功，但是本地找不到文件");
                            }
                        }
                    }
                }else if("FAILED".equals(status)){
                    //下载失败，从downloadManagers中移出，结果回调
                    downloadManagers.remove(fileUrl);
                    if (fileDownloadListener != null) {
                        fileDownloadListener.onDownloadFailed("文件下载失败");
                    }
                }
            }
        });
        // getFileDir runs first as an argument and creates the directory before the worker is
        // started; the target is bundle.zip or bundle.js depending on __ft__.
        downloadFileWorker.startDownloadFile(getFileDir(fileUrl),getFilePath(fileUrl),fileUrl);
    }

    /**
     * 获取zip类型，或者js类型
     */
    public String getBundleType(String fileUrl){
        // Returns the raw __ft__ value, so "?__ft__=zip" gives "zip", "?__ft__=css" gives "css",
        // and a URL without it gives "js".
        String type = "";
        Map<String, String> map = UrlUtil.takeURLRequest(fileUrl);
        if(map.containsKey(BUNDLE_TYPE_MARKER)){
            type = map.get(BUNDLE_TYPE_MARKER);
        }else{
            type = FILE_TYPE_JS;
        }
        return type;
    }

    /**
     * 获得文件保存的目录，不存在时创建
     */
    public String getFileDir(String fileUrl) {
        String moduleName = getBundleParam(fileUrl, JS_MODULE_NAME);
        // Canonical check of the module segment: with __md__=../../x the path resolves outside
        // jsFilePath, so the module is dropped and the files land directly under the base
        // directory.
        if (!isInsideBaseDir(jsFilePath + moduleName)) {
            moduleName = "";
        }
        // Example: module "home" gives jsFilePath + "home/" + md5(url) + "/"; with no module the
        // result contains a double separator, which File resolves to the same directory.
        StringBuilder dirStringBuilder = new StringBuilder();
        dirStringBuilder.append(jsFilePath)
                .append(moduleName)
                .append(File.separator)
                .append(getBundleFolderFromUrl(fileUrl))
                .append(File.separator);

        String dirPath = dirStringBuilder.toString();

        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    /**
     * 获取url参数值
     */
    public String getBundleParam(String fileUrl, String paramName) {
        // An empty parameter name short-circuits to "" without parsing the URL.
        if (TextUtils.isEmpty(paramName)) {
            return "";
        }
        String modeName = "";
        // A missing parameter also yields "", which callers treat as no module.
        Map<String, String> map = UrlUtil.takeURLRequest(fileUrl);
        if(map.containsKey(paramName)){
            modeName = map.get(paramName);
        }else{
            modeName = "";
        }
        return modeName;
    }


    /**
     * 获得保存的位置
     */
    public String getFilePath(String fileUrl){
        //默认下载js文件为单文件，如果判断为zip文件的话，下载为zip包
        String jsPath = getJsFilePath(fileUrl);
        // Both candidate paths are built, and each call goes through getFileDir, so the directory
        // exists whichever is returned.
        String zipPath = getZipFilePath(fileUrl);
        String bundleType = "";
        Map<String, String> map = UrlUtil.takeURLRequest(fileUrl);
        if(map.containsKey(BUNDLE_TYPE_MARKER)){
            bundleType = map.get(BUNDLE_TYPE_MARKER);
        }else{
            //默认下载js文件为单文件
            bundleType = FILE_TYPE_JS;
        }

        //默认下载js文件为单文件，如果判断为zip文件的话，下载为zip包
        if(bundleType.equals(FILE_TYPE_ZIP)){
            // Same rule as getBundleType: only an exact "zip" selects bundle.zip.
            return zipPath;
        }else{
            return jsPath;
        }
    }

    /**
     * 获得js文件保存的路径
     */
    public String getJsFilePath(String fileUrl){
        return getFileDir(fileUrl) + JS_FILE_NAME;
    }

    /**
     * 获得zip文件保存的路径
     */
    public String getZipFilePath(String fileUrl){
        return getFileDir(fileUrl) + JS_FILE_ZIP;
    }

    /**
     * 删除当前模块名的文件夹，以及文件夹下面的所有内容
     */
    public boolean clearModelJsDirectory(String fileUrl) {
        // Uses the raw module value without the fallback getFileDir applies, so it is validated
        // below before anything is deleted.
        StringBuilder dirStringBuilder = new StringBuilder();
        dirStringBuilder.append(jsFilePath)
                .append(getBundleParam(fileUrl, JS_MODULE_NAME))
                .append(File.separator);

        String dirPath = dirStringBuilder.toString();
        // An empty module would make dirPath the base directory itself, deleting every module's
        // files, so that case is refused, as is any path resolving outside the base.
        if (TextUtils.isEmpty(getBundleParam(fileUrl, JS_MODULE_NAME)) || !isInsideBaseDir(dirPath)) {
            return false;
        }
        return FileUtil.deleteDirectory(dirPath);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing; the separator appended to
     * base stops a sibling such as bifrost_js_file2 from matching by prefix. An IOException counts
     * as outside.
     */
    private boolean isInsideBaseDir(String path) {
        try {
            String base = new File(jsFilePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 取url的MD5，用来设置文件的目录名
     */
    private String getBundleFolderFromUrl(String fileUrl) {
        // The hash covers the whole URL including its query, so any change to the parameters gives
        // a different folder.
        return MD5.getMD5(fileUrl);
    }

    //注意，如果是zip文件，不予支持在一开始就缓存
    public String getFileUrlCache(String fileUrl) {
        // Reads bundle.js from this URL's folder and returns its text, or null when it is not
        // present.
        String jsData = null;
        if (FileUtil.isFileExist(getJsFilePath(fileUrl))) {
            File jsFile = new File(getJsFilePath(fileUrl));
            jsData = FileUtil.file2String(jsFile);
        }
        return jsData;
    }
}

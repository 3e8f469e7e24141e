/*
 * Downloads a list of image URLs through ImageLoaderSupport, saves each bitmap in the
 * "shareMultiImage" storage area, and records for each URL either the saved file path or a marker.
 * localPathsMap starts with every URL at DOWNLOAD_WAIT. Each load callback replaces that value
 * with a path or DOWNLOAD_ERROR, then checks whether any entry still waits and fires the finish
 * callback when none does. Callers set the callback, call startDownload, and read paths with
 * getLocalPath once it fires. The aliases setDownloadFinishCallback, startDownLoadImage and
 * resolveImagePath forward to those three.
 */
package com.milavan.wireless.components.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.utils.io.CNExtranalStorageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 分享多张图片，当前是将分享下来，存入到本地，最后返回给分享结果
 */
public class ShareMultiImageDowloader{

    public static transient volatile IpChange $ipChange;

    private List<String> imageUrls;
    /**
     * Keyed by URL, so a URL that appears twice in the list is one entry and is loaded once.
     * Values are a file path or one of the two markers below.
     */
    private Map<String,String> localPathsMap = new HashMap<>();
    private DownloadFinishCallback finishCallback;
    private boolean finished;

    /**
     * A URL whose load has not reported yet. isAllDownloaded looks only for this value.
     */
    private static final String DOWNLOAD_WAIT = "download_wait";

    /**
     * A URL whose load failed or whose bitmap could not be saved. It counts as finished, so one
     * failure does not block the finish callback.
     */
    private static final String DOWNLOAD_ERROR = "download_error";

    public interface DownloadFinishCallback{
        void doDownLoadFinish();
    }

    /**
     * With an empty list no load ever starts, so the finish callback is never called, even though
     * isAllDownloaded returns true.
     */
    public ShareMultiImageDowloader(List<String> imageUrls){
        this.imageUrls = imageUrls;
        //保存Map，将所有 url对应的key设置为 等待下载
        for(String imageUrl : imageUrls){
            localPathsMap.put(imageUrl,DOWNLOAD_WAIT);
        }
    }

    /**
     * Needs to be set before the last load reports, because completion is checked only inside the
     * load callbacks. A callback set later is not called.
     */
    public void setFinishCallback(DownloadFinishCallback callback){
        IpChange ipChange=$ipChange;
        if(ipChange !=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("4b043f4",new Object[]{this,callback});
            return;
        }
        this.finishCallback = callback;
    }

    // The share hybrid calls the three steps under these names.
    public void setDownloadFinishCallback(DownloadFinishCallback callback) {
        setFinishCallback(callback);
    }

    public String resolveImagePath(String downloadUrl) {
        return getLocalPath(downloadUrl);
    }

    public void startDownLoadImage() {
        startDownload();
    }

    /**
     * 如果下载失败，设为空
     */
    public String getLocalPath(String downloadUrl){
        IpChange ipChange=$ipChange;
        if(ipChange !=null&&ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("8d049500",new Object[]{this,downloadUrl});
        }
        // A null or empty URL gives "". A waiting or failed URL also gives "". A URL never passed
        // to the constructor is not in the map, so null comes back.
        if(TextUtils.isEmpty(downloadUrl)){
            return "";
        }
        String localPath = localPathsMap.get(downloadUrl);
        if(DOWNLOAD_WAIT.equals(localPath) || DOWNLOAD_ERROR.equals(localPath)){
            return "";
        }else{
            return localPath;
        }
    }

    /**
     * Static entry points used by the anonymous load callbacks, which pass the outer instance in
     * and reach the private success and error handlers through it.
     */
    public static void handleLoadSuccess(ShareMultiImageDowloader downloader, String imageUrl,String localPath) {
        IpChange ipChange=$ipChange;
        if(ipChange !=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("e587744c",new Object[]{downloader,imageUrl,localPath});
            return;
        }
        downloader.onUploadSuccess(imageUrl,localPath);
    }

    public static void handleLoadFailure(ShareMultiImageDowloader downloader, String url) {
        IpChange ipChange=$ipChange;
        if(ipChange !=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("28914702",new Object[]{downloader,url});
            return;
        }
        downloader.markDownloadError(url);
    }

    public void startDownload(){
        IpChange ipChange=$ipChange;
        if(ipChange !=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c0eadb8b",new Object[]{this});
            return;
        }
        // Only the exact config string "true" clears the shareMultiImage directory before loading,
        // which deletes files saved by earlier runs. Any other value, including the default "",
        // keeps them.
        String result=OrangeConfigHelper.getInstance().getConfig("common", "open_delete_share_external_dir_multiImage", "");
        if(TextUtils.equals("true", result)) {
            CNExtranalStorageUtil.deleteTargetBizSharePictureDir(MilavanApplication.getInstance(), "shareMultiImage");
        }
        for(final Map.Entry<String,String> entry : localPathsMap.entrySet()){
            // Captured because onFailed receives no URL. onCompleted uses the URL the loader
            // reports instead.
            final String url = entry.getKey();
            ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap,String imageUrl) {
                    IpChange ipChange=$ipChange;
                    if(ipChange !=null&&ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("31620e5",new Object[]{this,bitmap,imageUrl});
                        return;
                    }
                    String filePath = CNExtranalStorageUtil.saveMilavanSharePicturePath(MilavanApplication.getInstance(), "shareMultiImage", UUID.randomUUID().toString(), bitmap);
                    // A null path from saving is treated as a failure, so that URL ends as
                    // DOWNLOAD_ERROR.
                    if (filePath != null) {
                        handleLoadSuccess(ShareMultiImageDowloader.this,imageUrl,filePath);
                    } else {
                        handleLoadFailure(ShareMultiImageDowloader.this,imageUrl);
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    IpChange ipChange=$ipChange;
                    if(ipChange !=null&&ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("36700252",new Object[]{this,throwable});
                        return;
                    }
                    handleLoadFailure(ShareMultiImageDowloader.this,url);
                }
            });
        }
    }

    /**
     * Stores the file path over the marker for that URL and fires the callback if this was the
     * last waiting entry.
     */
    private void onUploadSuccess(String imageUrl,String localPath){
        IpChange ipChange=$ipChange;
        if(ipChange !=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("4dc43e3e",new Object[]{this,imageUrl,localPath});
            return;
        }
        //成功
        localPathsMap.put(imageUrl,localPath);
        //是否已经全部下载完毕
        if(isAllDownloaded() && finishCallback != null){
            finishCallback.doDownLoadFinish();
        }
    }

    /**
     * Marks the URL as failed and runs the same completion check as a success, so a mix of results
     * still finishes.
     */
    private void markDownloadError(String imageUrl){
        IpChange ipChange=$ipChange;
        if(ipChange !=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bcbcace1",new Object[]{this,imageUrl});
            return;
        }
        //失败
        localPathsMap.put(imageUrl,DOWNLOAD_ERROR);
        //是否已经全部下载完毕
        if(isAllDownloaded() && finishCallback != null){
            finishCallback.doDownLoadFinish();
        }
    }

    /**
     * Example: {a: path, b: DOWNLOAD_ERROR} gives true, and {a: path, b: DOWNLOAD_WAIT} gives
     * false.
     */
    public boolean isAllDownloaded(){
        IpChange ipChange=$ipChange;
        if(ipChange !=null&&ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("c0f8f310",new Object[]{this});
        }
        for(Map.Entry<String,String> entry : localPathsMap.entrySet()){
            if(DOWNLOAD_WAIT.equals(entry.getValue())){
                return false;
            }
        }
        return true;
    }

}

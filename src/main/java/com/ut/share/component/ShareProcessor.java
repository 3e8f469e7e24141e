/*
 * Shares ShareData to one target app through a chain of steps that cross threads. The app list
 * comes from AppListBuilder, and each app's Executor gets the per-platform ShareData from
 * platform2ShareData or, failing that, the default mShareData. share(app) posts ShareStep1Runnable
 * to the UI thread. shareStep1 records a tracking event and starts a new thread running
 * LinkWrapRunnable. shareStep2 either lets the executor share at once, or shows a progress dialog
 * and prepares a QR code image or a temporary picture file before gotoShare. The dialog doubles as
 * the cancel flag: gotoShare posts GotoShareRunnable only while it is showing.
 */
package com.ut.share.component;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.taobao.statistic.TBS;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.executor.Executor;
import com.ut.share.executor.WeixinExecutor;
import com.ut.share.executor.WeixinPengyouExecutor;
import com.ut.share.utils.ShareUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppListBuilder;
import unnamed.ShareStep1Runnable;
import unnamed.ShortUrlHandler;
import unnamed.LinkWrapRunnable;
import unnamed.QrCodeCallback;
import unnamed.GotoShareRunnable;
import unnamed.ShareUrlUtils;

/**
 * 处理类
 */
public class ShareProcessor {
    /**
     * String.hashCode is defined by the Java language, so this flag has the same value on every
     * run and device.
     */
    public static final           int     RECEIVE_WRAP_LINK_FLAG            = "receiveWrapLinkFlag".hashCode();
    
    /** 当前app上下文 **/
    public Activity                       mContext;
    /** ProgressDialog **/
    public ProgressDialog                 mPrepareDialog;

    /** 待分享的数据 **/
    private       ShareData               mShareData;
    /**
     * Per-platform overrides; every lookup falls back to mShareData when a platform has no entry.
     */
    private final Map<SharePlatform, ShareData> platform2ShareData = new HashMap<SharePlatform, ShareData>();
    /** ShortUrlHandler **/
    public Handler mReceiveShortUrlHandler = new ShortUrlHandler(this);
    
    private String weixinAppID;
    private String wangxinAppID;
    private String laiwangScretID;
    private String laiwangAppID;
    private String pakageName;
    private String appName;
    /**
     * addAll copies the caller's elements, so later changes to the caller's set do not reach this
     * one.
     */
    private Set<SharePlatform> mDisablePlatforms = new HashSet<SharePlatform>();
    

    public ShareProcessor(final Activity context, final ShareData data) {
        this.mContext = context;
        this.mShareData = data;
    }

    public void setLaiwangAppID(final String laiwangAppID) {
        this.laiwangAppID = laiwangAppID;
    }

    public void setLaiwangSecretID(final String laiwangScretID) {
        this.laiwangScretID = laiwangScretID;
    }

    public void setWeixinAppID(final String weixinAppID) {
        this.weixinAppID = weixinAppID;
    }
    
    public void setWangxinAppID(final String wangxinAppID) {
        this.wangxinAppID = wangxinAppID;
    }
    
    public void setDisableSharePlatforms(final Set<SharePlatform> platforms){
        if(platforms == null || platforms.isEmpty() ){
            
        }else{
            mDisablePlatforms.addAll(platforms);
        }
    }

    public void setPic(final Bitmap pic) {
        // Changes only the default data, not any per-platform override.
        this.mShareData.setPic(pic);
    }

    public void setShareData(final SharePlatform platform, final ShareData shareData) {
        // A null platform or null data is ignored silently.
        if (platform != null && shareData != null) {
            platform2ShareData.put(platform, shareData);
        }
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setShareData(final ShareData data) {
        // A null argument keeps the previous default data.
        if (data != null) {
            mShareData = data;
        }
    }

    /**
     * 生成分享起的APP列表
     */
    public List<ShareAppInfo> nativeShareAppList() {
        // Builds the app list without attaching any ShareData to the executors, unlike
        // retrieveShareAppList.
        AppListBuilder builder = new AppListBuilder(mContext, mDisablePlatforms);
        builder.setLaiwangInfo(laiwangAppID, laiwangScretID, pakageName, appName);
        builder.setWangxinAppID(wangxinAppID);
        builder.setWeixinAppID(weixinAppID);
        return builder.build();
    }

    /**
     * 生成分享APP列表，并为每个APP设置待分享的数据
     */
    public List<ShareAppInfo> retrieveShareAppList() {
    	
    	AppListBuilder builder = new AppListBuilder(mContext, this.weixinAppID, this.wangxinAppID,
                this.laiwangAppID, this.laiwangScretID, this.pakageName, this.appName, this.mDisablePlatforms);
        List<ShareAppInfo> result = builder.build();
        
        // A null list from the builder is passed through as null.
        if(null == result){
            return null;
        }
        
        for (int i = 0; i < result.size(); i++) {
            final Executor executor = result.get(i).getExecutor();
            ShareData data = platform2ShareData.get(result.get(i).getSpt());
            data = data == null ? mShareData : data;
            executor.setData(data);
            // When the data carries an encode entity, Weixin and WeixinPengyouquan executors get a
            // thumbnail size of 100. The casts depend on those platforms always being served by
            // those executor classes.
            if(data.getEncodeEntity() != null) {
                if (executor.getSharePlatform() == SharePlatform.Weixin) {
                    WeixinExecutor ex = (WeixinExecutor) executor;
                    ex.setThumbNailSize(100);
                } else if (executor.getSharePlatform() == SharePlatform.WeixinPengyouquan) {
                    WeixinPengyouExecutor ex = (WeixinPengyouExecutor) executor;
                    ex.setThumbNailSize(100);
                }
            }
        }
        return result;
    }

    /**
     * share content to the target platform
     */
    public void share(final SharePlatform platform) {
        // Each app whose platform matches is shared, so more than one match triggers more than one
        // share.
        for (ShareAppInfo app : retrieveShareAppList()) {
            if (platform == app.getSpt()) {
                ShareProcessor.this.share(app);
            }
        }
    }

    /**
     * final share
     */
    public void share(final ShareAppInfo app) {
    	Log.e("Share:", "进入分享组件，开始分享！");
        // A null app is ignored; otherwise step one runs on the UI thread.
        if (app != null) {
            mContext.runOnUiThread(new ShareStep1Runnable(this, app));
        }
    }

    /**
     * The data is chosen with the same override-then-default rule as retrieveShareAppList. The
     * tracking event carries the page name, the platform value and the link, and then link
     * wrapping starts on a background thread.
     */
    public final void shareStep1(final ShareAppInfo app){
        ShareData data = platform2ShareData.get(app.getSpt());
        data = data == null ? mShareData : data;
        
        //Track  
        TBS.Ext.commitEvent(5002, data.getPageName(), app.getSpt().getValue(), data.getLink());
        
        //wrap link if possible
        wrapLink(app, data);
    }
    
    public static String shortenURL(String url){
        // A null URL returns null without reaching ShareUrlUtils.
        if(null == url){
            return null;
        }
        return ShareUrlUtils.shorten(url);
    }
    
    public static String wrapShareLink(String link, String imgUrl, String targetName){
        return ShareUrlUtils.wrap(link, imgUrl, targetName);
    }
    
    private void wrapLink(final ShareAppInfo app, final ShareData data){
    	// Each call starts a new thread; no pool is reused.
    	Thread tt = new Thread(new LinkWrapRunnable(this, app, data));
    	tt.start();
    }
    
    

    public final void shareStep2(final ShareAppInfo app, ShareData data) {
        // Replaces whatever data retrieveShareAppList attached to the executor with the data given
        // here.
        app.getExecutor().setData(data);
        if (app.getExecutor().isDirectly()) { // directly share
            app.getExecutor().share();
        } else {
            // The dialog must exist before gotoShare, because isCanceled treats a missing dialog
            // as canceled. For example, if the activity is finishing and no earlier dialog exists,
            // showDialog creates none and gotoShare posts nothing.
            showDialog();
            if (data.getEncodeEntity() != null) {
                generateQRCode(app, data);
            } else {
                // The picture file is written on the calling thread before gotoShare, so picUri is
                // already set by the time the share runnable runs.
                genPicFilePath(data.getPic(), data);
                gotoShare(app);
            }
        }
    }
    

    /**
     * 显示ProgressDialog
     */
    private void showDialog() {
        // No dialog is shown over an activity that is finishing.
        if (null != mContext && !mContext.isFinishing()) {
            mPrepareDialog = ProgressDialog.show(mContext, "温馨提示", "正在提交哦，请耐心等待一下吧~");
            // A cancelable dialog can be dismissed by the user, and isCanceled then stops
            // gotoShare from continuing.
            mPrepareDialog.setCancelable(true);
            mPrepareDialog.show();
        }
    }
    

    /**
     * generate qrcode pic and show the share view with it
     */
    private void generateQRCode(final ShareAppInfo app, final ShareData data) {
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            String imgDirPath = null;
            // getExternalCacheDirs exists only from API 19, hence the check for SDK_INT > 18. When
            // neither branch finds a directory, imgDirPath stays null and is still passed to
            // ShareUtils.generateQRCode.
            if(Build.VERSION.SDK_INT > 18 && mContext.getExternalCacheDirs().length > 0){
                imgDirPath = mContext.getExternalCacheDirs()[0] + "/Share/qrcode_pic_tmp.jpg";
            }else if(null != mContext.getExternalCacheDir()){
                imgDirPath = mContext.getExternalCacheDir() + "/Share/qrcode_pic_tmp.jpg";
            }
            ShareUtils.generateQRCode(mContext, imgDirPath, data.getEncodeEntity(),
                    new QrCodeCallback(this, data, imgDirPath, app));
        }else{
            // With no mounted external storage, the QR image is skipped and sharing goes ahead
            // without it.
            gotoShare(app);
        }
    }
    
    /**
     * 生成分享图片的临时文件
     */
    private void genPicFilePath(Bitmap pic, ShareData data){
        // A null picture leaves the data's picUri untouched.
        if(null != pic){
            File sdCardDir = null;
            
            //判断是否有SDCard
            String state = Environment.getExternalStorageState();
            if(Environment.MEDIA_MOUNTED.equals(state)){
                if(Build.VERSION.SDK_INT > 18 && mContext.getExternalCacheDirs().length > 0){
                    sdCardDir = mContext.getExternalCacheDirs()[0];
                }else if(null != mContext.getExternalCacheDir()){
                    sdCardDir = mContext.getExternalCacheDir();
                }
            }else{
                // Without mounted storage, no file is written and picUri is not set.
                return;
            }
            
            // The URI is set only when a directory was found and the save succeeded. The fixed
            // file name means each share overwrites the previous temporary picture.
            if(null != sdCardDir && ShareUtils.saveBitmap(pic, sdCardDir, "share_pic_tmp.jpg", Bitmap.CompressFormat.JPEG)){
                Uri picUri = Uri.parse("file://" + sdCardDir + "/share_pic_tmp.jpg");
                data.setPicUri(picUri);
            }
        }
    }
    
    /**
     * Share on the UI thread unless the dialog was canceled.
     */
    public final void gotoShare(final ShareAppInfo app) {
        // Does nothing once the dialog is gone or was never created.
        if (!isCanceled()) {
            mContext.runOnUiThread(new GotoShareRunnable(this, app));
        }
    }
    
    public final boolean isCanceled() {
        // Canceled means no dialog was ever created, or the one created is no longer showing.
        return mPrepareDialog == null || !mPrepareDialog.isShowing();
    }

}

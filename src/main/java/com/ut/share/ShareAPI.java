/*
 * Turns each share request into a ShareData built by ShareAPIHelper from the page name, the
 * request arguments and the custom parameters gathered so far. shareWithView passes that data and
 * the ShareView to a ShareLauncher, while share passes it to a ShareProcessor aimed at one
 * platform. Both paths read the app IDs and the disabled-platform set at call time, so a setter
 * called afterwards affects only later shares. Loading the class also tries to invoke a static
 * xmlInit method on a short-URL utility class found by reflection.
 */
package com.ut.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.ut.share.component.ShareAPIHelper;
import com.ut.share.component.ShareProcessor;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ShareLauncher;
import unnamed.ShareParamKey;

public class ShareAPI {
    /**
     * Holds the reflected xmlInit method once the static block has found it; it stays null when
     * the lookup fails.
     */
    private static Method initShortUrlMtd;

    private Activity                mActivity;
    private String                  mPageName;
    private String                  mWeixinAppID;
    private String                  mWangxinAppID;
    private String                  mLaiwangScretID;
    private String                  mLaiwangAppID;
    private ShareView               mShareView;
    private String                  mPakageName;
    private String                  mAppName;
    
    /**
     * Each addCustomParam call builds a fresh ShareParamKey. Whether a repeated platform/key pair
     * replaces the earlier value depends on ShareParamKey's equals and hashCode.
     */
    private Map<ShareParamKey, Object> mShareParams = new HashMap<ShareParamKey, Object>();
    /**
     * Only grows: setDisableSharePlatforms adds to it and nothing here removes from it.
     */
    private Set<SharePlatform>        mDisablePlatforms = new HashSet<SharePlatform>();

    static{
        // The class and method are looked up by name. A missing class or method, or an exception
        // from the xmlInit call, is caught and logged, and class loading goes on.
        try {
            Class cls_shortUrlUtil = Class.forName("com.taobao.wireless.tbShortUrl.util.ShortUrlUtil"); 
            if(null != cls_shortUrlUtil){
                initShortUrlMtd = cls_shortUrlUtil.getMethod("xmlInit"); 
                // invoke(null) works only because xmlInit is looked up as a static, no-argument
                // method.
                initShortUrlMtd.invoke(null); 
            }
        } catch (Exception er) {
            Log.e("[shortUrl]initXML reflect error", er.getMessage(), er); 
        }
    }
    
    /**
     * activity must be non-null and pageName non-empty, or IllegalArgumentException is thrown.
     * shareView may be null: the direct share path still works, but shareWithView then throws
     * IllegalStateException.
     */
    public ShareAPI(Activity activity, String pageName, ShareView shareView){
        if(activity == null){
            throw new IllegalArgumentException("activity must not be null");
        }
        this.mActivity = activity;
        
        if(pageName == null || pageName.length() == 0){
            throw new IllegalArgumentException("pageName must not be null/empty string");
        }
        this.mPageName = pageName;
        
        this.mShareView = shareView;
    }
    
    public ShareAPI(Activity activity, String pageName, ShareView shareView, String weixinAppID) {
        this(activity, pageName, shareView);
        this.mWeixinAppID = weixinAppID;
    }
    
    public void setLaiwangAppID(String laiwangAppID) {
        this.mLaiwangAppID = laiwangAppID;
    }

    public void setLaiwangSecretID(String laiwangScretID) {
        this.mLaiwangScretID = laiwangScretID;
    }

    public void setWeixinAppID(String weixinAppID) {
        this.mWeixinAppID = weixinAppID;
    }
    
    public void setWangxinAppID(String wangxinAppID) {
        this.mWangxinAppID = wangxinAppID;
    }

    public String getPakageName() {
        return mPakageName;
    }

    public void setPakageName(String mPakageName) {
        this.mPakageName = mPakageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void addCustomParam(SharePlatform platform, String paramKey, Object paramValue){
        ShareParamKey key = new ShareParamKey(platform, paramKey);
        mShareParams.put(key, paramValue);
    }
    
    public void setDisableSharePlatforms(Set<SharePlatform> platforms){
        // A null or empty argument leaves the set unchanged. Otherwise the platforms are merged
        // in, so platforms disabled by earlier calls stay disabled.
        if(platforms == null || platforms.isEmpty() ){
            
        }else{
            mDisablePlatforms.addAll(platforms);
        }
    }
    
    /**
     * <pre>
     * 通过分享面板分享
     * </pre>
     * 
     * @param title 标题
     * @param text 文本
     * @param link 链接，具体分享后打开的url地址
     * @param pic 分享图片，可选
     * @param picUrl 图片链接, 可选
     */
    public void shareWithView(String title, String text, String link, Bitmap pic, String picUrl){
        // Plain shares are sent as non-video with no thumbnail.
        shareWithView(title, text, link, pic, picUrl, false, null);
    }
    
    /**
     * <pre>
     * 通过分享面板分享。视频的情况视频连接需要传入视频缩略图。
     * </pre>
     * 
     * @param title 标题
     * @param text 文本
     * @param link 链接，具体分享后打开的url地址
     * @param pic 分享图片，可选
     * @param picUrl 图片链接, 可选
     * @param isVideo 是否为视频
     * @param videoThumbNail 视频缩略图
     */
    public void shareWithView(String title, String text, String link, Bitmap pic,
            String picUrl, boolean isVideo, Bitmap videoThumbNail) {
        // The panel path needs the ShareView supplied at construction.
        if(mShareView == null){
            throw new IllegalStateException("shareView must not be null");
        }else{
            ShareData shareData = ShareAPIHelper.genShareData(mPageName, title, text, link, pic, picUrl, isVideo, videoThumbNail, mShareParams);
            ShareLauncher shareLauncher = new ShareLauncher(mActivity, mShareView, shareData);
            shareLauncher.setWeixinAppID(mWeixinAppID);
            shareLauncher.setWangxinAppID(mWangxinAppID);
            shareLauncher.setLaiwangAppID(mLaiwangAppID);
            shareLauncher.setLaiwangSecretID(mLaiwangScretID);
            // The package name and app name are handed on only by the direct share path below, not
            // to the launcher.
            shareLauncher.setDisableSharePlatforms(mDisablePlatforms);
            shareLauncher.share();
        }
    }
    
    /**
     * <pre>
     * 直接分享
     * </pre>
     * 
     * @param platform 具体分享平台
     * @param text 文本
     * @param pic 图片
     * @param picUrl 图片链接，可选
     */
    public void share(SharePlatform platform, String text, Bitmap pic, String picUrl){
        share(platform, text, pic, picUrl, false, null);
    }
    
    /**
     * <pre>
     * 直接分享
     * </pre>
     * 
     * @param platform 具体分享目标
     * @param text 文本
     * @param pic 图片
     * @param picUrl 图片链接
     * @param isVideo 是否为视频
     * @param videoThumbNail 视频缩略图
     */
    public void share(SharePlatform platform, String text, Bitmap pic,
            String picUrl, boolean isVideo, Bitmap videoThumbNail) {
        // A null platform is rejected before any ShareData is built.
        if(platform == null){
            throw new IllegalArgumentException("SharePlatform must not be null");
        }else{
            // The fourth genShareData argument is the one shareWithView fills with the link. Here
            // it receives the text when the platform is SMS and null for every other platform, and
            // the title is always null.
            String shortText = null; //只有短信使用
            if(platform == SharePlatform.SMS){
                shortText = text;
            }
            ShareData shareData = ShareAPIHelper.genShareData(mPageName, null, text, shortText, pic, picUrl, isVideo, videoThumbNail, mShareParams);
            
            ShareProcessor shareProcessor = new ShareProcessor(mActivity,shareData);
            shareProcessor.setWeixinAppID(mWeixinAppID);
            shareProcessor.setWangxinAppID(mWangxinAppID);
            shareProcessor.setLaiwangAppID(mLaiwangAppID);
            shareProcessor.setLaiwangSecretID(mLaiwangScretID);
            shareProcessor.setDisableSharePlatforms(mDisablePlatforms);
            shareProcessor.setPakageName(mPakageName);
            shareProcessor.setAppName(mAppName);

            // Nothing is shared if no app in the processor's list matches this platform.
            shareProcessor.share(platform);
        }
    }
}

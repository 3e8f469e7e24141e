/*
 * Prepares the mini-app package for a launch. It checks that a package adapter service is
 * registered, creates a web page instance, then picks one of four retrieval strategies by the
 * launch's run mode. On success it leaves a bundle reader, the app info model and the storage type
 * on the shared LauncherContext. Every strategy reports failure through the inherited onJobError
 * plus monitor and log calls and returns false, so execute only fires "appLoaded" when a bundle
 * was obtained. App info comes from the adapter's info calls or from the bundle's app.info.json
 * and feeds checkLoadingUpdate, which posts name and logo updates to listeners on the main thread.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.rt.runtime.WMLAppType;
import com.taobao.windmill.rt.runtime.WMLPageObject;

import java.io.File;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.AppLauncher;
import unnamed.AppStorage;
import unnamed.AppKeyService;
import unnamed.BundleReader;
import unnamed.BundleReaderFactory;
import unnamed.ContainerPage;
import unnamed.DeviceUtil;
import unnamed.EnvSwitch;
import unnamed.JobError;
import unnamed.JobListener;
import unnamed.LauncherContext;
import unnamed.LauncherReporter;
import unnamed.Logger;
import unnamed.MtopResponseWrapper;
import unnamed.PageListener;
import unnamed.ServiceContainer;
import unnamed.ServiceLocator2;

/**
 * Launcher job whose listeners (getListener) and error channel (onJobError) are inherited rather
 * than defined here; the constructor only hands the state name and launcher to AbsLauncherJob.
 */
public class PackageJob extends AbsLauncherJob {

    public PackageJob(String stateName, AppLauncher launcher){
        super(stateName, launcher);
    }

    /**
     * Returns true only when the chosen strategy filled result.bundleReader and
     * result.appInfoModel. result.appAdapter and result.appInstance are written before packaging,
     * so they stay set even when packaging fails.
     */
    @Override
    @LauncherMode(threadType = AbsLauncherJob.ThreadType.Launcher,eventName = "PreparePackage",description = "prepare package",completeEvent = "packageComplete")
    public boolean execute(Context context, final ContainerPage containerPage, final LauncherContext result) {
        final AppCodeModel appCodeModel = result.appCodeModel;
        RunMode runMode = appCodeModel.runMode;
//      check windmill init
        MtopResponseWrapper appAdapter = ServiceContainer.getInstance().getService(MtopResponseWrapper.class);
        // Without the adapter no strategy can fetch app info or packages, so the job stops here,
        // before a page is created.
        if (appAdapter == null) {
            JobError error = new JobError();
            error.errorCode = "AC_WINDMILL_INIT_ERROR";
            error.errorMsg = "com.taobao.windmill.bundle.WML.Config.appAdapter must initialed";
            onJobError(error);
            return false;
        }
        result.appAdapter = appAdapter;

        final ActivityHolder holder = ActivityHolder.getInstance();
        // The page is created as WEB type before any package is fetched, so it exists on result
        // even if every strategy fails. Its listener only forwards page events and failures to
        // LauncherReporter, tagged with the WEB type name.
        result.appInstance = holder.createPage(context, WMLAppType.WEB, result.appStorage,new PageListener() {
            @Override
            public void onPageEvent(@NonNull WMLPageObject pageObject,@NonNull String event,@NonNull String stage,@Nullable String errorInfo) {
                LauncherReporter.PageReporter.reportPageEvent(containerPage,pageObject,event,stage,errorInfo, WMLAppType.WEB.toString());
            }

            @Override
            public void onPageFailure(@NonNull String metricType, @NonNull String metricName, @NonNull String errorCode, @NonNull String info) {
                LauncherReporter.PageReporter.reportFailure(containerPage,metricType,metricName,errorCode,info);
            }
        });
        // 包管理
        boolean isSuccess = false;
        // ONLINE_PLUS tries the app code's ZCache key first, PREVIEW uses the preview app-info
        // call, and DEBUG downloads from appCodeModel.orgUrl. Every other mode goes through
        // packageOnline.
        switch (runMode) {
            case ONLINE_PLUS:
                isSuccess = packagePlus(context,containerPage, result, appAdapter, appCodeModel);
                break;
            case PREVIEW:
                isSuccess = packagePreview(context,containerPage, result, appAdapter, appCodeModel);
                break;
            case DEBUG:
                isSuccess = packageDebug(context,containerPage, result, appAdapter, appCodeModel);
                break;
            default:
                isSuccess = packageOnline(context,containerPage, result, appAdapter, appCodeModel);
                break;
        }

        if (isSuccess){
            // appStorage may be absent on result, so the loaded event is only sent when one
            // exists.
            if(result.appStorage != null) {
                result.appStorage.notifyEvent("appLoaded");
            }

            if (result.tracker != null){
                // An empty or null storage type is recorded as the literal string "null", so the
                // tracker always gets a value for this property.
                result.tracker.addProperty("storage",TextUtils.isEmpty(result.storageType) ? "null" : result.storageType);
            }
            // result.appInfoModel is non-null here because every success path of the four
            // strategies assigns it.
            WMLLogUtils.PackageLogger.logInfoSuccess(appCodeModel.getAppId(), result.appInfoModel.appInfo);
            return true;
        }
        return false;
    }

    /**
     * Two-stage retrieval. It first asks the adapter for the package by the ZCache key alone, with
     * no URL and no index; if that fails, it falls back to getAppInfo followed by a zipUrl
     * download. When the cached package succeeds, its app.info.json is parsed and may still force
     * a fresh download. storageType always holds the value from the most recent getPackage call.
     */
    private boolean packagePlus(Context context, ContainerPage containerPage, LauncherContext result, MtopResponseWrapper appAdapter, AppCodeModel appCodeModel) {
        String storageType = "";
        AppStorage appStorage = result.appStorage;
        // Set before any fetch, so result.cacheKey keeps the app code's key even when a fallback
        // download supplies the bundle.
        result.cacheKey = appCodeModel.getZCacheKey();
        MtopResponseWrapper.MtopResult<File> packageResult = appAdapter.getPackage(context, appCodeModel.getAppId(), appCodeModel.getZCacheKey(), null, null);
        storageType = packageResult.storageType;
        // On a cache miss the failure is only logged and reported as an error, not sent to
        // onJobError, because the launch can still succeed through the download below.
        if (!packageResult.success) {
//          report monitor and logger
            WMLLogUtils.PackageLogger.logZcacheFailure(appCodeModel.getAppId(), packageResult.errorCode, packageResult.errorMsg);
            LauncherReporter.Monitor.reportError(appCodeModel.getAppId(),"",appCodeModel.getVersion(),packageResult.errorCode,packageResult.errorMsg);
//          get app info
            packageResult = new MtopResponseWrapper.MtopResult<>();
            packageResult.success = false;
            MtopResponseWrapper.MtopResult<AppInfoModel> appInfoResult = appAdapter.getAppInfo(appCodeModel.appCode);
            // A null app-info response is turned into a failed result with code RESULT_NULL, which
            // onGetAppInfoError then reports as AI_RESULT_NULL.
            if (appInfoResult == null) {
                appInfoResult = new MtopResponseWrapper.MtopResult<AppInfoModel>();
                appInfoResult.success = false;
                appInfoResult.errorCode = "RESULT_NULL";
            }
            // All three checks are needed because a successful response may still carry no data or
            // no appInfo; any gap routes to onGetAppInfoError.
            if (appInfoResult.success && appInfoResult.data != null && appInfoResult.data.appInfo != null) {
                // report monitor and logger
                WMLLogUtils.PackageLogger.logPackageSuccess(appInfoResult.data);
                AppInfoModel appInfoModel = appInfoResult.data;
                checkLoadingUpdate(result, appInfoModel.appInfo);
//              download bundle
                packageResult = appAdapter.getPackage(context, appCodeModel.getAppId(), null, appInfoModel.appInfo.zipUrl, getLocalFileIndex(appInfoModel.appInfo.appId, appInfoModel.appInfo.version));
                storageType = packageResult.storageType;
                if (packageResult.success) {
                    BundleReader reader = BundleReaderFactory.create(context, packageResult.data);
                    // report logger
                    WMLLogUtils.PackageLogger.logSnapSuccess(appCodeModel.getAppId());
                    result.bundleReader = reader;
                    result.appInfoModel = appInfoModel;
                    result.storageType = storageType;
                } else {
                    // The JobError keeps the adapter's raw error code, while the monitor and page
                    // reporters get it with a FAIL_DOWNLOAD_ prefix.
                    JobError error = new JobError();
                    error.errorCode = packageResult.errorCode;
                    error.errorMsg = packageResult.errorMsg;
                    onJobError(error);
//                  report monitor and logger
                    LauncherReporter.Monitor.reportFailure(appInfoModel.appInfo.appId,appInfoModel.appInfo.templateAppId,appInfoModel.appInfo.version,"FAIL_DOWNLOAD_"+packageResult.errorCode,packageResult.errorMsg);
                    LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage,storageType,"FAIL_DOWNLOAD_" + packageResult.errorCode,packageResult.errorMsg);
                    WMLLogUtils.PackageLogger.logSnapFailure(appCodeModel.getAppId(), packageResult.errorCode, packageResult.errorMsg);
                    return false;
                }
            } else {
                onGetAppInfoError(appInfoResult);
                // report monitor and logger
                LauncherReporter.Monitor.reportFailure(appCodeModel.getAppId(),"",appCodeModel.getVersion(),"FAIL_MTOP_"+appInfoResult.errorCode,appInfoResult.errorMsg);
                LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage,storageType,"FAIL_MTOP_" + appInfoResult.errorCode,appInfoResult.errorMsg);
                WMLLogUtils.PackageLogger.logMtopFailure(appCodeModel.getAppId(), appInfoResult.errorCode, appInfoResult.errorMsg);
                return false;
            }
        } else {
            // report monitor and logger
            LauncherReporter.Monitor.reportSuccess(appCodeModel.getAppId(),"",appCodeModel.getVersion());
            WMLLogUtils.PackageLogger.logZcacheSuccess(appCodeModel.getAppId());
//          get appinfo from bundle
            BundleReader reader = BundleReaderFactory.create(context, packageResult.data);
            String appInfoStr = reader.readAppInfo();
            // An empty app info fails the launch. Besides the usual reports, the adapter's
            // reportError receives the app id, the ZCache key and the APP_INFO_NOT_FOUND code,
            // which no other failure in this method does.
            if (TextUtils.isEmpty(appInfoStr)) {
                JobError error = new JobError();
                error.errorCode = WMLError.ErrorType.APP_INFO_NOT_FOUND.errorCode;
                error.errorMsg = "未找到app.info.json";
                onJobError(error);
                // report monitor and logger
                LauncherReporter.Monitor.reportFailure(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_APPINFO_EMPTY", "");
                LauncherReporter.PageReporter.reportFailure(context, containerPage, appStorage,storageType,"FAIL_APPINFO_EMPTY","");
                WMLLogUtils.PackageLogger.logInfoFailure(appCodeModel.getAppId(), "EMPTY", "未找到app.info.json",appInfoStr);
                appAdapter.reportError(appCodeModel.getAppId(),appCodeModel.getZCacheKey(), WMLError.ErrorType.APP_INFO_NOT_FOUND.errorCode);
                return false;
            }
            AppInfoModel.InfoModel infoModel;
            try {
                infoModel = JSON.parseObject(appInfoStr, AppInfoModel.InfoModel.class);
                // A null parse result counts as a failure separate from a thrown exception, and is
                // reported as FAIL_APPINFO_PARSE rather than FAIL_APPINFO_EXCEPTION.
                if (infoModel == null) {
                    JobError error = new JobError();
                    error.errorCode = WMLError.ErrorType.JSON_PARSE_ERROR.errorCode;
                    error.errorMsg = "app.info.json解析失败";
                    onJobError(error);
                    // report monitor and logger
                    LauncherReporter.Monitor.reportFailure(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_APPINFO_PARSE", "");
                    LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage,storageType,"FAIL_APPINFO_PARSE","");
                    WMLLogUtils.PackageLogger.logInfoFailure(appCodeModel.getAppId(), "PARSE", "app.info.json解析失败",appInfoStr);
                    return false;
                }
            } catch (Exception e) {
                JobError error = new JobError();
                error.errorCode = WMLError.ErrorType.JSON_PARSE_ERROR.errorCode;
                error.errorMsg = "app.info.json parse error " + e.getMessage();
                onJobError(error);
                // report monitor and logger
                LauncherReporter.Monitor.reportFailure(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_APPINFO_EXCEPTION",e.getMessage());
                LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage,storageType,"FAIL_APPINFO_EXCEPTION",e.getMessage());
                WMLLogUtils.PackageLogger.logInfoFailure(appCodeModel.getAppId(), "EXCEPTION", e.getMessage(),appInfoStr);
                return false;
            }
            WMLLogUtils.PackageLogger.logInfoSuccess(appCodeModel.getAppId(), infoModel);
            checkLoadingUpdate(result, infoModel);

            // reload the bundle when the current appkey is not among the supported ones
            boolean needReloadBundle = false;
            // The app key check needs all of these: EnvSwitch enabled, a supportAppkeys list, a
            // registered AppKeyService and a non-empty current key. If any is missing,
            // needReloadBundle stays false.
            if (EnvSwitch.isEnabled() && infoModel.supportAppkeys != null) {
                AppKeyService appKeyService = ServiceLocator2.getService(AppKeyService.class);
                if (appKeyService != null) {
                    String currAppkey = appKeyService.getAppKey();
                    if (!TextUtils.isEmpty(currAppkey)) {
                        boolean isPackageContain = false;
                        // The loop scans the whole list, and isPackageContain stays true once any
                        // entry equals the current key. For example, supportAppkeys [k1, k2] with
                        // current key k3 gives false, so needReloadBundle becomes true; an empty
                        // list also ends false and triggers a reload.
                        for (String appKey : infoModel.supportAppkeys){
                            isPackageContain = currAppkey.equals(appKey) ? true : isPackageContain;
                        }
                        needReloadBundle = isPackageContain ? false : true;
                    }
                }
            }
            // Either an unsupported app key or a minSdkVersion above 7 (8 triggers it, 7 does not)
            // discards the cached bundle. The app-info and download sequence then runs again, and
            // the new reader and info replace the cached ones.
            if (needReloadBundle || infoModel.minSdkVersion > 7) {
                WMLLogUtils.PackageLogger.logIsolation(appCodeModel.getAppId(),infoModel.minSdkVersion+"");
                // 独立打包
                packageResult = new MtopResponseWrapper.MtopResult<>();
                packageResult.success = false;
                MtopResponseWrapper.MtopResult<AppInfoModel> appInfoResult1 = appAdapter.getAppInfo(appCodeModel.appCode);
                if (appInfoResult1 == null) {
                    appInfoResult1 = new MtopResponseWrapper.MtopResult<AppInfoModel>();
                    appInfoResult1.success = false;
                    appInfoResult1.errorCode = "RESULT_NULL";
                }
                if (appInfoResult1.success && appInfoResult1.data != null && appInfoResult1.data.appInfo != null) {
                    // report monitor and logger
                    WMLLogUtils.PackageLogger.logPackageSuccess(appInfoResult1.data);
                    // The returned info replaces the bundle's parsed info and triggers a second
                    // loading update with the returned name and logo.
                    infoModel = appInfoResult1.data.appInfo;
                    checkLoadingUpdate(result, infoModel);
                    // Unlike the fallback at the top, this download passes neither a cache key nor
                    // a local file index, only the zipUrl.
                    packageResult = appAdapter.getPackage(context, appCodeModel.getAppId(), null, infoModel.zipUrl,null);
                    storageType = packageResult.storageType;
                    if (packageResult.success) {
                        reader = BundleReaderFactory.create(context, packageResult.data);
                        WMLLogUtils.PackageLogger.logSnapSuccess(appCodeModel.getAppId());
                    } else {
                        JobError error = new JobError();
                        error.errorCode = packageResult.errorCode;
                        error.errorMsg = packageResult.errorMsg;
                        onJobError(error);
                        // report monitor and logger
                        LauncherReporter.Monitor.reportFailure(infoModel.appId, infoModel.templateAppId, infoModel.version, "FAIL_DOWNLOAD_" + packageResult.errorCode, packageResult.errorMsg);
                        LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage,storageType,"FAIL_DOWNLOAD_" + packageResult.errorCode, packageResult.errorMsg);
                        WMLLogUtils.PackageLogger.logSnapFailure(appCodeModel.getAppId(), packageResult.errorCode, packageResult.errorMsg);
                        return false;
                    }
                } else {
                    onGetAppInfoError(appInfoResult1);
                    // report monitor and logger
                    LauncherReporter.Monitor.reportFailure(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_MTOP_" + appInfoResult1.errorCode, appInfoResult1.errorMsg);
                    LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage,storageType,"FAIL_MTOP_" + appInfoResult1.errorCode, appInfoResult1.errorMsg);
                    WMLLogUtils.PackageLogger.logMtopFailure(appCodeModel.getAppId(), appInfoResult1.errorCode, appInfoResult1.errorMsg);
                    return false;
                }
            }
            // The cached and reloaded paths both end here. The info is wrapped in a fresh
            // AppInfoModel that holds only appInfo, so other fields of an app-info response are
            // not carried over.
            AppInfoModel appInfoModel = new AppInfoModel();
            appInfoModel.appInfo = infoModel;
            result.bundleReader = reader;
            result.appInfoModel = appInfoModel;
            result.storageType = storageType;
        }
        return true;
    }

    /**
     * Standard path: fetch app info first, then request the package with a type-chosen cache key,
     * the zipUrl and a local file index, leaving the adapter to choose the source. A null response
     * and a failed response both stop the launch but are reported differently.
     */
    private boolean packageOnline(Context context, ContainerPage containerPage, LauncherContext result, MtopResponseWrapper appAdapter, AppCodeModel appCodeModel) {
        String storageType = "";
        AppStorage appStorage = result.appStorage;
        boolean isSuccess = true;
        //get app info
        MtopResponseWrapper.MtopResult<AppInfoModel> appInfoResult = new MtopResponseWrapper.MtopResult<>();
        appInfoResult.success = false;
        appInfoResult = appAdapter.getAppInfo(appCodeModel.appCode);
        // Any of these fails the step: a null response, success false, missing data or missing
        // appInfo. Only the null case gets its own AI_RESULT_NULL error, since onGetAppInfoError
        // reads fields from the result.
        if (appInfoResult == null  || !appInfoResult.success || appInfoResult.data == null || appInfoResult.data.appInfo == null) {
            if (appInfoResult != null) {
                onGetAppInfoError(appInfoResult);
                // report monitor and logger
                LauncherReporter.Monitor.reportFailure(appCodeModel.getAppId(),"",appCodeModel.getVersion(),"FAIL_MTOP_"+appInfoResult.errorCode,appInfoResult.errorMsg);
                LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage,storageType,"FAIL_MTOP_" + appInfoResult.errorCode,appInfoResult.errorMsg);
                WMLLogUtils.PackageLogger.logMtopFailure(appCodeModel.getAppId(), appInfoResult.errorCode, appInfoResult.errorMsg);
            } else {
                JobError error = new JobError();
                error.errorCode = "AI_RESULT_NULL";
                error.errorMsg = "";
                onJobError(error);
                // report monitor and logger
                LauncherReporter.Monitor.reportFailure(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_MTOP_RESULT_NULL", "");
                LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage, "", "FAIL_MTOP_RESULT_NULL", "");
                WMLLogUtils.PackageLogger.logMtopFailure(appCodeModel.getAppId(), "RESULT_NULL", null);
            }
            return false;
        }
        // The split marks when the app-info call finished, before the package step begins.
        if (result.tracker != null) {
            result.tracker.addSplit("appInfoMtopComplete");
        }
        // report logger
        WMLLogUtils.PackageLogger.logPackageSuccess(appInfoResult.data);
        AppInfoModel appInfoModel = appInfoResult.data;
        checkLoadingUpdate(result, appInfoModel.appInfo);
        //get packge
        String cacheKey = getZCacheKey(appInfoModel.appInfo);
        result.cacheKey = cacheKey;
        MtopResponseWrapper.MtopResult<File> packageResult = appAdapter.getPackage(context, appInfoModel.appInfo.appId, cacheKey, appInfoModel.appInfo.zipUrl, getLocalFileIndex(appInfoModel.appInfo.appId, appInfoModel.appInfo.version));
        storageType = packageResult.storageType;
        if (packageResult.success) {
            // report monitor and logger
            BundleReader reader = BundleReaderFactory.create(context, packageResult.data);
            LauncherReporter.Monitor.reportSuccess(appCodeModel.getAppId(),appInfoModel.appInfo.templateAppId,appCodeModel.getVersion());
            WMLLogUtils.PackageLogger.logZcacheSuccess(appCodeModel.getAppId());
            result.bundleReader = reader;
            result.appInfoModel = appInfoModel;
            result.storageType = storageType;
        } else {
            // A download failure is reported twice, once as a failure with the FAIL_DOWNLOAD_
            // prefix and once as an error with the raw code, then logged as a ZCache failure.
            JobError error = new JobError();
            error.errorCode = packageResult.errorCode;
            error.errorMsg = packageResult.errorMsg;
            onJobError(error);
            // report monitor and logger
            LauncherReporter.Monitor.reportFailure(appCodeModel.getAppId(),appInfoModel.appInfo.templateAppId,appInfoModel.appInfo.version,"FAIL_DOWNLOAD_"+packageResult.errorCode,packageResult.errorMsg);
            LauncherReporter.PageReporter.reportFailure(context,containerPage, appStorage,storageType,"FAIL_DOWNLOAD_" + packageResult.errorCode, packageResult.errorMsg);
            LauncherReporter.Monitor.reportError(appCodeModel.getAppId(),appInfoModel.appInfo.templateAppId,appInfoModel.appInfo.version,packageResult.errorCode,packageResult.errorMsg);
            WMLLogUtils.PackageLogger.logZcacheFailure(appCodeModel.getAppId(),packageResult.errorCode,packageResult.errorMsg);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Preview mode calls getPreviewAppInfo instead of getAppInfo and never passes a local file
     * index. Its failures go only to onJobError and the logger, with no monitor or page failure
     * reports.
     */
    private boolean packagePreview(Context context, ContainerPage containerPage, LauncherContext result, MtopResponseWrapper appAdapter, AppCodeModel appCodeModel) {
        boolean isSucess = true;
        //get app info
        MtopResponseWrapper.MtopResult<AppInfoModel> appInfoResult = appAdapter.getPreviewAppInfo(appCodeModel.appCode);
        // The substitute result has no errorCode, so string concatenation in onGetAppInfoError
        // yields the code "AI_null".
        if (appInfoResult == null) {
            appInfoResult = new MtopResponseWrapper.MtopResult<AppInfoModel>();
            appInfoResult.success = false;
        }
        if (appInfoResult.success && appInfoResult.data != null && appInfoResult.data.appInfo != null) {
            AppInfoModel appInfoModel = appInfoResult.data;
            checkLoadingUpdate(result, appInfoModel.appInfo);
            //get package
            String cacheKey = getZCacheKey(appInfoModel.appInfo);
            result.cacheKey = cacheKey;
            MtopResponseWrapper.MtopResult<File> packageResult;
            // An empty cache key is passed as null rather than "", so the adapter gets no key at
            // all and has only the zipUrl to go on.
            if (!TextUtils.isEmpty(cacheKey)) {
                packageResult = appAdapter.getPackage(context, appInfoModel.appInfo.appId, cacheKey, appInfoModel.appInfo.zipUrl, null);
            } else {
                packageResult = appAdapter.getPackage(context, appInfoModel.appInfo.appId, null, appInfoModel.appInfo.zipUrl, null);
            }
            String storageType = packageResult.storageType;
            if (packageResult.success) {
                BundleReader reader = BundleReaderFactory.create(context, packageResult.data);
                // report logger
                WMLLogUtils.PackageLogger.logPackageSuccess(appInfoResult.data);
                result.bundleReader = reader;
                result.appInfoModel = appInfoModel;
                result.storageType = storageType;
            } else {
                JobError error = new JobError();
                error.errorCode = packageResult.errorCode;
                error.errorMsg = packageResult.errorMsg;
                onJobError(error);
                isSucess = false;
            }
        } else {
            // report logger
            onGetAppInfoError(appInfoResult);
            WMLLogUtils.PackageLogger.logMtopFailure(appCodeModel.getAppId(), appInfoResult.errorCode, appInfoResult.errorMsg);
            isSucess = false;
        }
        return isSucess;
    }

    /**
     * Debug mode makes no app-info call. It downloads straight from appCodeModel.orgUrl and builds
     * app info from the bundle, filling gaps from the app code model. A missing or broken
     * app.info.json does not fail the launch; only a failed download does.
     */
    private boolean packageDebug(Context context,ContainerPage containerPage, LauncherContext result, MtopResponseWrapper appAdapter,
                                 AppCodeModel appCodeModel) {
        // download bundle
        MtopResponseWrapper.MtopResult<File> packageResult = appAdapter.getPackage(context, appCodeModel.getAppId(), null, appCodeModel.orgUrl, null);
        if (packageResult.success) {
            String storageType = packageResult.storageType;
//          read app info
            BundleReader reader = BundleReaderFactory.create(context, packageResult.data);
            String appInfoStr = reader.readAppInfo();
            AppInfoModel appInfoModel = null;
            if (!TextUtils.isEmpty(appInfoStr)) {
                AppInfoModel.InfoModel infoModel;
                try {
                    infoModel = JSON.parseObject(appInfoStr, AppInfoModel.InfoModel.class);
                } catch (Exception e) {
                    Logger.e("", "", e);
                    // report logger
                    WMLLogUtils.PackageLogger.logInfoFailure(appCodeModel.getAppId(), "EXCEPTION", e.getMessage(),appInfoStr);
                    infoModel = new AppInfoModel.InfoModel();
                }
                // The loading update runs before the defaults are filled, so listeners see only a
                // name or logo found in the bundle. If neither is present, no update is posted.
                checkLoadingUpdate(result, infoModel);
                appInfoModel = new AppInfoModel();
                appInfoModel.appInfo = infoModel;
                // fill the app info with default value
                if (infoModel != null) {
                    if (TextUtils.isEmpty(infoModel.appName)) {
                        infoModel.appName = appCodeModel.getAppName();
                    }
                    if (TextUtils.isEmpty(infoModel.appId)) {
                        infoModel.appId = appCodeModel.getAppId();
                    }
                    if (TextUtils.isEmpty(infoModel.appLogo)) {
                        infoModel.appLogo = appCodeModel.getAppLogo();
                    }
                    if(TextUtils.isEmpty(infoModel.frameTempType)) {
                        infoModel.frameTempType = FrameType.getTypeName(appCodeModel.getFrameTempType());
                    }
                }
            }
            // Reached only when app.info.json was empty. Besides id, name, logo and frame type,
            // this default model sets drawerEnable and favorEnable true and footPrintEnable false,
            // which the bundle path never sets.
            if (appInfoModel == null) {
                //fill default app model
                appInfoModel = new AppInfoModel();
                appInfoModel.appInfo = new AppInfoModel.InfoModel();
                appInfoModel.appInfo.appId = appCodeModel.getAppId();
                appInfoModel.appInfo.appName = appCodeModel.getAppName();
                appInfoModel.appInfo.appLogo = appCodeModel.getAppLogo();
                appInfoModel.appInfo.frameTempType = FrameType.getTypeName(appCodeModel.getFrameTempType());
                appInfoModel.appInfo.drawerEnable = true;
                appInfoModel.appInfo.footPrintEnable = false;
                appInfoModel.appInfo.favorEnable = true;
            }
            result.bundleReader = reader;
            result.appInfoModel = appInfoModel;
            result.storageType = storageType;
        } else {
            JobError error = new JobError();
            error.errorCode = packageResult.errorCode;
            error.errorMsg = packageResult.errorMsg;
            onJobError(error);
            return false;
        }
        return true;
    }

    /**
     * Copies name and logo onto result and notifies every listener. It returns without touching
     * result when there are no listeners, no info, or both fields are empty. If only one field is
     * present, the empty one still overwrites the earlier value on result.
     */
    private void checkLoadingUpdate(final LauncherContext result, AppInfoModel.InfoModel info) {
        final List<JobListener> listeners = getListener();
        if (listeners == null || info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.appName) && TextUtils.isEmpty(info.appLogo)) {
            return;
        }
        result.appLogo = info.appLogo;
        result.appName = info.appName;
        // Listeners run through a Handler on the main looper, so this method returns before they
        // are notified. They read result at that later time, when it may hold values from a
        // subsequent call, as in the reload path of packagePlus.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                for (JobListener listener : listeners) {
                    listener.onLoadingUpdate("", result);
                }
            }
        });
    }

    /**
     * Converts a failed app-info response into a JobError whose code gets an AI_ prefix; for
     * example, FAIL_SYS becomes AI_FAIL_SYS. When the response data has a non-empty errorInfo, the
     * data's logo, sub info, info and the whole model go on the error. Otherwise the response's
     * errorMsg is used as the sub info.
     */
    private void onGetAppInfoError(MtopResponseWrapper.MtopResult<AppInfoModel> errorResult){
        JobError error = new JobError();
        error.errorCode = "AI_" + errorResult.errorCode;
        error.errorMsg = errorResult.errorMsg;
        if (errorResult.data != null && !TextUtils.isEmpty(errorResult.data.errorInfo)) {
            error.errorLogo = errorResult.data.errorLogo;
            error.errorSubInfo = errorResult.data.errorSubInfo;
            error.errorInfo = errorResult.data.errorInfo;
            error.appInfoModel = errorResult.data;
        } else {
            error.errorSubInfo = errorResult.errorMsg;
        }
        onJobError(error);
    }

    /**
     * Type "1" and any other value, including null, use zCacheKey; only type "2" uses
     * templateZcacheKey.
     */
    private String getZCacheKey(AppInfoModel.InfoModel model) {
        if ("1".equals(model.type)) {
            return model.zCacheKey;
        } else if ("2".equals(model.type)) {
            return model.templateZcacheKey;
        }
        return model.zCacheKey;
    }

    /**
     * Joins appId and version with an underscore before hashing, so a new version of the same app
     * changes the hashed input.
     */
    private String getLocalFileIndex(String appId, String version) {
        return DeviceUtil.hash(appId + "_" + version);
    }
}

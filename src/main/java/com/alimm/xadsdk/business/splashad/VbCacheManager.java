/*
 * Downloads splash creatives to disk for a list of bids and reports whether a named asset is
 * already cached. The creatives are images, videos and Lottie zip archives. The cache directory is
 * resolved once and kept in a static field: FileUtils.getStorageDir is tried with 0 first, and
 * with 1 only if that returns null. cacheVbAssets creates a downloader session with a completion
 * callback, queues items for each bid, and then starts the session. When the session finishes,
 * each bid's Lottie archive, if any, is unzipped into a subfolder of the zip directory, replacing
 * the earlier output. The controller uses getCachedAssetPath to choose between a cached file and
 * the remote URL.
 */
package com.alimm.xadsdk.business.splashad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.CreativeItem;
import com.alimm.xadsdk.base.model.detail.InteractionInfo;
import com.alimm.xadsdk.base.utils.FileUtils;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.alimm.xadsdk.business.splashad.download.RsDownloadSession;
import com.alimm.xadsdk.business.splashad.download.RsDownloader;
import com.alimm.xadsdk.business.splashad.download.RsItemInfo;
import com.taobao.downloader.api.Request;

import java.io.File;
import java.util.List;

public class VbCacheManager {
    private static final String TAG = "VbCacheManager";
    private static final String CACHE_DIR_NAME = "ad/vbCache";
    private static final String ZIP_DIR_NAME = "zip";

    /**
     * Kept after the first successful lookup. While both storage lookups return null the field
     * stays null, and each call tries again.
     */
    private static String vbCacheDir;
    private static String vbZipCacheDir;

    public static String getCacheDir(@NonNull Context context) {
        if (TextUtils.isEmpty(vbCacheDir)) {
            File externalDir = FileUtils.getStorageDir(context, 0);
            if (externalDir != null) {
                vbCacheDir = FileUtils.getFilePath(
                        externalDir.getAbsolutePath(), CACHE_DIR_NAME);
            } else {
                File internalDir = FileUtils.getStorageDir(context, 1);
                if (internalDir != null) {
                    vbCacheDir = FileUtils.getFilePath(
                            internalDir.getAbsolutePath(), CACHE_DIR_NAME);
                }
            }
        }
        return vbCacheDir;
    }

    public static String getCachedAssetPath(@NonNull Context context, String name) {
        // Returns null when either the cache directory or the named file does not exist, so
        // callers must handle null.
        if (FileUtils.exists(getCacheDir(context))) {
            String assetPath = FileUtils.getFilePath(
                    getCacheDir(context), name);
            if (FileUtils.exists(assetPath)) {
                return assetPath;
            }
        }
        return null;
    }

    /**
     * Computed once, like the cache directory, as the zip subfolder inside it.
     */
    public static String getZipCacheDir(@NonNull Context context) {
        if (TextUtils.isEmpty(vbZipCacheDir)) {
            vbZipCacheDir = FileUtils.getFilePath(
                    getCacheDir(context), ZIP_DIR_NAME);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "getVideoBannerAdZipCachePath: " + vbZipCacheDir);
            }
        }
        return vbZipCacheDir;
    }

    public static void cacheVbAssets(final Context context, final List<BidInfo> bidInfos, final int sessionType) {
        // In a Lottie session only the Lottie archives are queued, with Request.Network.MOBILE.
        // Other sessions queue video and image and then the Lottie archive with
        // Request.Network.WIFI.
        final boolean lottieOnly = sessionType == SplashAdConfig.SESSION_TYPE_LOTTIE;
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "cacheVbAsset bidInfos = " + bidInfos +
                    ",sessionType = " + sessionType +
                    ",lottieOnly = " + lottieOnly);
        }
        // A null or empty list creates and starts no session.
        if (bidInfos != null && bidInfos.size() > 0) {
            // The steps run in order: create the session, add items under its session type, then
            // start it. onFinished ignores the success and failure counts and visits every bid.
            // The unzip step checks that the archive file exists before unpacking it.
            RsDownloader.getInstance().createSession(sessionType, getCacheDir(context), new RsDownloadSession.SessionCallback() {
                @Override
                public void onFinished(int successes, int failures) {
                    for (BidInfo item : bidInfos) {
                        handleAssetDownloadFinished(context, item);
                    }
                }
            });
            for (BidInfo bidInfo : bidInfos) {
                enqueueDownload(bidInfo, sessionType, lottieOnly);
            }
            RsDownloader.getInstance().startSession(sessionType);
        }
    }

    private static void enqueueDownload(BidInfo bidInfo, int sessionType, boolean lottieOnly) {
        if (lottieOnly) {
            enqueueLottieItem(bidInfo, sessionType, Request.Network.MOBILE);
        } else {
            enqueueVideoAndImage(bidInfo, sessionType);
            enqueueLottieItem(bidInfo, sessionType, Request.Network.WIFI);
        }
    }

    private static void enqueueVideoAndImage(BidInfo bidInfo, int sessionType) {
        // 添加视频
        CreativeItem videoItem = bidInfo.getCreativeInfo().getVideoCreativeInfo();
        if (videoItem != null && !TextUtils.isEmpty(videoItem.getUrl())) {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "download video : url = " + videoItem.getUrl() +
                        ", sessionType = " + sessionType);
            }
            // Items with an empty URL are skipped. Video is queued with tag "2" and WIFI, image
            // with "1" and MOBILE, and the Lottie archive with "4" and the network chosen by the
            // caller.
            RsDownloader.getInstance().addItem(sessionType, new RsItemInfo(videoItem.getUrl(),
                    videoItem.getName(), videoItem.getContentMd5(),
                    "2", Request.Network.WIFI));
        }

        // 添加图片
        CreativeItem imageItem = bidInfo.getCreativeInfo().getImageCreativeInfo();
        if (imageItem != null && !TextUtils.isEmpty(imageItem.getUrl())) {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "download image : url = " + imageItem.getUrl() +
                        ", sessionType = " + sessionType);
            }
            RsDownloader.getInstance().addItem(sessionType, new RsItemInfo(imageItem.getUrl(),
                    imageItem.getName(), imageItem.getContentMd5(),
                    "1", Request.Network.MOBILE));
        }
    }

    private static void enqueueLottieItem(BidInfo bidInfo, int sessionType, Request.Network network) {
        CreativeItem lottieZipItem = getLottieZipCreative(bidInfo);
        if (lottieZipItem != null) {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "addLottieItemIfExists : url = " + lottieZipItem.getUrl()
                        + "sessionType = " + sessionType);
            }
            RsDownloader.getInstance().addItem(sessionType, new RsItemInfo(lottieZipItem.getUrl(),
                    lottieZipItem.getName(), lottieZipItem.getContentMd5(),
                    "4", network));
        }
    }

    private static void handleAssetDownloadFinished(@NonNull Context context, @NonNull BidInfo bidInfo) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "handleAssetDownloadFinished: bidInfo = " + bidInfo);
        }
        CreativeItem lottieZipItem = getLottieZipCreative(bidInfo);
        if (lottieZipItem != null) {
            // The archive is read from the cache directory and unpacked into a folder of the same
            // name under the zip directory. The old folder is deleted first, so files from an
            // earlier archive do not mix with the new ones.
            File zipFile = new File(FileUtils.getFilePath(getCacheDir(context), lottieZipItem.getName()));
            File outputFile = new File(FileUtils.getFilePath(getZipCacheDir(context), lottieZipItem.getName()));
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "handleAssetDownloadFinished: zipFileName = " + zipFile.getAbsolutePath()
                        + ", outputFilePath = " + outputFile.getAbsolutePath());
            }
            if (outputFile.exists()) {
                FileUtils.deleteFile(outputFile);
            }
            // When the archive file is missing, nothing is unpacked, and the earlier output has
            // already been deleted.
            if (zipFile.exists()) {
                FileUtils.unzip(zipFile.getAbsolutePath(), outputFile.getAbsolutePath());
            }
        }
    }

    /**
     * Returns the Lottie zip item only when the interaction info, its creative info and a
     * non-empty URL are all present. Otherwise it returns null, which both the download and the
     * unzip steps use to skip the bid.
     */
    public static CreativeItem getLottieZipCreative(BidInfo bidInfo) {
        InteractionInfo interactionInfo = bidInfo.getInteractionInfo();
        if (interactionInfo != null && interactionInfo.getCreativeInfo() != null) {
            CreativeItem lottieZipItem = interactionInfo.getCreativeInfo().getLottieZipCreativeInfo();
            if (lottieZipItem != null && !TextUtils.isEmpty(lottieZipItem.getUrl())) {
                return lottieZipItem;
            }
        }
        return null;
    }
}

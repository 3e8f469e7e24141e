// Stand-in for the ad SDK's (com.alimm.xadsdk) splash cache: keeps the bids whose files it was asked
// to download (through the app's VbCacheManager), answers which are on disk, and keeps the last
// answer's file. The SDK serves no ads here, so it stays empty unless a caller hands it bids.
package com.alimm.xadsdk.business.splashad;

import android.content.Context;
import android.text.TextUtils;

import com.alimm.xadsdk.AdRequestManager;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashAdCacheManager {
    private static final SplashAdCacheManager INSTANCE = new SplashAdCacheManager();
    private static final String AD_INFO_FILE = "splash_ad_info";
    private final List<BidInfo> mBids = new ArrayList<>();

    public static SplashAdCacheManager getInstance() {
        return INSTANCE;
    }

    public static String getAdInfoFilePath(Context context) {
        return FileUtils.getFilePath(FileUtils.getStorageDir(context, 1).getAbsolutePath(), AD_INFO_FILE);
    }

    /** True when the bid's creative file is in the cache folder; assetOnly is kept for callers. */
    public boolean isAssetCached(BidInfo bidInfo, boolean assetOnly) {
        Context context = AdRequestManager.getInstance().getContext();
        if (context == null || bidInfo == null || TextUtils.isEmpty(bidInfo.getCreativeName())) {
            return false;
        }
        return VbCacheManager.getCachedAssetPath(context, bidInfo.getCreativeName()) != null;
    }

    /** The creative names, comma separated, of kept bids that are on disk and in their period at now. */
    public synchronized String getCacheList(long now) {
        StringBuilder list = new StringBuilder();
        for (BidInfo bid : mBids) {
            boolean inPeriod = bid.getReleaseStartTime() <= now / 1000 && bid.getReleaseEndTime() >= now / 1000;
            if (inPeriod && isAssetCached(bid, true)) {
                if (list.length() > 0) {
                    list.append(',');
                }
                list.append(bid.getCreativeName());
            }
        }
        return list.toString();
    }

    /** Drops the kept bids whose release period is over. */
    public synchronized void updateCacheState() {
        long now = System.currentTimeMillis() / 1000;
        for (int i = mBids.size() - 1; i >= 0; i--) {
            if (mBids.get(i).getReleaseEndTime() < now) {
                mBids.remove(i);
            }
        }
    }

    public void prepareDownload() {
        Context context = AdRequestManager.getInstance().getContext();
        if (context != null) {
            new File(VbCacheManager.getCacheDir(context)).mkdirs();
        }
    }

    public void downloadAssets(List<BidInfo> bidInfos) {
        if (bidInfos == null || bidInfos.isEmpty()) {
            return;
        }
        synchronized (this) {
            mBids.addAll(bidInfos);
        }
        Context context = AdRequestManager.getInstance().getContext();
        if (context != null) {
            VbCacheManager.cacheVbAssets(context, bidInfos, SplashAdConfig.SESSION_TYPE_NORMAL);
        }
    }

    public void clearAdInfoCache() {
        Context context = AdRequestManager.getInstance().getContext();
        if (context != null) {
            FileUtils.deleteFile(new File(getAdInfoFilePath(context)));
        }
    }

    public void clearAllCaches() {
        clearAdInfoCache();
        synchronized (this) {
            mBids.clear();
        }
        Context context = AdRequestManager.getInstance().getContext();
        if (context != null) {
            FileUtils.deleteFile(new File(VbCacheManager.getCacheDir(context)));
        }
    }
}

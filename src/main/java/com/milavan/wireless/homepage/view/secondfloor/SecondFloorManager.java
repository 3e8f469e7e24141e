/*
 * Keeps one app-wide SecondFloorEntry for the "second floor" view and caches its background image
 * and show link under the app's external "second_floor" directory. requestSecondFloor queries ad
 * pit 2337 and passes the first entry to update, which merges it into the held entry and calls
 * downloadResource once per resource type. A file already on disk is reused; otherwise
 * startDownload fetches it, and the listener calls assignResource to write the local path back
 * into the shared entry. isFloorReady, secondFloorEnable and open read that entry to decide
 * whether the floor can show and where a jump goes, and SecondFloorEvent posts on the default
 * EventBus announce clearing and readiness. Most methods first hand the call to $ipChange when it
 * holds an IpChange, returning its result instead of running their own body.
 */
package com.milavan.wireless.homepage.view.secondfloor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder;
import com.milavan.wireless.components.hybrid.windvane.activity.WebViewExtraConfig;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.homepage.entity.SecondFloorEntry;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.download.DownloadFileManager;
import com.milavan.wireless.utils.download.FileDownloadListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import mtopsdk.common.util.StringUtils;

import unnamed.StatisticsTracker;

public class SecondFloorManager {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "SecondFloorManager";

    /**
     * Pit id passed to queryNewAdsInfoByPitId; the same number appears in the failure log text.
     */
    private static final int ADVERTISE_ID = 2337;

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the size limit handed to downloadFile for each
     * resource.
     */
    private static final int MAX_DOWNLOAD_SIZE = 20 * 1024 * 1024;

    /**
     * Ends with File.separator, so buildLocalPath can append a file name directly and it is also
     * passed to downloadFile as the target directory.
     */
    private final String sourceDir;

    /**
     * The two resource types are also the keys of downloadUrls and the "resource_type" tracking
     * values, sent as "1" or "2".
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_LINK = 2;

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialised, which here
     * happens on the first getSingleton call.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static final SecondFloorManager INSTANCE = new SecondFloorManager();

        private InstanceHolder() {
        }

        public static SecondFloorManager getSingleton() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SecondFloorManager) ipChange.ipc$dispatch("c35fba62", new Object[0]);
            }
            return INSTANCE;
        }
    }

    /**
     * State shared by every reader; set or dropped by update, then changed in place by mergeEntry
     * and by assignResource as downloads finish.
     */
    private SecondFloorEntry entry;

    // resource type -> url currently being downloaded ("" when idle)
    private SparseArray<String> downloadUrls = new SparseArray<>(2);

    /**
     * Set by setEnabled and cleared by update when no floor is available; secondFloorEnable needs
     * it together with isFloorReady.
     */
    private boolean visible;

    /**
     * Read once in the constructor, so for this singleton the switch holds for the whole process;
     * it gates requestSecondFloor and reportClick.
     */
    private boolean requestEnabled;


    private SecondFloorManager() {

        sourceDir = ServiceLocator.instance.getEnv2().getApplication().getExternalFilesDir("second_floor") + File.separator;

        // Only the exact string "true" enables requests; "TRUE" or "1" disables them, and a
        // missing key falls back to "true".
        requestEnabled = TextUtils.equals("true", (OrangeConfigManager.getInstance()).getConfig("common", "enable_second_floor_request", "true"));
    }


    public static SecondFloorManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SecondFloorManager) ipChange.ipc$dispatch("f283c56a", new Object[0]);
        }
        return InstanceHolder.getSingleton();
    }

    public void update( SecondFloorEntry secondFloorEntry, boolean requestFromCache ) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a595d348", new Object[]{this, secondFloorEntry, new Boolean( requestFromCache )});
            return;
        }
        // A null entry, or one without a background image, means no floor: listeners get
        // SecondFloorEvent(true), and the held entry and visibility are dropped before any
        // download starts.
        if (secondFloorEntry == null || StringUtils.isEmpty( secondFloorEntry.getBackgroundImage() )) {
            EventBus.getDefault().post(new SecondFloorEvent( true ));
            this.entry = null;
            this.visible = false;
            return;
        }

        // Merge into the existing entry instead of replacing it, so the localBackgroundImage set
        // by an earlier download survives. Until the new image lands, isFloorReady can still
        // report true for the previous file.
        mergeEntry( secondFloorEntry );
        // Either call can finish synchronously when the file is already cached, so assignResource
        // and notifyReady may run before update returns.
        downloadResource( TYPE_IMAGE, this.entry.getBackgroundImage() );
        downloadResource( TYPE_LINK, this.entry.getShowLinkUrl() );
    }

    /**
     * Copies eight fields; fields not listed, such as the local background image path, keep their
     * values. If there is no held entry, source itself becomes the held object.
     */
    private void mergeEntry(SecondFloorEntry source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3cb010c", new Object[]{this, source});
            return;
        }


        if (this.entry == null || source == null) {
            this.entry = source;
        } else {
            this.entry.setUrl(source.getUrl());
            this.entry.setShowType(source.getShowType());
            this.entry.setEnterTitle(source.getEnterTitle());
            this.entry.setRefreshTitle(source.getRefreshTitle());
            this.entry.setIconKey(source.getIconKey());
            this.entry.setRecommendType(source.getRecommendType());
            this.entry.setShowLinkUrl(source.getShowLinkUrl());
            this.entry.setBackgroundImage(source.getBackgroundImage());

        }

    }

    public SecondFloorEntry getEntry() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SecondFloorEntry) ipChange.ipc$dispatch("e9e28446", new Object[]{this});
        }
        return entry;
    }

    public void setEnabled(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d72af942", new Object[]{this, new Boolean(visible)});
            return;
        }
        this.visible = visible;
    }

    public String getRefreshTip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c7c6559d", new Object[]{this});
        }


        // Falls back to the string resource when there is no entry or its refresh title is empty.
        return entry != null && !StringUtil.isEmpty(entry.getRefreshTitle()) ? entry.getRefreshTitle() : ServiceLocator.instance.getEnv2().getApplication().getResources().getString( R.string.second_floor_refresh_default_tip );
    }

    public String getEnterTip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4e4c103c", new Object[]{this});
        }


        // Same fallback as getRefreshTip, using the enter title and its own default string.
        return entry != null && !StringUtils.isEmpty( entry.getEnterTitle() ) ? entry.getEnterTitle() : ServiceLocator.instance.getEnv2().getApplication().getResources().getString( R.string.second_floor_enter_default_tip );
    }

    public boolean isFloorReady() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("db026069", new Object[]{this})).booleanValue();
        }
        if (entry == null) {
            return false;
        }
        // Needs both an existing local image file and a non-empty jump URL; for example, a
        // downloaded image with url "" is not ready.
        return isLocalFile( entry.getLocalBackgroundImage() ) && !StringUtil.isEmpty(entry.getUrl());
    }


    public boolean secondFloorEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("67830ea6", new Object[]{this})).booleanValue();
        }
        return visible && isFloorReady();
    }


    private boolean isLocalFile(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("41261ae3", new Object[]{this, path})).booleanValue();
        }

        // Remote URLs are rejected by prefix before touching the file system; an empty path counts
        // as not local.
        if (StringUtils.isEmpty(path) || path.startsWith( "http://" ) || path.startsWith( "https://" )) {
            return false;
        }
        File file = new File( path );
        // A directory at that path does not count, so only a real file makes the resource usable.
        return !file.isDirectory() && file.exists();
    }


    private void assignResource(int resourceType, String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d90d3853", new Object[]{this, new Integer( resourceType ), path});
            return;
        }
        // A download can finish after update has dropped the entry; its path is then discarded.
        if (entry == null) {
            return;
        }
        if (resourceType == TYPE_IMAGE) {
            entry.setLocalBackgroundImage( path );
            // Only the image affects readiness, so only image results trigger notifyReady.
            notifyReady();
        } else if (resourceType == TYPE_LINK) {
            // Replaces the remote link with its local path; open uses that to pick the
            // local display. The next update restores the remote URL through mergeEntry.
            entry.setShowLinkUrl( path );
        }
    }

    public void open( Activity activity, boolean landingPage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d2e5a77", new Object[]{this, activity, new Boolean( landingPage )});
            return;
        }
        // Snapshot used for the null check so the checks below see one entry.
        SecondFloorEntry entry = this.entry;
        if (entry == null || activity == null) {
            return;
        }

        if (landingPage || !isLocalFile( entry.getShowLinkUrl() )) {
            try {
                StatisticsTracker.trackEvent("Page_SecondFloor", "second_floor_jump_landing_page", getTrackParams());
                String url = this.entry.getUrl();
                Uri uri = Uri.parse( url );
                Router.from( activity ).toUri( uri );
                activity.overridePendingTransition(0, 0);
                reportClick();
            } catch (Exception e) {
                StatisticsTracker.ctrlClick("Page_SecondFloor", "landing_skip_error", getTrackParams());
                MilavanLog.e(TAG, e.getMessage());
                WebViewExtraConfig.getInstance().reset();
            }
        } else {
            StatisticsTracker.trackEvent("Page_SecondFloor", "second_floor_display", getTrackParams());
            SecondFloorTransformActivity.startActivity(activity);
        }
    }

    public HashMap<String, String> getTrackParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("7f2fbfc9", new Object[]{this});
        }
        // Without an entry both values are empty strings, so the map always carries the two keys.
        HashMap<String, String> params = new HashMap<>();
        params.put("icon_key", this.entry != null ? this.entry.getIconKey() : "");
        params.put("recommend_type", this.entry != null ? this.entry.getRecommendType() : "");
        return params;
    }

    /** The tracking params under the name the second floor pages use. */
    public HashMap<String, String> getStatisticsParams() {
        return getTrackParams();
    }

    private void downloadResource(final int resourceType, final String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d50ec732", new Object[]{this, new Integer( resourceType ), url});
            return;
        }
        if (StringUtils.isEmpty( url )) {
            return;
        }

        // The name comes only from the URL, so the same URL maps to the same file on each call and
        // across launches, which is what makes the cache check below work.
        final File file = new File( buildLocalPath( url ) );

        MilavanLog.i(TAG, "downloadResource：" + url);
        // A cached file is reused without any network call, and its modification time is set to
        // now.
        if (file.exists()) {
            MilavanLog.i(TAG, "downloadResource: sourcePath is exits: " + file.getPath());
            file.setLastModified( System.currentTimeMillis() );
            assignResource( resourceType, file.getPath() );
        } else {
            startDownload( resourceType, url, file );
        }
    }

    private void startDownload(final int resourceType, final String url, final File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2814b15c", new Object[]{this, new Integer( resourceType ), url, file});
            return;
        }

        // A non-empty value means a download of this type is running; a second request of that
        // type, even for a different URL, is dropped. A type never stored reads as null and counts
        // as idle.
        if (!StringUtils.isEmpty( downloadUrls.get( resourceType ) )) {
            return;
        }

        // Recorded before the download starts so that overlapping update calls see the busy
        // marker.
        downloadUrls.put( resourceType, url );
        MilavanLog.i(TAG, "start download... " + url);

        DownloadFileManager.getInstance().downloadFile( url, sourceDir, file.getPath(), true, MAX_DOWNLOAD_SIZE, new FileDownloadListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDownloadSuccess() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("96871d03", new Object[]{this});
                    return;
                }


                // The busy marker is cleared before assignResource so a later update can start a
                // new download of this type.
                downloadUrls.put( resourceType, "" );
                MilavanLog.i(TAG, "down load file success: " + url);
                assignResource( resourceType, file.getPath() );
                HashMap<String, String> params = getTrackParams();
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("resource_type", String.valueOf( resourceType ));
                params.put("download_result", "1");
                StatisticsTracker.trackEvent("Page_SecondFloor", "resource_event", params);
            }

            @Override
            public void onDownloadFailed() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d654fd2b", new Object[]{this});
                    return;
                }
                MilavanLog.i(TAG, "down load file error: " + url);
                // Cleared on failure as well, so the next update can retry.
                downloadUrls.put( resourceType, "" );
                // A failed image clears the local path, so isFloorReady turns false; a failed
                // link becomes "", so jumps go to the landing page.
                assignResource( resourceType, "" );
                HashMap<String, String> params = getTrackParams();
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("resource_type", String.valueOf( resourceType ));
                params.put("download_result", "1");
                StatisticsTracker.trackEvent("Page_SecondFloor", "resource_event", params);
            }
        } );
    }


    private String buildLocalPath(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1bfd0480", new Object[]{this, url});
        }
        // File name is the MD5 of the URL plus the suffix from getFileSuffix; an empty URL gives
        // "".
        return StringUtils.isEmpty( url ) ? "" : sourceDir + MD5Util.md5( url ) + getFileSuffix( url );
    }


    /**
     * The first non-empty result wins: BitmapUtils image suffix, then video suffix, then the gif,
     * mp4 and png substring checks. If none matches, the file gets no extension.
     */
    private String getFileSuffix(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("731af55f", new Object[]{this, url});
        }
        String suffix = BitmapUtils.getImageSuffixNullable( url );
        if (!StringUtil.isEmpty( suffix )) {
            return suffix;
        }
        suffix = BitmapUtils.getVideoSuffixNullable( url );
        if (!StringUtil.isEmpty( suffix )) {
            return suffix;
        }
        if (isGifUrl( url )) {
            return ".gif";
        }
        if (isMp4Url( url )) {
            return ".mp4";
        }
        if (isPngUrl( url )) {
            return ".png";
        }
        return "";
    }


    private void notifyReady() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db1e8f67", new Object[]{this});
            return;
        }

        // Posts SecondFloorEvent(false) only when the floor is actually ready, so an image that
        // arrives for an entry without a jump URL stays silent.
        if (isFloorReady()) {
            EventBus.getDefault().post(new SecondFloorEvent(false));
        }
    }

    public void requestSecondFloor(final boolean requestFromCache) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8dfd1e1", new Object[]{this, new Boolean( requestFromCache )});
            return;
        }
        if (!requestEnabled) {
            MilavanLog.i(TAG, "requestSecondFloor false");
            return;
        }

        if (entry != null) {
            String iconKey = entry.getIconKey();
        }

        // The query answers through the listener, so update runs from that callback rather than
        // before this method returns.
        AdEngine.getInstance().queryNewAdsInfoByPitId(ADVERTISE_ID, new NewGetAdInfoListener<SecondFloorEntry>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void notifyAdUpdate(List<SecondFloorEntry> dataList, boolean b) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("9165d447", new Object[]{this, dataList, new Boolean( b )});
                            return;
                        }

                        ServiceLocator.instance.getLog2().i(TAG, "data list: " + dataList);
                        // Only the first entry is used; a null or empty list leaves the held entry
                        // untouched, unlike update(null), which clears it.
                        if (dataList != null && dataList.size() > 0) {
                            update( dataList.get( 0 ), requestFromCache );
                        }
                    }

                    @Override
                    public void onFail(int i, int i1, String s) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer( i ), new Integer( i1 ), s});
                            return;
                        }
                        // Failure is only logged; the held entry and any cached files stay as they
                        // were.
                        ServiceLocator.instance.getLog2().e(TAG, "2337 get failed: " + s);
                    }
                }

        );
    }


    public void reportClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db2ca6e8", new Object[]{this});
            return;
        }
        // The same switch that allows requests also gates click reporting.
        if (!requestEnabled) {
            MilavanLog.i(TAG, "replyVisitor false");
            return;
        }
        UserTrackHolder.secondFloorTrack.replyVisitor.click();

    }


    public static boolean isPngUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1fbae6a6", new Object[]{url})).booleanValue();
        }
        try {
            if (url != null && url.trim().length() != 0) {
                // Substring match anywhere in the URL and case sensitive: "x?f=a.png" gives true,
                // while "A.PNG" gives false. trim is used only for the blank check.
                return url.contains( ".png" ) || url.contains( ".jpeg" ) || url.contains( ".jpg" );

            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean isMp4Url(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("69ec7fe7", new Object[]{url})).booleanValue();
        }
        try {
            if (url != null) {
                if (url.trim().length() != 0) {
                    // Same rule as isPngUrl: ".mp4" anywhere in the URL matches, and null or blank
                    // gives false.
                    return url.contains( ".mp4" );
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isGifUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7de4b58c", new Object[]{url})).booleanValue();
        }
        try {
            if (url != null) {
                if (url.trim().length() != 0) {
                    // Same substring rule for ".gif"; getFileSuffix checks this before mp4 and
                    // png.
                    return url.contains( ".gif" );
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

}

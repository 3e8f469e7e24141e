/*
 * Keeps a bounded set of video URLs being fetched ahead of playback, starting and stopping
 * background download tasks as the candidate list and the network change. updatePreloadList
 * filters the caller's candidates through VideoUrlChecker and trims them to seven. It then drops
 * preloading URLs and tasks that are no longer wanted, and starts a range preload for mp4
 * addresses or a whole-file preload for m3u8 addresses that are not cached yet. preloadingUrls and
 * preloadTasks are shared state keyed by URL: a task is added to both when it starts, and
 * clearUrlCache removes it from both when the task finishes or is cancelled. setCacheListener must
 * be called first, because isPreloadEnabled returns false without a listener and then nothing is
 * preloaded.
 */
package com.milavan.wireless.ads.view.cacheVideo.videocache.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.view.cacheVideo.videocache.asyncTask.StopTask;
import com.milavan.wireless.ads.view.cacheVideo.videocache.asyncTask.VideoAsyncTask;
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.VideoUrlChecker;

/**
 * 功能 预加载管理器<p>
 */
public class VideoPreloadManager implements VideoCacheNetWorkHelper.OnNetChangeListener {
    /**
     * When set, each method of this class other than the constructor passes its arguments to this
     * object and returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TPP_VideoCache_VideoPreloadManager";

    /*---------------------------------------------------
     * 预加载类型
     * ---------------------------------------------------*/
    private static final int PRELOAD_TYPE_PARTIAL = 0; // 部分预加载 mp4
    private static final int PRELOAD_TYPE_FULL = 1; // 全部预加载 m3u8

    /*---------------------------------------------------
     * 最大预加载数量
     * ---------------------------------------------------*/
    private static final int MAX_PRELOAD_COUNT = 7;
    /**
     * Fallback length used by getPreloadSize when no listener is set or the config value is not
     * positive; it is public and non-final, so other code can change it.
     */
    public static int DEFAULT_PRELOAD_SIZE = 1258291;

    /*---------------------------------------------------
     * 视频缓存监听器
     * ---------------------------------------------------*/
    private IOrangeVideoCacheListener cacheListener = null;

    /*---------------------------------------------------
     * 预加载任务队列
     * ---------------------------------------------------*/
    private List<String> preloadingUrls = new ArrayList<>(); // 正在预加载的urls

    /**
     * After updatePreloadList this holds the caller's list object itself, or a view of its first
     * seven items, not a copy.
     */
    private List<String> candidateUrls = new ArrayList<>(); // 候选预加载列表
    /**
     * A concurrent map, unlike the two lists, so entries can be removed while its entry set is
     * being iterated.
     */
    private Map<String, PreloadTask> preloadTasks = new ConcurrentHashMap<>();


    /**
     * Both flags are ignored; the decision rests only on the current network status. Statuses not
     * listed here, such as Wi-Fi, leave running preloads untouched, and this method never starts a
     * preload.
     */
    @Override
    public void onNetChange(boolean isInternetConnected, boolean isConnectedChanged) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37fc3355", new Object[]{this, new Boolean(isInternetConnected), new Boolean(isConnectedChanged)});
            return;
        }
        if (!isPreloadEnabled()) {
            // 如果不允许预加载，不论是什么网络状况，立刻取消预加载
            cancelAll();
            return;
        }
        ICNBDeviceInfoService.NetworkStatus networkStatus = ServiceLocator.INSTANCE.getDevice2().getNetworkStatus();
        if (networkStatus == ICNBDeviceInfoService.NetworkStatus.NEWORK_2G
                || networkStatus == ICNBDeviceInfoService.NetworkStatus.NEWORK_3G
                || networkStatus == ICNBDeviceInfoService.NetworkStatus.NETWORK_MOBILE_UNKNOWN
                || networkStatus == ICNBDeviceInfoService.NetworkStatus.UNKNOWN
                ) {
            // 网络状况是2g、3g或未知都取消预加载
            cancelAll();
            return;
        } else if (networkStatus == ICNBDeviceInfoService.NetworkStatus.NEWORK_4G
                || networkStatus == ICNBDeviceInfoService.NetworkStatus.NEWORK_5G
                ) {
            // 如果是4g、5g需要根据配置中心来决定是否取消预加载
            if (!isMobilePreloadEnabled()) {
                cancelAll();
            }
            // Mobile preloading allowed by config: running tasks keep going.
            return;
        }

    }

    /*===================================================
     *   单例
     * ===================================================*/
    public static final VideoPreloadManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoPreloadManager) ipChange.ipc$dispatch("93dd8f50", new Object[0]);
        }
        return PreloadManagerHolder.getInstance();
    }

    private VideoPreloadManager() {
    }

    /**
     * The JVM creates INSTANCE once, when this holder class is first initialized, which gives lazy
     * single creation without locking.
     */
    public static class PreloadManagerHolder {
        public static transient volatile IpChange $ipChange;

        private static final VideoPreloadManager INSTANCE = new VideoPreloadManager();

        private PreloadManagerHolder() {
        }


        public static VideoPreloadManager getInstance() {
            IpChange ipChange = $ipChange;
            return (ipChange instanceof IpChange) ? (VideoPreloadManager) ipChange.ipc$dispatch("ba6675d6", new Object[]{}) : INSTANCE;
        }
    }

    /**
     * isPreloadEnabled returns false while this is null, getPreloadSize falls back to the default,
     * and the listener is also passed to VideoUrlChecker.shouldCache.
     */
    public void setCacheListener(IOrangeVideoCacheListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2dfd81be", new Object[]{this, listener});
        } else {
            cacheListener = listener;
        }
    }

    /*---------------------------------------------------
     * 门面
     * ---------------------------------------------------*/

    /**
     * 新来的候选预加载队列处理逻辑如下：
     * step1.如果候选队列为空，或不允许预加载，则直接返回。
     * 移除不符合缓存条件的地址，如果候选队列大小大于7，则只保留前7个
     * step2.遍历当前预加载队列如果不属于候选预加载队列则从里面移除
     * step3.遍历当前预加载任务如果不属于候选预加载队列则停止并移除
     * step4.开始预加载精简后候选预加载队列
     *
     * @param candidateUrls 候选预加载队列
     */
    public void updatePreloadList(List<String> candidateUrls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9889207", new Object[]{this, candidateUrls});
            return;
        }
        // Null or empty input returns early and keeps current tasks running; it does not cancel
        // anything.
        if (candidateUrls == null || candidateUrls.isEmpty()) {
            return;
        }
        if (!isPreloadEnabled())
            return;
        if (!isPreloadNetworkAllowed())
            return;

        // The caller's list object is kept, so the removals below also edit the caller's list.
        this.candidateUrls = candidateUrls;
        //将不符合判断的url移除
        Iterator<String> iterator = this.candidateUrls.iterator();
        while (iterator.hasNext()) {
            String tempUrl = iterator.next();
            if (!VideoUrlChecker.shouldCache(tempUrl, cacheListener)) {
                iterator.remove();
            }
        }

        // 候选预加载列表过大控制在最大
        if (this.candidateUrls != null && this.candidateUrls.size() > MAX_PRELOAD_COUNT) {
            // Keeps the first seven in the caller's order, so order acts as priority; for example,
            // ten candidates leave items 0 to 6.
            this.candidateUrls = this.candidateUrls.subList(0, MAX_PRELOAD_COUNT);
        }

        // 遍历当前列表 将不存在新的候选列表中的视频取消预加载
        for (Iterator<String> prelistIterator = preloadingUrls.iterator(); prelistIterator.hasNext(); ) {
            String prelist = prelistIterator.next();
            // Only the URL record is dropped here; the next loop stops the matching task.
            if (!this.candidateUrls.contains(prelist)) {
                if (preloadingUrls.contains(prelist)) {
                    prelistIterator.remove();
                }
            }
        }

        // Each task whose URL fell out of the candidates is stopped by running a StopTask for that
        // URL, and its entry is then deleted.
        for (Iterator<Map.Entry<String, PreloadTask>> prelistIterator = preloadTasks.entrySet().iterator();
             prelistIterator.hasNext(); ) {
            Map.Entry<String, PreloadTask> entry = prelistIterator.next();
            if (!this.candidateUrls.contains(entry.getKey())) {
                PreloadTask preloadTask = preloadTasks.get(entry.getKey());
                PreloadTask.runForUrl(new StopTask(), entry.getKey());
                preloadTasks.remove(entry.getKey());
                prelistIterator.remove();
            }
        }
        // 开始部分预加载或全部预加载
        for (String url : this.candidateUrls) {
            // URLs already preloading are skipped, so one URL never gets a second task.
            if (!preloadingUrls.contains(url)) {
                boolean isAlreadyFullCached = VideoCacheManager.getInstance().isFullCached(url);
                if (isAlreadyFullCached) {
                    continue;
                }
                // An mp4 address starts a partial preload only when it is not partially cached and
                // holds fewer bytes than the preload size. For example, a URL with 0 bytes cached
                // starts a task, while one at or above the size does not.
                if (VideoUrlChecker.isMp4Url(url)) {
                    boolean isAlreadyPartialCached = VideoCacheManager.getInstance().isPartialCached(url);
                    if (!isAlreadyPartialCached) {
                        long cachedSize = VideoCacheManager.getInstance().getCachedSize(url);
                        if (cachedSize < getPreloadSize()) {
                            startPartialPreload(url);
                        }
                    }
                } else if (VideoUrlChecker.isM3u8Url(url)) {
                    boolean isAlreadyM3u8Cached = VideoCacheManager.getInstance().isM3u8Cached(url);
                    if (!isAlreadyM3u8Cached) {
                        startFullPreload(url);
                    }
                }
            }
        }
    }

    /*---------------------------------------------------
     * 取消预加载
     * ---------------------------------------------------*/

    /**
     * 根据网络情况判断是否允许预加载
     */
    private boolean isPreloadNetworkAllowed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("90becccf", new Object[]{this})).booleanValue();
        }
        // Only Wi-Fi, or 4G/5G with the mobile switch on, returns true; every other status returns
        // false.
        ICNBDeviceInfoService.NetworkStatus networkStatus = ServiceLocator.INSTANCE.getDevice2().getNetworkStatus();
        if (networkStatus == ICNBDeviceInfoService.NetworkStatus.NEWORK_WIFI) {
            return true;
        } else if ((networkStatus == ICNBDeviceInfoService.NetworkStatus.NEWORK_4G
                || networkStatus == ICNBDeviceInfoService.NetworkStatus.NEWORK_5G
                ) && isMobilePreloadEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * 是否允许视频预加载
     */
    public boolean isPreloadEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("90cce450", new Object[]{this})).booleanValue();
        }
        // Needs a listener, the listener's preload switch and a running VideoCacheManager; if any
        // one is missing, preloading is disabled.
        if (cacheListener == null) {
            return false;
        }
        if (!cacheListener.isShouldUseVideoPreload() || !VideoCacheManager.getInstance().isRunning()) {
            return false;
        }
        return true;
    }

    /**
     * 是否允许使用移动网络预加载，是配置中心读取的配置
     */
    public boolean isMobilePreloadEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("90dafbd1", new Object[]{this})).booleanValue();
        }
        // The config value must be exactly the string "true". The default "true" enables mobile
        // preloading when the key is absent, while other text such as "TRUE" disables it, because
        // TextUtils.equals is case-sensitive.
        boolean isMobilePreloadEnabled = TextUtils.equals("true", ServiceLocator.INSTANCE.getConfig3().getString("advertise", "video_cache_preload_video_with_mobile_net", "true"));
        return isMobilePreloadEnabled;
    }

    public void cancelAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("90e9134e", new Object[]{this});
            return;
        }
        // 任务取消时会从预加载队列中移除自身，因此遍历副本
        for (String url : new ArrayList<>(preloadingUrls)) {
            // Each cancel stops the download, then releases the URL through clearUrlCache.
            if (preloadTasks.containsKey(url)) {
                PreloadTask task = preloadTasks.get(url);
                task.cancel();
            }

        }
        // Resets all three structures, so later updates start from an empty state.
        preloadingUrls.clear();
        candidateUrls.clear();
        preloadTasks.clear();
    }

    /**
     * 取消某个地址的视频预加载 停止下载
     *
     * @param url 视频地址
     */
    public void cancelPreload(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b746908b", new Object[]{this, url});
            return;
        }
        // Unlike cancelAll, this sends a StopTask for the URL instead of calling the task's
        // cancel, and does not call releaseUrl.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (preloadingUrls.contains(url)) {
            preloadingUrls.remove(url);
        }
        if (preloadTasks.containsKey(url)) {
            PreloadTask task = preloadTasks.get(url);
            PreloadTask.runForUrl(new StopTask(), url);
            preloadTasks.remove(url);
        }
    }

    /*---------------------------------------------------
     * 预加载任务
     * ---------------------------------------------------*/
    private void startPartialPreload(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("17829cc", new Object[]{this, url});
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(PRELOAD_TYPE_PARTIAL, url, getPreloadSize());
        // The URL and task are recorded before execute, so an update arriving meanwhile sees the
        // URL as running and does not start a duplicate.
        preloadingUrls.add(url);
        preloadTasks.put(url, task);
        task.execute();
    }

    /**
     * 预加载长度 从配置中心取数据
     */
    public int getPreloadSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("90f72ac2", new Object[]{this})).intValue();
        }
        // Config is read only when a listener is set. A config value of 0 or below returns
        // DEFAULT_PRELOAD_SIZE, and a value of 2000000 returns 2000000.
        if (cacheListener == null) {
            return DEFAULT_PRELOAD_SIZE;
        }
        int size = ServiceLocator.INSTANCE.getConfig3().getInt("advertise", "video_cache_preload_video_size", 0);
        if (size <= 0) {
            return DEFAULT_PRELOAD_SIZE;
        }
        return size;
    }

    private void startFullPreload(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ba9c30d", new Object[]{this, url});
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Differs from startPartialPreload only in the task type.
        PreloadTask task = new PreloadTask(PRELOAD_TYPE_FULL, url, getPreloadSize());
        preloadingUrls.add(url);
        preloadTasks.put(url, task);
        task.execute();
    }

    /*---------------------------------------------------
     * 预加载任务结束后，从预加载列表中移除
     *
     * @param url
     * ---------------------------------------------------*/
    private void clearUrlCache(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95db5c4e", new Object[]{this, url});
            return;
        }
        // This runs both on task completion and from cancel, so the URL may already be gone; the
        // contains checks make repeated calls harmless, and releaseUrl still runs each time.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (preloadingUrls.contains(url)) {
            preloadingUrls.remove(url);
        }
        if (preloadTasks.containsKey(url)) {
            preloadTasks.remove(url);
        }
        VideoCacheManager.getInstance().releaseUrl(url);
    }

    /*---------------------------------------------------
     * 预加载任务
     * ---------------------------------------------------*/
    public class PreloadTask extends VideoAsyncTask {
        public static transient volatile IpChange $ipChange;

        /**
         * Written by cancel, markCancelled and onCancelled and read by preload. It is checked only
         * once, at the start of preload, so a download already in progress is stopped through
         * stopDownload instead.
         */
        private volatile boolean cancelled = false;
        /**
         * 0 selects a range preload from the cached offset and 1 a whole-file preload, matching
         * PRELOAD_TYPE_PARTIAL and PRELOAD_TYPE_FULL.
         */
        private int preloadType = 0;
        private String url;
        /**
         * Length argument passed to preloadRange or preloadAll, taken from getPreloadSize when the
         * task is created.
         */
        private int size;

        @Override // com.milavan.wireless.ads.view.cacheVideo.videocache.asyncTask.VideoAsyncTask
        public Object doInBackground(Object... objArr) {
            IpChange ipChange = $ipChange;
            // Runs preload, whose returned URL is what onPostExecute(Object) casts back to String.
            return (ipChange instanceof IpChange) ? ipChange.ipc$dispatch("e83e4786", new Object[]{this, objArr}) : preload((Void[]) objArr);
        }

        @Override // com.milavan.wireless.ads.view.cacheVideo.videocache.asyncTask.VideoAsyncTask
        public void onPostExecute(Object obj) {
            // Bridges to the String overload, which ignores its argument and cleans up this task's
            // own url.
            onPostExecute((String) obj);
        }

        public PreloadTask(int type, @NonNull String url, int size) {
            preloadType = type;
            this.url = url;
            this.size = size;
            setTaskUrl(this.url);
        }

        public String preload(Void... voids) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("ecaeb0d", new Object[]{this, voids});
            }
            // A cancel before the work starts returns without touching the network.
            if (cancelled) {
                return url;
            }
            // A partially cached URL needs no work for either type, including a full m3u8 preload.
            boolean isCached = VideoCacheManager.getInstance().isPartialCached(url);
            if (isCached) {
                return url;
            }
            // Only the partial branch uses this value: a negative one returns without downloading.
            // Otherwise, with 300000 bytes cached, preloadRange gets 300000 as the start offset
            // and size as its third argument.
            int cachedSize = (int) VideoCacheManager.getInstance().getCachedSize(url);
            if (preloadType == 0) {
                if (cachedSize < 0) {
                    return url;
                } else {
                    // 从已缓存的位置开始部分预加载
                    VideoCacheManager.getInstance().preloadRange(url, cachedSize, size, true);
                }
            } else if (preloadType == 1) {
                // 全部预加载
                VideoCacheManager.getInstance().preloadAll(url, size, true);
            }
            // The url is returned on every path, so onPostExecute can clean up whether work was
            // done or skipped.
            return url;
        }

        public void onPostExecute(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("fe870167", new Object[]{this, url});
            } else {
                // Uses the field rather than the parameter; both hold the same URL when reached
                // through the Object overload.
                clearUrlCache(this.url);
            }
        }


        @Override
        public void cancel() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("707fe601", new Object[]{this});
                return;
            }
            VideoCacheManager.getInstance().stopDownload(false, url);
            cancelled = true;
            clearUrlCache(this.url);
            boolean b = this.cancel(true);
            TLog.loge(TAG, "cancelResult = " + b + "   url=" + this.url);
        }

        /**
         * Sets only the flag; it neither stops a running download nor clears the bookkeeping.
         */
        public synchronized void markCancelled() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8de20697", new Object[]{this});
            } else {
                cancelled = true;
            }
        }


        @Override
        public void onCancelled() {
            // Does no cleanup itself; it only sets the flag.
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("21c581b9", new Object[]{this});
            } else {
                cancelled = true;
            }
        }
    }
}

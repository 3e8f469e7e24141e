/*
 * Serves cached network resources: it prefetches and preloads them through the downloader, loads
 * them from an app-package cache or an HTTP cache, and answers presence queries. The constructor
 * builds the cache, a handler thread and the downloader, and initialize() then splits behaviour by
 * process. The main process schedules statistics, lifecycle-driven cleanup, validation and package
 * watching, while any other process only gets an IPC client for package reads. Prefetch and
 * preload work runs on the shared task executor, checks the local cache first, falls back to a
 * timed or callback-driven download, and reports metrics on every exit. Resource loads try the
 * package cache (over IPC outside the main process) before the HTTP cache, gated by the URL filter
 * and the fallback switch.
 */
package com.alipay.mobile.network.ccdn;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alipay.mobile.network.ccdn.api.AsynExecListener;
import com.alipay.mobile.network.ccdn.api.AsynExecResult;
import com.alipay.mobile.network.ccdn.api.CCDNException;
import com.alipay.mobile.network.ccdn.api.PreloadListener;
import com.alipay.mobile.network.ccdn.api.Resource;
import com.alipay.mobile.network.ccdn.api.ResourceInfo;
import com.alipay.mobile.network.ccdn.api.ResourceState;
import com.alipay.mobile.network.ccdn.api.ResourceWriter;
import com.alipay.mobile.network.ccdn.cache.CacheEntry;
import com.alipay.mobile.network.ccdn.cache.CacheException;
import com.alipay.mobile.network.ccdn.cache.CacheManager;
import com.alipay.mobile.network.ccdn.config.ConfigCenter;
import com.alipay.mobile.network.ccdn.executor.ExecutorFactory;
import com.alipay.mobile.network.ccdn.executor.ExecutorTask;
import com.alipay.mobile.network.ccdn.executor.TaskExecutor;
import com.alipay.mobile.network.ccdn.ipc.PackageIpcClient;
import com.alipay.mobile.network.ccdn.ipc.ResourceWatcher;
import com.alipay.mobile.network.ccdn.jni.CoreSettings;
import com.alipay.mobile.network.ccdn.jni.ResourceDescriptor;
import com.alipay.mobile.network.ccdn.metrics.AppMetricsRegistry;
import com.alipay.mobile.network.ccdn.metrics.AppPackageMetrics;
import com.alipay.mobile.network.ccdn.metrics.FallbackReporter;
import com.alipay.mobile.network.ccdn.metrics.LoadMetrics;
import com.alipay.mobile.network.ccdn.metrics.PrefetchMetrics;
import com.alipay.mobile.network.ccdn.metrics.PreloadMetrics;
import com.alipay.mobile.network.ccdn.metrics.StatisticsCollector;
import com.alipay.mobile.network.ccdn.search.SearchResultListener;
import com.alipay.mobile.network.ccdn.util.AppEnv;
import com.alipay.mobile.network.ccdn.util.CcdnLog;
import com.alipay.mobile.network.ccdn.util.Preconditions;
import com.alipay.mobile.network.ccdn.util.StreamUtils;
import com.alipay.mobile.network.ccdn.validator.ResourceValidator;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;

/**
 * Prefetch, preload and openWriter throw CCDNException outside the main process; removeResource
 * and clearAllEntries quietly return false or 0 there; hasEntry, isLocalPresent, loadResource and
 * loadBytes work in either process.
 */
public class ResourceManager implements ResourceService {
    private ResourceDownloader resourceDownloader;
    private CacheManager localCache;
    /**
     * Handler on the ResourceManagerMain thread; the statistics and routine tasks are posted here,
     * so they run one at a time and off both the callers' threads and the executor's.
     */
    private Handler handler;
    private TaskExecutor taskExecutor;

    /**
     * Set once in initialize(); it gates the main-process-only operations and decides whether
     * package reads may go over IPC.
     */
    private boolean mainProcess = false;
    private ResourceValidator resourceValidator;
    /**
     * Created only outside the main process and only when the package switch is on; while it is
     * null, package loads read the local cache directly.
     */
    private PackageIpcClient packageIpcClient;
    /**
     * Created and started only in the main process when the package switch is on.
     */
    private ResourceWatcher resourceWatcher;

    // routine task
    private RoutineTask routineTask;

    /**
     * Collects cache statistics and reports them, then reschedules itself in finally so that a
     * failed run does not end the cycle. The delay is statisticsInterval multiplied by 60*1000,
     * treating the interval as minutes: an interval of 30 gives 1,800,000 ms. The first run is
     * posted 30 seconds after initialization, and only in the main process.
     */
    private Runnable statisticsTask = new Runnable() {
        @Override
        public void run() {
            CcdnLog.info2("ResourceManager", "Executing Statistics task...");
            try {
                StatisticsCollector collector = new StatisticsCollector();
                localCache.collectStatistics(collector.content);
                collector.report();
            } catch (Throwable e) {
                CcdnLog.verbose2("ResourceManager", "Execute Statistics task error: " +e.getMessage(), e);
            } finally {
                handler.postDelayed(statisticsTask, ConfigCenter.settings.statisticsInterval*60*1000);
            }
        }
    };

    /**
     * The order matters: the handler must exist before initialize() posts the statistics task, and
     * the downloader and routine task must exist before any entry point or lifecycle callback can
     * reach them. A CacheException from cache creation or init propagates to the caller.
     */
    ResourceManager(CoreSettings settings) throws CacheException {
        localCache = new CacheManager(settings.getBaseDir());
        HandlerThread thread = new HandlerThread("ResourceManagerMain");
        thread.start();
        handler = new Handler(thread.getLooper());
        resourceDownloader = new ResourceDownloader(localCache);
        routineTask = new RoutineTask();
        initialize();
    }

    /**
     * Initializes the cache before anything reads it and loads configuration before the switches
     * below are consulted. The process check then fixes the role for the whole lifetime of this
     * manager.
     */
    private void initialize() throws CacheException {
        localCache.init();
        taskExecutor = ExecutorFactory.getDefault();
        ConfigInitializer.initialize();

        if (AppEnv.isMainProcess2()) {
            mainProcess = true;

            // statistics task
            handler.postDelayed(statisticsTask, 30000);

            // monitor app lifecycle
            AppLifecycle2.getInstance().start();
            // Cleanup is tied to backgrounding: each move to the background posts the routine
            // task, which flushes app metrics and clears the cache on the handler thread. Moving
            // to the foreground does nothing.
            AppLifecycle2.getInstance().addListener(new AppLifecycle2.LifecycleListener() {
                @Override
                public void onGoForeground() {
                }

                @Override
                public void onGoBackground() {
                    handler.post(routineTask);
                }
            });

            // The validator gets the same cache instance that this manager reads and writes.
            resourceValidator = new ResourceValidator(localCache);
            resourceValidator.start();

            //监听客户端搜索结果
            if (SwitchConfig.isSearchListenerEnabled()) {
                // A failure to register the search listener is logged and ignored, so the package
                // watcher below is still set up.
                try {
                    SearchResultListener.initialize(this);
                } catch (Throwable e) {
                    CcdnLog.info2("ResourceManager", "SearchResultListener.initialize() error: " + e.getMessage(), e);
                }
            }

            if (SwitchConfig.isPackageEnabled()) {
                resourceWatcher = new ResourceWatcher(this);
                resourceWatcher.start();
            }
        } else {
            // A non-main process never starts the statistics task, validator, lifecycle listener
            // or watcher.
            mainProcess = false;
            if (SwitchConfig.isPackageEnabled()) {
                packageIpcClient = new PackageIpcClient();
            }
        }
    }

    /**
     * In the main process this returns the cache's total size, cast to int. It returns 0 outside
     * the main process or when the cache throws a CacheException. Nothing in this method removes
     * entries.
     */
    public int clearAllEntries() {
        try {
            if (mainProcess) {
                return (int) localCache.getTotalSize();
            }
        } catch (CacheException e) {
            CcdnLog.info2("ResourceManager", "clearAllEntries error: " +e.getMessage(), e);
        }

        return 0;
    }

    @Override
    public boolean hasEntry(ResourceDescriptor desc) {
        return localCache.hasEntry(desc);
    }

    /**
     * Removal is allowed only in the main process. Elsewhere, or on a CacheException, it returns
     * false without touching the cache.
     */
    @Override
    public boolean removeResource(ResourceDescriptor descriptor) {
        try {
            if (mainProcess) {
                return localCache.removeEntry(descriptor);
            }
        } catch (CacheException e) {
            CcdnLog.info2("ResourceManager", "removeResource error: " +e.getMessage(), e);
        }

        return false;
    }

    /**
     * With a non-empty expected MD5, the resource counts as present only if a cached entry exists
     * and its stored MD5 equals the expected one. A missing entry, a blank stored MD5 or a cache
     * error all give false. Without an expected MD5, or with a null descriptor, it falls back to
     * the cache's hasPresentation check.
     */
    @Override
    public boolean isLocalPresent(ResourceDescriptor descriptor) {
        if(descriptor != null && !TextUtils.isEmpty(descriptor.getExpectMD5())){
            try{
                //首先检查缓存的md5值是否与期望的md5值一致
                CacheEntry cacheEntry = localCache.openEntry(descriptor);
                if(cacheEntry != null){
                    String cacheMd5 = cacheEntry.getMd5();
                    if(!TextUtils.isEmpty(cacheMd5)){
                        return cacheMd5.equals(descriptor.getExpectMD5());
                    }
                }
            }catch(CacheException e){
                CcdnLog.error2("ResourceManager", "isLocalPresent get exp=" + e.getMessage());
            }
            return false;
        }
        return localCache.hasPresentation(descriptor);
    }

    /**
     * Future mode: the returned Future resolves to an AsynExecResult, and cache or download errors
     * become error codes in that result rather than exceptions. force skips the presence check so
     * that the task always downloads.
     */
    @Override
    public Future<AsynExecResult<Void>> prefetchFuture(ResourceDescriptor descriptor, boolean preConnAhead, boolean force) {
        if (!mainProcess) {
            throw new CCDNException("must be main process");
        }
        Preconditions.checkNotNull(descriptor, "null descriptor");
        // Mode 'F' marks future-mode records; the listener and synchronous paths use 'L'.
        final PrefetchMetrics metrics = new PrefetchMetrics(descriptor, true, null);
        metrics.preConnAhead = preConnAhead;
        metrics.mode = 'F';

        // try execute in future mode
        return new ExecutorTask<Void>("PREFETCH") {
            @Override
            public AsynExecResult<Void> call() {
                CcdnLog.info2("ResourceManager", "prefetch in future mode...");
                metrics.startTime = metrics.elapsed(false);
                AsynExecResult<Void> result = new AsynExecResult<Void>();

                try {
                    try {
                        metrics.update();

                        // 1. check presentation
                        if (!force) {
                            // Unless force is set, an already-present resource ends the task with
                            // success and no download.
                            boolean isPresent = localCache.hasPresentation(descriptor);
                            if (isPresent) {
                                CcdnLog.info2("ResourceManager", "check local presentation, OK");
                                metrics.presentTime = metrics.elapsed(false);
                                result.setSuccess();
                                return result;
                            }
                        }
                    } catch (Throwable e) {
                        // Any error from the presence check ends the task with code -1 instead of
                        // attempting a download.
                        CcdnLog.error2("ResourceManager", "check local presentation error: " + e);
                        result.setError(-1, "jni error: " + e.getMessage());
                        return result;
                    }
                    CcdnLog.info2("ResourceManager", "check present fail, try downloading...");
                    metrics.downloading = true;
                    metrics.update();

                    // 2. try to download
                    int timeout = 0;
                    try {
                        // The timeout is in seconds: the descriptor's own value when positive,
                        // otherwise DefaultConfig.downloadTimeout. Unlike prefetchInner, this path
                        // adds no extra second.
                        timeout = (descriptor.getTimeout() > 0) ? descriptor.getTimeout() : DefaultConfig.downloadTimeout;
                        // Blocks this executor thread until the downloader's future completes or
                        // the timeout passes. A timeout yields -111 with the timeout in the
                        // message, a CCDNException keeps its own code, and anything else becomes
                        // -1.
                        result = resourceDownloader.submit(descriptor, 0).get(timeout, TimeUnit.SECONDS);
                    } catch (CCDNException e) {
                        CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                        result.setError(e.getErrCode(), "network download error: " + e.getMessage());
                    } catch (TimeoutException e) {
                        CcdnLog.warn2("ResourceManager", "network download error: " +e.getMessage());
                        result.setError(-111, "network download timeout: " + timeout);
                    } catch (Throwable e) {
                        CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                        result.setError(-1, "network download error: " + e.getMessage());
                    } finally {
                        // update metrics
                        metrics.downloadTime = metrics.elapsed(false);
                        CcdnLog.info2("ResourceManager", "download complete, time: " +metrics.downloadTime);
                    }
                    return result;
                } finally {
                    // This finally runs on every exit, including the early returns above, so each
                    // future-mode prefetch reports one metrics record carrying the final status
                    // code.
                    metrics.statusCode = result.getStatusCode();
                    metrics.totalTime = metrics.elapsed(true);
                    metrics.report();
                }
            }
        }.submit(taskExecutor);
    }

    /**
     * Returns at once. prefetchInner runs on the executor and delivers its outcome only through
     * the listener, which is wrapped so that its exceptions cannot escape. A null listener is
     * accepted, and the wrapper then ignores results.
     */
    @Override
    public void prefetch(ResourceDescriptor descriptor, AsynExecListener<Void> listener, boolean preConnAhead, boolean force) {
        if (!mainProcess) {
            throw new CCDNException("must be main process");
        }
        Preconditions.checkNotNull(descriptor, "null descriptor");

        final AsynExecListenerWrapper wrapper = new AsynExecListenerWrapper(listener);
        final PrefetchMetrics metrics = new PrefetchMetrics(descriptor, true, null);
        metrics.preConnAhead = preConnAhead;
        metrics.mode = 'L';
        new ExecutorTask<Void>("PREFETCH") {
            @Override
            protected AsynExecResult<Void> call() {
                CcdnLog.info2("ResourceManager", "prefetch in listener mode...");
                return prefetchInner(descriptor, force, wrapper, metrics);
            }
        }.execute(taskExecutor);
    }

    /**
     * Runs prefetchInner on the calling thread with no listener, so the caller blocks for up to
     * the download timeout and receives the result directly.
     */
    @Override
    public AsynExecResult prefetchSync(ResourceDescriptor descriptor, boolean preConnAhead, boolean force) {
        if (!mainProcess) {
            throw new CCDNException("must be main process");
        }
        Preconditions.checkNotNull(descriptor, "null descriptor");

        final PrefetchMetrics metrics = new PrefetchMetrics(descriptor, true, null);
        metrics.preConnAhead = preConnAhead;
        metrics.mode = 'L';
        return  prefetchInner(descriptor, force, null, metrics);
    }

    /**
     * Shared by listener-mode and synchronous prefetch, with the same check-then-download steps as
     * future mode. Every branch passes its result to notifyListener before returning, and wrapper
     * may be null for synchronous callers. Metrics are reported once, in the outer finally.
     */
    private AsynExecResult<Void> prefetchInner(ResourceDescriptor descriptor, boolean force, AsynExecListenerWrapper wrapper, PrefetchMetrics metrics) {
        CcdnLog.info2("ResourceManager", "prefetchInner start ...");
        Preconditions.checkNotNull(descriptor, "null descriptor");
        Preconditions.checkNotNull(metrics, "null metrics");

        metrics.startTime = metrics.elapsed(false);
        AsynExecResult<Void> result = new AsynExecResult<Void>();

        try {
            try {
                metrics.update();

                // 1. check presentation
                if (!force) {
                    boolean isPresent = localCache.hasPresentation(descriptor);
                    if (isPresent) {
                        CcdnLog.info2("ResourceManager", "check local presentation, OK");
                        metrics.presentTime = metrics.elapsed(false);
                        result.setSuccess();
                        notifyListener(wrapper, result);
                        return result;
                    }
                }
            } catch (Throwable e) {
                CcdnLog.error2("ResourceManager", "check local presentation error: " + e);
                result.setError(-1, "jni error: " + e.getMessage());
                notifyListener(wrapper, result);
                return result;
            }
            CcdnLog.info2("ResourceManager", "check present fail, try downloading...");
            metrics.downloading = true;
            metrics.update();

            // 2. try to download
            int timeout = 0;
            try {
                // A positive descriptor timeout is waited on one second longer, so 10 gives 11
                // seconds. A zero or negative value falls back to DefaultConfig.downloadTimeout
                // unchanged.
                timeout =
                        (descriptor.getTimeout() > 0) ? (descriptor.getTimeout() + 1)
                                : DefaultConfig.downloadTimeout;
                result = resourceDownloader.submit(descriptor, 0).get(timeout, TimeUnit.SECONDS);
                notifyListener(wrapper, result);
            } catch (CCDNException e) {
                CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                result.setError(e.getErrCode(), "network download error: " + e.getMessage());
                notifyListener(wrapper, result);
            } catch (TimeoutException e) {
                CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                result.setError(-111, "network download timeout: " + timeout);
                notifyListener(wrapper, result);
            } catch (Throwable e) {
                CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                result.setError(-1, "network download error: " + e.getMessage());
                notifyListener(wrapper, result);
            } finally {
                // update metrics
                metrics.dataSize = descriptor.getDataSize();
                metrics.downloadTime = metrics.elapsed(false);
                CcdnLog.info2("ResourceManager", "download complete, time: " +metrics.downloadTime);
            }
        } finally {
            // This finally runs on every return path, including the early presence and error
            // returns, and stamps the final status and total time before reporting.
            metrics.statusCode = result.getStatusCode();
            metrics.totalTime = metrics.elapsed(true);
            metrics.report();
            CcdnLog.info2("ResourceManager", "prefetchInner end ...");
        }

        return result;
    }

    /**
     * Null-safe, because synchronous prefetch passes no wrapper.
     */
    private void notifyListener(AsynExecListenerWrapper wrapper, AsynExecResult<Void> result) {
        if (wrapper != null) {
            wrapper.onCompleted(result);
        }
    }

    /**
     * Only APP_PACKAGE descriptors are preloaded. Every other URL type, including types not
     * listed, throws UnsupportedOperationException.
     */
    @Override
    public Future<AsynExecResult<Void>> preloadAsync(ResourceDescriptor descriptor) {
        if (!mainProcess) {
            throw new CCDNException("must be main process");
        }
        Preconditions.checkNotNull(descriptor, "null descriptor");

        switch (descriptor.getUrlType()) {
            case APP_PACKAGE:
                return startPreloadFuture(descriptor);
            case H5_PACKAGE:
            case PLAIN_RESOURCE:
            case COMMON_PACKAGE:
            default:
                throw new UnsupportedOperationException("not implement");
        }
    }

    /**
     * APP_PACKAGE starts a listener-mode preload, and the three listed types throw. Any other type
     * returns without doing work and without calling the listener.
     */
    @Override
    public void preloadWithListener(ResourceDescriptor descriptor, PreloadListener listener) {
        if (!mainProcess) {
            throw new CCDNException("must be main process");
        }
        Preconditions.checkNotNull(descriptor, "null descriptor");

        switch (descriptor.getUrlType()) {
            case APP_PACKAGE:
                startPreloadListener(descriptor, listener);
                break;
            case H5_PACKAGE:
            case PLAIN_RESOURCE:
            case COMMON_PACKAGE:
                throw new UnsupportedOperationException("not implement");
            default:
                break;
        }
    }

    /**
     * Works in any process. Per-resource metrics exist only for inner-package app resources whose
     * app has metrics registered. VALID maps to state code 0 and other states keep their own code.
     * A CCDNException records its code and is rethrown, and the cost is stamped in finally on
     * every exit.
     */
    @Override
    public Resource loadResource(ResourceDescriptor descriptor, String remoteAddr, Map<String, String> extra) {
        AppPackageMetrics appMetrics = null;
        AppPackageMetrics.ResourceMetrics resourceMetrics = null;
        // only report app-package resources
        if (descriptor.isInnerPackageAppResource()) {
            appMetrics = AppMetricsRegistry.getMetrics(descriptor.getAppId());
            if (appMetrics != null) {
                resourceMetrics = appMetrics.createResourceMetrics(descriptor.getCcdnUrl().getUrl());
            }
        }

        Resource resource = null;
        try {
            // load resource
            resource = loadWithFallback(descriptor, remoteAddr, extra);

            // update metrics
            if (resourceMetrics != null) {
                resourceMetrics.cacheType = descriptor.getCacheType();
                // The resource is not null here, because loadWithFallback either returns a
                // resource (possibly a NOTFOUND one) or throws.
                ResourceState state = resource.getResourceInfo().getState();
                if (state == ResourceState.VALID) {
                    resourceMetrics.stateCode = 0;
                } else {
                    resourceMetrics.stateCode = state.code();
                }
                resourceMetrics.contentLength = resource.getResourceInfo().getContentLength();
            }
        } catch (CCDNException e) {
            if (resourceMetrics != null) {
                resourceMetrics.stateCode = e.getErrCode();
            }
            throw e;
        } finally {
            if (resourceMetrics != null) {
                resourceMetrics.cost = resourceMetrics.elapsed();
            }
        }

        // return
        return resource;
    }

    /**
     * Reads an inner-package resource fully into memory. It returns null when the app switch is
     * off, when IPC reports a non-VALID state, or when the local package has no entry or fails to
     * read, and it never throws for those cases. Metrics follow the same registration rule as
     * loadResource.
     */
    @Override
    public byte[] loadBytes(ResourceDescriptor descriptor, String remoteAddr) {
        // check switch
        if (!SwitchConfig.isAppEnabled(descriptor.getAppId())) {
            CcdnLog.info2("ResourceManager", "app is disabled: " + descriptor.getAppId());
            return null;
        }

        // only report app-package resources
        AppPackageMetrics appMetrics = null;
        AppPackageMetrics.ResourceMetrics resourceMetrics = null;
        if (descriptor.isInnerPackageAppResource()) {
            appMetrics = AppMetricsRegistry.getMetrics(descriptor.getAppId());
            if (appMetrics != null) {
                resourceMetrics = appMetrics.createResourceMetrics(descriptor.getCcdnUrl().getUrl());
            }
        }
        CcdnLog.info2("ResourceManager", "load from app package cache, resource: " + descriptor);

        // multi-process?
        if (!mainProcess && packageIpcClient != null) {
            // When local packages are preferred and the package is already present in this
            // process's cache, IPC is skipped and the local read below is used.
            if (SwitchConfig.isLocalPackagePreferred() && localCache.hasPresentation(descriptor.getPackageDescriptor())) {
                CcdnLog.info2("ResourceManager", "exist local package, will load from file...");
            } else {
                // remote: cross process loading
                CcdnLog.info2("ResourceManager", "load package resource by ipc...");
                // Asks the main process for the resource. A null reply falls through to the local
                // read.
                Resource resource = packageIpcClient.loadResource(descriptor.getUrl(), remoteAddr);
                if (resource != null) {
                    ResourceInfo resourceInfo = resource.getResourceInfo();
                    ResourceState state = resourceInfo.getState();
                    CcdnLog.info2("ResourceManager", "got package resource by ipc, state: " + state);
                    // Only VALID content is read. Any other state returns null at once, without
                    // trying the local file and without updating metrics.
                    switch (state) {
                        case VALID:
                            InputStream inputStream = resource.getContent().getInputStream();
                            // The buffer is sized from the reported content length, and the loop
                            // reads until the buffer is full or the stream signals end. For
                            // example, a length of 1000 read in chunks of 600 and 400 stops with
                            // pos at 1000.
                            byte[] bytes = new byte[resourceInfo.getContentLength()];
                            try {
                                int pos = 0;
                                while (true) {
                                    int total =  inputStream.read(bytes, pos, bytes.length -pos);
                                    if (total == -1) {
                                        break;
                                    }
                                    pos += total;
                                    if (pos == bytes.length) {
                                        break;
                                    }
                                }
                                if (resourceMetrics != null) {
                                    resourceMetrics.cacheType = descriptor.getCacheType();
                                    resourceMetrics.stateCode = 0;
                                    resourceMetrics.contentLength = bytes.length;
                                    resourceMetrics.cost = resourceMetrics.elapsed();
                                }
                                return bytes;
                            } catch (Throwable e) {
                                CcdnLog.verbose2("ResourceManager", "read resource by ipc error: " + e.getMessage(), e);
                            } finally {
                                // The IPC stream is closed on success and on error alike.
                                StreamUtils.closeQuietly(inputStream);
                            }
                            // Reached only after a read error; leaving the switch sends control on
                            // to the local-file load below.
                            break;
                        default:
                            return null;
                    }
                }

                // fail to load by ipc, try loading local
                CcdnLog.warn2("ResourceManager", "try loading from file...");
            }
        }

        // default: try load by self
        try {
            // load from local cache
            descriptor.setCacheType(2);//metrics需要
            // Looks the resource up inside the local app package. A null entry is recorded with
            // the NOTFOUND code and returns null.
            CacheEntry entry = localCache.openInnerPackageEntry(descriptor);
            if (entry == null) {
                if (resourceMetrics != null) {
                    resourceMetrics.cacheType = descriptor.getCacheType();
                    resourceMetrics.stateCode = ResourceState.NOTFOUND.code();
                }
                return null;
            }

            // read data
            byte[] bytes = entry.getBody().readBytes(true);
            if (resourceMetrics != null) {
                resourceMetrics.cacheType = descriptor.getCacheType();
                resourceMetrics.stateCode = 0;
                resourceMetrics.contentLength = bytes.length;
            }
            return bytes;
        } catch (CacheException e) {
            // Cache errors keep their own error code in the metrics and other failures use -1.
            // Both return null instead of throwing.
            CcdnLog.verbose2("ResourceManager", "load from app cache error: " + e.getMessage(), e);
            if (resourceMetrics != null) {
                resourceMetrics.cacheType = descriptor.getCacheType();
                resourceMetrics.stateCode = e.getErrorCode();
            }
        } catch (Throwable e) {
            CcdnLog.verbose2("ResourceManager", "load from app cache error: " + e.getMessage(), e);
            if (resourceMetrics != null) {
                resourceMetrics.cacheType = descriptor.getCacheType();
                resourceMetrics.stateCode = -1;
            }
        } finally {
            // Stamps the cost on every exit of the local path. The IPC success path stamps its own
            // cost because it returns before reaching this try.
            if (resourceMetrics != null) {
                resourceMetrics.cost = resourceMetrics.elapsed();
            }
        }
        return null;
    }

    /**
     * Writers go to the same local cache, and only the main process may open one.
     */
    @Override
    public ResourceWriter openWriter(ResourceDescriptor descriptor, Map<String,String> extra) {
        if (!mainProcess) {
            throw new CCDNException("must be main process");
        }
        return new CacheResourceWriter(descriptor, extra, localCache);
    }

    /**
     * Inner-package resources are tried in the app-package cache first, and only a VALID result is
     * returned from there. Otherwise the fallback gate decides between a synthetic NOTFOUND and a
     * lookup in the HTTP cache. All other resources go straight to the HTTP cache. Callers only
     * ever see CCDNException from this method.
     */
    private Resource loadWithFallback(ResourceDescriptor descriptor, String remoteAddr, Map<String,String> extra) {
        LoadMetrics metrics = new LoadMetrics(descriptor, true, extra);
        Resource resource = null;
        metrics.fromHttpCache = false;

        // load from package cache, for inner-package resources
        if (descriptor.isInnerPackageAppResource()) {
            // This is the outcome code given to FallbackReporter: the state code of a package
            // result, -2 when the package load returned null (app switch off), or -1 when it
            // threw.
            int metricsValue = -1;
            try {
                resource = loadFromAppCache(descriptor, remoteAddr, metrics);
                if (resource != null) {
                    ResourceState state = resource.getResourceInfo().getState();
                    CcdnLog.info2("ResourceManager", "load from app package cache, state: " + state);
                    metricsValue = state.code();
                    // Only VALID ends the lookup here. EXPIRED, NOTFOUND and any other state
                    // continue to the fallback check.
                    switch (state) {
                        case VALID:
                            // update metrics
                            metrics.state = state;
                            metrics.packageTime = metrics.elapsed(true);
                            metrics.contentLength = resource.getResourceInfo().getContentLength();
                            // A package hit records a hit report and returns, so the full metrics
                            // report in the HTTP branch is not sent for it.
                            metrics.reportPackageHit();
                            return resource;
                        case EXPIRED:
                            // fallthrough
                        case NOTFOUND:
                            // continue run to http cache loading
                            break;
                    }
                } else {
                    metricsValue = -2;
                }
            } catch (Throwable e) {
                CcdnLog.info2("ResourceManager", "load from app package cache error: " +e.getMessage(), e);
                metricsValue = -1;
            }

            // Package time is stamped for every outcome that did not return a VALID package
            // resource.
            metrics.packageTime = metrics.elapsed(true);
            // check downgrade url
            String url = descriptor.getUrl();
            String ccdnUrl = descriptor.getCcdnUrl().getUrl();
            // A blocked CCDN URL, or a fallback that is not allowed for this remote address and
            // URL, ends the load with a NOTFOUND resource and a fallback report flagged 0.
            // Otherwise the report is flagged 1 and the HTTP cache is consulted.
            if (UrlFilter.isBlocked(ccdnUrl) || !SwitchConfig.isFallbackAllowed(remoteAddr, url)) {
                FallbackReporter.report(descriptor.getAppId(), url, metricsValue, 0);
                // return 404, not fallback to http-cache
                return new ResourceImpl(descriptor, new ResourceInfoImpl(ResourceState.NOTFOUND));
            } else {
                FallbackReporter.report(descriptor.getAppId(), url, metricsValue, 1);
            }
        }

        // load from http cache
        try {
            CcdnLog.info2("ResourceManager", "load from http cache, resource: " + descriptor);
            descriptor.setCacheType(1);
            resource = loadFromHttpCache(descriptor, metrics);
            ResourceState state = resource.getResourceInfo().getState();
            CcdnLog.info2("ResourceManager", "load from http cache success, state: " + state);

            metrics.state = state;
            metrics.contentLength = resource.getResourceInfo().getContentLength();
            metrics.errorCode = 0;
        } catch (CCDNException e) {
            // CCDNExceptions are rethrown as they are and other throwables are wrapped with code
            // -1. Metrics are reported in finally on either outcome.
            metrics.errorCode = e.getErrCode();
            CcdnLog.verbose2("ResourceManager", "load resource error: " + e.getMessage(), e);
            throw e;
        } catch (Throwable e) {
            metrics.errorCode = -1;
            CcdnLog.verbose2("ResourceManager", "load resource error: " + e.getMessage(), e);
            throw new CCDNException(-1, "load resource error: " +e.getMessage(), e);
        } finally {
            metrics.totalTime = metrics.elapsed(false);
            metrics.report();
        }

        return resource;
    }

    /**
     * Future-mode package preload. App-level metrics, when they are registered for the app id, are
     * stamped before submission and filled from the per-preload metrics when the task ends. The
     * task and the download are both submitted with the value 9, the same value the listener mode
     * uses.
     */
    private Future<AsynExecResult<Void>> startPreloadFuture(ResourceDescriptor descriptor) {
        // preload with future mode

        // metrics
        AppPackageMetrics appMetrics = AppMetricsRegistry.getMetrics(descriptor.getAppId());
        if (appMetrics != null) {
            appMetrics.startTime = appMetrics.now();
            appMetrics.mode = 'F';
        }
        final PreloadMetrics metrics = new PreloadMetrics(descriptor, true, null);
        metrics.mode = 'F';

        return new ExecutorTask<Void>("PRELOAD", 9) {
            @Override
            protected AsynExecResult<Void> call() {
                CcdnLog.info2("ResourceManager", "preload in future mode...");
                // This stays null only if the local lookup throws, and in that case the task
                // throws instead of returning.
                AsynExecResult<Void> result = null;
                metrics.seqNo = 0;
                metrics.startTime = metrics.elapsed(false);

                try {
                    metrics.update();

                    // 1. try to load from local
                    try {
                        // A package entry already in the local cache means success without any
                        // download.
                        CacheEntry entry = localCache.openPackageEntry(descriptor, null);
                        metrics.localTime = metrics.elapsed(false);
                        if (entry != null) {
                            metrics.via = entry.getVia();
                            metrics.seqNo = entry.getSeqNo();
                            metrics.dataSize = entry.getSize();
                            metrics.origin = entry.getOrigin();
                            CcdnLog.info2("ResourceManager", "preload from local, via=" +metrics.via + ", size="
                                    + metrics.dataSize + ", seqno=" + metrics.seqNo + ", origin="
                                    + metrics.origin);
                            result = new AsynExecResult<Void>();
                            result.setSuccess();

                            // update app metrics(success)
                            if (appMetrics != null) {
                                appMetrics.via = metrics.via;
                                appMetrics.resultCode = 0;
                                appMetrics.dataSize = metrics.dataSize;
                                // The chained assignment gives the complete, all-ready and
                                // first-ready times the same elapsed value.
                                appMetrics.completeTime = appMetrics.allReadyTime = appMetrics.firstReadyTime = appMetrics.elapsed(false);
                            }

                            return result;
                        } else {
                            CcdnLog.info2("ResourceManager", "preload from local failed, try downloading...");
                            metrics.downloading = true;

                            //判断预连接成功标识
                            metrics.preconnected = PreconnectChecker.isPreconnected();

                            // This pushes the downloading flag and the preconnect result into the
                            // metrics before the download starts.
                            metrics.update();
                        }
                    } catch (CacheException e) {
                        // A cache error is rethrown as a CCDNException out of call(), and the
                        // outer finally still reports metrics.
                        CcdnLog.warn2("ResourceManager", "preload error: " + e.getMessage());
                        throw new CCDNException(e);
                    }

                    if (appMetrics != null) {
                        appMetrics.downloading = true;
                    }

                    // 2. try to downloading
                    int timeout = 0;
                    try {
                        // The descriptor timeout is used as it is, with no extra second, in
                        // seconds.
                        timeout =
                                (descriptor.getTimeout() > 0) ? descriptor.getTimeout()
                                        : DefaultConfig.downloadTimeout;
                        // Waits on the downloader's future. Timeout, CCDNException and other
                        // errors each become a fresh error result with -111, the exception's code
                        // or -1.
                        result = resourceDownloader.submit(descriptor, 9).get(timeout, TimeUnit.SECONDS);
                    } catch (CCDNException e) {
                        CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                        result = new AsynExecResult<Void>();
                        result.setError(e.getErrCode(), "network download error: " + e.getMessage());
                    } catch (TimeoutException e) {
                        CcdnLog.warn2("ResourceManager", "network download error: " +e.getMessage());
                        result = new AsynExecResult<Void>();
                        result.setError(-111, "network download timeout: " + timeout);
                    } catch (Throwable e) {
                        CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                        result = new AsynExecResult<Void>();
                        result.setError(-1, "network download error: " +e.getMessage());
                    } finally {
                        // Guards against a null result coming back from the downloader's future.
                        if (result != null) {
                            metrics.statusCode = result.getStatusCode();
                        }
                        metrics.downloadTime = metrics.elapsed(false);
                        CcdnLog.info2("ResourceManager", "download complete, time: " +metrics.downloadTime);
                    }

                    return result;
                } finally {
                    // Runs on every exit, including the local hit and the rethrown cache error.
                    // Data size and the app metrics take the descriptor's size, the current status
                    // code and the download time as they stand at that moment.
                    metrics.dataSize = descriptor.getDataSize();
                    metrics.totalTime = metrics.elapsed(true);
                    metrics.report();

                    if (appMetrics != null) {
                        appMetrics.dataSize = descriptor.getDataSize();
                        appMetrics.resultCode = metrics.statusCode;
                        appMetrics.costTime = metrics.downloadTime;
                        appMetrics.completeTime = appMetrics.allReadyTime = appMetrics.firstReadyTime = appMetrics.elapsed(false);
                    }
                }
            }
        }.submit(taskExecutor);
    }

    /**
     * Listener-mode package preload. The task runs on the executor and reports its outcome only
     * through the monitoring wrapper, which filters ready notifications down to the resources the
     * caller monitors. A local hit completes at once, and otherwise the downloader is driven with
     * a callback that forwards readiness and completion.
     */
    private void startPreloadListener(ResourceDescriptor descriptor, PreloadListener listener) {
        // preload with listener mode

        // metrics
        AppPackageMetrics appMetrics = AppMetricsRegistry.getMetrics(descriptor.getAppId());
        if (appMetrics != null) {
            appMetrics.startTime = appMetrics.now();
            appMetrics.mode = 'L';
        }
        // Wrapped only when a listener is given. With a null listener no callbacks are made and
        // the download is started with a null callback.
        final MonitoringPreloadListener monitoredListener =
                (listener != null) ? new MonitoringPreloadListener(listener) : null;
        final PreloadMetrics metrics = new PreloadMetrics(descriptor, true, null);
        metrics.mode = 'L';

        // With the notify-ahead switch on, a listener present and the resource already cached,
        // readiness is announced early on the executor before the preload task even starts.
        boolean localNotifyAhead = false;
        if (SwitchConfig.isNotifyAheadEnabled() && monitoredListener != null && localCache.hasPresentation(descriptor)) {
            localNotifyAhead = true;
            // This runs as a separate executor task, so it can overlap the preload task's own
            // notifications. The synchronized block in onResourceReady keeps the shared sets
            // consistent when that happens.
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    monitoredListener.onResourceReady(monitoredListener.getMonitorResources());
                }
            }, 9);
        }
        // A final copy is needed so that the anonymous task can capture the flag.
        final boolean localNotified = localNotifyAhead;
        new ExecutorTask<Void>("PRELOAD", 9) {
            @Override
            protected AsynExecResult<Void> call() {
                try {
                    CcdnLog.info2("ResourceManager", "preload in listener mode...");
                    metrics.seqNo = 0;
                    metrics.startTime = metrics.elapsed(false);
                    metrics.update();

                    // 1. try to load from local
                    try {
                        // Same local lookup as future mode. A hit completes the preload without a
                        // download.
                        CacheEntry entry = localCache.openPackageEntry(descriptor, null);
                        metrics.localTime = metrics.elapsed(false);
                        if (entry != null) {
                            metrics.via = entry.getVia();
                            metrics.seqNo = entry.getSeqNo();
                            metrics.dataSize = entry.getSize();
                            metrics.origin = entry.getOrigin();
                            CcdnLog.info2("ResourceManager", "preload from local, via=" +metrics.via + ", size="
                                    + metrics.dataSize + ", seqno=" + metrics.seqNo + ", origin="
                                    + metrics.origin);
                            // On a local hit the ready time and the total time are taken at the
                            // same point, and metrics are reported before the listener is called.
                            metrics.readyTime = metrics.elapsed(false);
                            metrics.totalTime = metrics.elapsed(true);

                            // update app metrics(success)
                            if (appMetrics != null) {
                                appMetrics.via = metrics.via;
                                appMetrics.resultCode = 0;
                                appMetrics.dataSize = metrics.dataSize;
                                appMetrics.completeTime = appMetrics.allReadyTime = appMetrics.firstReadyTime = metrics.readyTime;
                            }
                            metrics.report();

                            if (monitoredListener != null) {
                                AsynExecResult<Void> result = new AsynExecResult<Void>();
                                result.setSuccess();
                                // Skips a second ready notification when notify-ahead has already
                                // sent one.
                                if (!localNotified) {
                                    monitoredListener.onResourceReady(monitoredListener.getMonitorResources());
                                }
                                monitoredListener.onMetrics("ccdnVia", String.valueOf(metrics.via));
                                monitoredListener.onMetrics("ccdnOrigin", String.valueOf(metrics.origin));
                                // A sequence number of 0 is reported as a first load ("1"); any
                                // other value is reported as "0".
                                monitoredListener.onMetrics("ccdnFirstLoad", metrics.seqNo == 0 ? "1" : "0");
                                monitoredListener.onCompleted(result);
                            }
                            // Listener mode delivers its outcome only through the listener, so the
                            // task itself returns null.
                            return null;
                        }
                    } catch (Throwable e) {
                        // A local lookup error is logged and the preload carries on to the
                        // download.
                        CcdnLog.info2("ResourceManager", "load from local error: " + e.getMessage(), e);
                    }
                    CcdnLog.info2("ResourceManager", "preload from local failed, try downloading...");
                    metrics.downloading = true;
                    metrics.update();

                    if (appMetrics != null) {
                        appMetrics.downloading = true;
                    }

                    // 2. try to downloading
                    ResourceDownloader.DownloadCallback downloadCallback = null;
                    // The download callback exists only when there is a listener to forward to.
                    if (monitoredListener != null) {
                        monitoredListener.onStartDownloading();
                        downloadCallback = new ResourceDownloader.DownloadCallback() {
                            @Override
                            public void onCompleted(AsynExecResult<Void> result) {
                                // Completion forwards the result first, then stamps the status,
                                // totals and report. Here the app cost time is the total time,
                                // whereas future mode uses the download time.
                                metrics.downloadTime = metrics.elapsed(false);
                                metrics.dataSize = descriptor.getDataSize();
                                CcdnLog.info2("ResourceManager", "download complete, time: " +metrics.downloadTime);
                                monitoredListener.onCompleted(result);
                                metrics.statusCode = result.getStatusCode();
                                metrics.totalTime = metrics.elapsed(true);
                                metrics.report();

                                if (appMetrics != null) {
                                    appMetrics.dataSize = descriptor.getDataSize();
                                    appMetrics.resultCode = metrics.statusCode;
                                    appMetrics.costTime = metrics.totalTime;
                                    appMetrics.completeTime = appMetrics.elapsed(false);
                                }
                            }

                            @Override
                            public void onResourceReady(Set<String> resources) {
                                // The first call that finds readyTime at -1 stamps the ready times
                                // and sends the download-path metrics once: via is set to 2,
                                // origin "0", first load "1", then the preconnect flag, the
                                // provider and the group.
                                if (metrics.readyTime == -1) {
                                    metrics.readyTime = metrics.elapsed(false);
                                    if (appMetrics != null) {
                                        appMetrics.firstReadyTime = appMetrics.elapsed(false);
                                    }
                                    metrics.via = 2;
                                    monitoredListener.onMetrics("ccdnVia", String.valueOf(metrics.via));
                                    monitoredListener.onMetrics("ccdnOrigin", "0");
                                    monitoredListener.onMetrics("ccdnFirstLoad", "1");
                                    //下载返回标识，1表示预连接命中，0表示预连接未命中
                                    monitoredListener.onMetrics("ccdnPreconn", metrics.preconnected ? "1" : "0");

                                    //下载返回提供方标识
                                    monitoredListener.onMetrics("ccdnMassProvider", metrics.massProvider);
                                    monitoredListener.onMetrics("ccdnGroup", metrics.group);
                                }
                                // Every batch is forwarded, and the wrapper passes on only the
                                // monitored resources not yet reported.
                                monitoredListener.onResourceReady(resources);
                                if (appMetrics != null) {
                                    appMetrics.via = 2;
                                    // An empty monitor set means every monitored resource has been
                                    // forwarded, and the all-ready time is stamped then. For
                                    // example, with monitored {a,b}, batch {a} leaves {b}, and
                                    // batch {b} empties the set and stamps the time.
                                    if (monitoredListener.monitorResources != null && monitoredListener.monitorResources.isEmpty()) {
                                        appMetrics.allReadyTime = appMetrics.elapsed(false);
                                    }
                                }
                            }
                        };
                    }
                    try {
                        //预连接标识
                        metrics.preconnected = PreconnectChecker.isPreconnected();

                        // Errors thrown by download() itself are turned into a failed onCompleted
                        // below, along with a metrics report.
                        resourceDownloader.download(descriptor, downloadCallback, 9);
                    } catch (CCDNException e) {
                        CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                        if (monitoredListener != null) {
                            AsynExecResult<Void> result = new AsynExecResult<Void>();
                            result.setError(e.getErrCode(), "network download error: " + e.getMessage());
                            monitoredListener.onCompleted(result);
                        }
                        // Failure metrics are reported here because the callback will not report
                        // this attempt.
                        metrics.statusCode = e.getErrCode();
                        metrics.totalTime = metrics.elapsed(true);
                        metrics.report();
                    } catch (Throwable e) {
                        CcdnLog.warn2("ResourceManager", "network download error: " + e.getMessage());
                        if (monitoredListener != null) {
                            AsynExecResult<Void> result = new AsynExecResult<Void>();
                            result.setError(-1, "network download error: " + e.getMessage());
                            monitoredListener.onCompleted(result);
                        }
                        metrics.statusCode = -1;
                        metrics.totalTime = metrics.elapsed(true);
                        metrics.report();
                    } finally {
                        // Copies the status held when download() returns or throws. On the
                        // callback path, onCompleted later overwrites it with the final status.
                        if (appMetrics != null) {
                            appMetrics.resultCode = metrics.statusCode;
                        }
                    }
                } catch (Exception e) {
                    // Any Exception that escapes the steps above ends the preload with a -1 result
                    // to the listener and a metrics report.
                    CcdnLog.info2("ResourceManager", "unknown preload error: " + e.getMessage(), e);
                    if (monitoredListener != null) {
                        AsynExecResult<Void> result = new AsynExecResult<Void>();
                        result.setError(-1, e.getMessage());
                        monitoredListener.onCompleted(result);
                    }
                    metrics.statusCode = -1;
                    metrics.totalTime = metrics.elapsed(true);
                    metrics.report();
                }
                return null;
            }
        }.execute(taskExecutor);
    }


    /**
     * Builds a resource from the HTTP cache entry. A missing entry gives a NOTFOUND resource
     * rather than null, an expired one gives EXPIRED, and anything else gives VALID. Failures
     * always surface as CCDNException.
     */
    private Resource loadFromHttpCache(ResourceDescriptor descriptor, LoadMetrics metrics) {
        try {
            descriptor.setCacheType(1);
            metrics.update();

            CacheEntry cacheEntry = localCache.openEntry(descriptor);
            if (cacheEntry == null) {
                return new ResourceImpl(descriptor, new ResourceInfoImpl(ResourceState.NOTFOUND));
            }

            // make resource-info
            ResourceState state = (cacheEntry.isExpired() ? ResourceState.EXPIRED : ResourceState.VALID);
            ResourceInfoImpl resourceInfo = new ResourceInfoImpl(state);
            resourceInfo.setContentLength(cacheEntry.getSize());
            Set<Header> responseHeaders = cacheEntry.getResponseHeaders();
            // The content length is always set, but headers, the create time and the expire time
            // are copied only when the entry has a header set.
            if (responseHeaders != null) {
                for (Header header : responseHeaders) {
                    resourceInfo.addHeader(header.getName(), header.getValue());
                }
                resourceInfo.setCreateTime(cacheEntry.getCreateTime());
                resourceInfo.setExpireTime(cacheEntry.getExpireTime());
            }

            // make resource-content
            ResourceImpl resource = new ResourceImpl(descriptor, resourceInfo);
            // The content is a stream opened on the entry body, not a copy of the bytes.
            resource.setContent(new ResourceContentImpl(cacheEntry.getBody().openStream()));
            return resource;
        } catch (CCDNException e) {
            CcdnLog.verbose2("ResourceManager", "load from http cache error: " + e.getMessage(), e);
            throw e;
        } catch (CacheException e) {
            // A CacheException keeps its own error code when it is wrapped.
            CcdnLog.verbose2("ResourceManager", "load from http cache error: " + e.getMessage(), e);
            throw new CCDNException(e.getErrorCode(),
                                    "load from http cache error: " + e.getMessage(), e);
        } catch (Throwable e) {
            CcdnLog.verbose2("ResourceManager", "load from http cache error: " + e.getMessage(), e);
            throw new CCDNException(-1, "load from http cache error: " + e.getMessage(), e);
        }
    }

    /**
     * Returns null only when the app switch is off, and loadWithFallback turns that into outcome
     * code -2. Outside the main process it tries IPC first, under the same local-preference rule
     * as loadBytes. The local path returns a NOTFOUND, EXPIRED or VALID resource, or throws a
     * CCDNException.
     */
    private Resource loadFromAppCache(ResourceDescriptor descriptor, String remoteAddr, LoadMetrics metrics) {
        if (!SwitchConfig.isAppEnabled(descriptor.getAppId())) {
            CcdnLog.info2("ResourceManager", "appid is disabled: " + descriptor.getAppId());
            return null;
        } else {
            // Marks the metrics as a package load, and not yet IPC-served, before any lookup.
            metrics.packageLoad = true;
            metrics.ipcLoaded = false;
        }
        CcdnLog.info2("ResourceManager", "load from app package cache, resource: " + descriptor);

        // multi-process?
        if (!mainProcess && packageIpcClient != null) {
            if (SwitchConfig.isLocalPackagePreferred() && localCache.hasPresentation(descriptor.getPackageDescriptor())) {
                CcdnLog.info2("ResourceManager", "exist local package, will load from file...");
            } else {
                // remote: cross process loading
                CcdnLog.info2("ResourceManager", "load package resource by ipc...");
                // VALID, EXPIRED and NOTFOUND replies are returned as they are. A null reply or
                // any other state falls back to reading the local package.
                Resource resource = packageIpcClient.loadResource(descriptor.getUrl(), remoteAddr);
                if (resource != null) {
                    ResourceInfo resourceInfo = resource.getResourceInfo();
                    ResourceState state = resourceInfo.getState();
                    CcdnLog.info2("ResourceManager", "got package resource by ipc, state: " + state);
                    switch (state) {
                        case VALID:
                            return resource;
                        case EXPIRED:
                            return resource;
                        case NOTFOUND:
                            return resource;
                    }
                }

                // fail to load by ipc, try loading local
                CcdnLog.warn2("ResourceManager", "fail to load by ipc, will load from file...");
            }
        }

        // default: try load by self
        try {
            // Package start and end times bracket the local read. The end time is stamped only
            // when an entry was found and built.
            metrics.packageStartTime = metrics.elapsed(false);
            descriptor.setCacheType(2);
            metrics.update();

            // Cache type 2 is set first, so the descriptor records the package cache as the source
            // even when no entry is found.
            CacheEntry cacheEntry = localCache.openInnerPackageEntry(descriptor);
            if (cacheEntry == null) {
                return new ResourceImpl(descriptor, new ResourceInfoImpl(ResourceState.NOTFOUND));
            }

            // make resource-info
            ResourceState state = (cacheEntry.isExpired() ? ResourceState.EXPIRED : ResourceState.VALID);
            ResourceInfoImpl resourceInfo = new ResourceInfoImpl(state);
            resourceInfo.setContentLength(cacheEntry.getSize());
            // Unlike the HTTP path, the headers are copied without a null check, and the create
            // and expire times are not set.
            for (Header header : cacheEntry.getResponseHeaders()) {
                resourceInfo.addHeader(header.getName(), header.getValue());
            }

            // make resource-content
            ResourceImpl resource = new ResourceImpl(descriptor, resourceInfo);
            resource.setContent(new ResourceContentImpl(cacheEntry.getBody().openStream()));
            metrics.packageEndTime = metrics.elapsed(false);
            return resource;
        } catch (CCDNException e) {
            // The failure code is kept in packageErrorCode before rethrowing, and other throwables
            // are stored as -1.
            metrics.packageErrorCode = e.getErrCode();
            CcdnLog.verbose2("ResourceManager", "load from app cache error: " + e.getMessage(), e);
            throw e;
        } catch (Throwable e) {
            metrics.packageErrorCode = -1;
            CcdnLog.verbose2("ResourceManager", "load from app cache error: " + e.getMessage(), e);
            throw new CCDNException(-1, "load from app cache error: " + e.getMessage(), e);
        }
    }

    /**
     * Wraps a caller's preload listener. Every callback swallows and logs the listener's
     * exceptions, and ready notifications are narrowed to the caller's monitored resources, each
     * forwarded at most once.
     */
    static class MonitoringPreloadListener implements PreloadListener {
        private PreloadListener listener;
        private Set<String> monitorResources;
        private Set<String> notifiedResources;

        /**
         * Takes a snapshot of the caller's monitored set once, so later changes to the caller's
         * set have no effect. If the caller returns null or throws, both sets stay null and
         * onResourceReady forwards nothing.
         */
        private MonitoringPreloadListener(PreloadListener listener) {
            this.listener = listener;
            Set<String> monitoredResources = getMonitorResources();
            if (monitoredResources != null) {
                monitorResources = new HashSet<>();
                monitorResources.addAll(monitoredResources);
                notifiedResources = new HashSet<>();
            }
            CcdnLog.info2("ResourceManager:PreloadListener", "init monitoring resources: " + monitorResources);
        }

        @Override
        public void onCompleted(AsynExecResult result) {
            CcdnLog.info2("ResourceManager:PreloadListener", "onCompleted(), result: " +result);
            if (this.listener != null) {
                try {
                    this.listener.onCompleted(result);
                } catch (Throwable e) {
                    CcdnLog.verbose2("ResourceManager:PreloadListener", "onCompleted() error: " +e.getMessage(), e);
                }
            }
        }

        @Override
        public Set<String> getMonitorResources() {
            if (listener != null) {
                try {
                    return listener.getMonitorResources();
                } catch (Throwable e) {
                    CcdnLog.verbose2("ResourceManager:PreloadListener", "getMonitorResources() error: "
                                                                        + e.getMessage(), e);
                }
            }
            return null;
        }

        @Override
        public void onResourceReady(Set<String> resources) {
            CcdnLog.debug2("ResourceManager:PreloadListener", "onResourceReady(), resources: " + resources.size());
            if (listener != null) {
                try {
                    CcdnLog.debug2("ResourceManager:PreloadListener", "onResourceReady(), monitoring resources: " + monitorResources);
                    // Nothing is forwarded when either set is null or empty, so once every
                    // monitored resource has been reported, later batches are dropped.
                    if (monitorResources != null && resources != null && !monitorResources.isEmpty() && !resources.isEmpty()) {
                        // Guards the two sets, because the notify-ahead task, the preload task and
                        // the download callbacks can all call in here.
                        synchronized (this) {
                            // Moves each matched resource from the monitored set to the pending
                            // set. For example, monitored {a,b,c} and ready {a,x} forward {a} and
                            // leave {b,c} monitored.
                            for (Iterator<String> iterator = monitorResources.iterator(); iterator.hasNext();) {
                                String next = iterator.next();
                                if (resources.contains(next)) {
                                    notifiedResources.add(next);
                                    iterator.remove();
                                }
                            }
                            CcdnLog.debug2("ResourceManager:PreloadListener", "onResourceReady(), notify resources: " + notifiedResources);
                            if (!notifiedResources.isEmpty()) {
                                // The forwarded set is cleared afterwards even if the listener
                                // throws, so a listener that keeps the reference will later see it
                                // empty.
                                try {
                                    listener.onResourceReady(notifiedResources);
                                } finally {
                                    notifiedResources.clear();
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    CcdnLog.verbose2("ResourceManager:PreloadListener", "onResourceReady() error: "
                                                                        + e.getMessage(), e);
                }
            }
        }

        @Override
        public void onStartDownloading() {
            CcdnLog.info2("ResourceManager:PreloadListener", "onStartDownloading()...");
            if (this.listener != null) {
                try {
                    this.listener.onStartDownloading();
                } catch (Throwable e) {
                    CcdnLog.verbose2("ResourceManager:PreloadListener", "onStartDownload() error: "
                                                                        + e.getMessage(), e);
                }
            }
        }

        @Override
        public void onMetrics(String metricsKey, String metricsValue) {
            CcdnLog.info2("ResourceManager:PreloadListener", "onMetrics("+metricsKey+", "+metricsValue+")...");
            if (this.listener != null) {
                try {
                    // A null metrics value is passed on as an empty string.
                    this.listener.onMetrics(metricsKey, metricsValue == null ? "" : metricsValue);
                } catch (Throwable e) {
                    CcdnLog.verbose2("ResourceManager:PreloadListener", "onMetrics() error: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Null-safe listener wrapper: it ignores results when there is no listener and logs, rather
     * than propagates, exceptions thrown by the listener.
     */
    static class AsynExecListenerWrapper implements AsynExecListener {
        private AsynExecListener listener;

        private AsynExecListenerWrapper(AsynExecListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCompleted(AsynExecResult result) {
            if (this.listener != null) {
                try {
                    this.listener.onCompleted(result);
                } catch (Throwable e) {
                    CcdnLog.verbose2("ResourceManager", "AsynExecListener callback error: "
                                                              + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Runs on the handler thread each time the app goes to the background.
     */
    class RoutineTask implements Runnable {

        @Override
        public void run() {
            // commit metrics
            AppMetricsRegistry.flush();

            // The metrics flush above runs outside the try, so only the cache clear below has its
            // errors caught and logged.
            CcdnLog.info2("ResourceManager", "Executing routine task...");
            try {
                localCache.clear();
            } catch (Throwable e) {
                CcdnLog.verbose2("ResourceManager", "Execute routine task error: " + e.getMessage(), e);
            }
        }
    }
}

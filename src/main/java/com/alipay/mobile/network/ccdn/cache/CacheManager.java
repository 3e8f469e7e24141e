/*
 * Fronts two caches, one for plain resources and one for app packages, kept in the resources and
 * packages subdirectories of one home directory. Each cache is built from CacheDefaults limits
 * converted to bytes and milliseconds, with on-demand mode enabled outside the main process. init
 * creates the home directory, then initializes the resource cache and then the package cache.
 * Public calls validate their arguments and route each descriptor to one cache by isAppPackage or
 * by its cache type (1 for resources, 2 for packages), while metrics read both caches' stats.
 */
package com.alipay.mobile.network.ccdn.cache;

import com.alipay.mobile.network.ccdn.cache.packages.PackageCallback;
import com.alipay.mobile.network.ccdn.config.CacheService;
import com.alipay.mobile.network.ccdn.jni.ResourceDescriptor;
import com.alipay.mobile.network.ccdn.jni.StorageMetrics;
import com.alipay.mobile.network.ccdn.util.AppEnv;
import com.alipay.mobile.network.ccdn.util.CcdnLog;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;

import org.apache.http.HttpResponse;

/**
 * Resource and package cache manager
 * 
 */
public class CacheManager implements CacheService, CacheApi {

    private String homeDir;
    private ResourceCache resourceCache;
    private PackageCache packageCache;

    public CacheManager(String home) {
        this.homeDir = home;
        this.resourceCache = new ResourceCache(createResourceCache());
        this.packageCache = new PackageCache(createPackageCache());
    }

    /**
     * create resource configuration
     */
    private CacheConfigBuilder createResourceCache() {
        // Sizes are given in kilobytes and megabytes and shifted into bytes: a value of 512 KB
        // becomes 512 << 10 = 524288 bytes, and 100 MB becomes 100 << 10 << 10 = 104857600 bytes.
        // Expiry seconds are multiplied by 1000, so 86400 s becomes 86400000 ms.
        CacheConfigBuilder ccb = new CacheConfigBuilder(homeDir + File.separator + "resources");
        ccb.setMaxMemEntries(CacheDefaults.resMaxMemEntries);
        ccb.setMaxMemSize(CacheDefaults.resMaxMemSizeKb << 10);
        ccb.setMaxEntries(CacheDefaults.resMaxEntries);
        ccb.setMaxDiskSize((CacheDefaults.resMaxDiskSizeMb << 10) << 10);
        ccb.setExpireMillis(CacheDefaults.resExpireSeconds*1000);
        ccb.setMinFreeSpace((long) (CacheDefaults.resMinFreeSpaceMb << 10 << 10));
        // On-demand mode is on in every process except the main one.
        boolean enableDemand = !AppEnv.isMainProcess2();
        ccb.setOnDemand(enableDemand);
        return ccb;
    }

    /**
     * create package configuration
     */
    private CacheConfigBuilder createPackageCache() {
        // Built the same way as the resource configuration, from the package defaults and the
        // packages subdirectory.
        CacheConfigBuilder ccb = new CacheConfigBuilder(homeDir + File.separator + "packages");
        ccb.setMaxMemEntries(CacheDefaults.pkgMaxMemEntries);
        ccb.setMaxMemSize(CacheDefaults.pkgMaxMemSizeKb << 10);
        ccb.setMaxEntries(CacheDefaults.pkgMaxEntries);
        ccb.setMaxDiskSize((CacheDefaults.pkgMaxDiskSizeMb << 10) << 10);
        ccb.setExpireMillis(1000*CacheDefaults.pkgExpireSeconds);
        ccb.setMinFreeSpace((long) (CacheDefaults.pkgMinFreeSpaceMb << 10 << 10));
        boolean enableDemand = !AppEnv.isMainProcess2();
        ccb.setOnDemand(enableDemand);
        return ccb;
    }

    public void init() throws CacheException {
        // 创建目录
        File cacheHomeDir = new File(homeDir);
        // An existing directory is accepted as is; otherwise a failure to create it throws -6000
        // before either cache initializes.
        if(!cacheHomeDir.exists() && !cacheHomeDir.mkdirs()) {
            throw new CacheException(-6000, "create home dir error");
        }
        resourceCache.init();
        packageCache.init();
    }

    /**
     * Fills the hc fields from the resource cache stats and the ap fields from the package cache
     * stats; a null metrics object is ignored. Free size is derived as total minus used, so a 100
     * MB total with 30 MB used reports 70 MB free.
     */
    public void fillMetrics(StorageMetrics metrics) {
        if (metrics == null) {
            return;
        }
        // resource cache
        EntryListener hc = resourceCache.getStats();
        metrics.hcEntries = hc.entries;
        metrics.hcTotalSize = hc.totalSize;
        metrics.hcFreeSize = hc.totalSize - hc.usedSize;
        metrics.hcMemSize = hc.memSize;
        metrics.hcReqCount = hc.reqCount;
        metrics.hcEvictCount = hc.evictCount;
        metrics.hcHitCount = hc.hitCount;
        metrics.hcMemHitCount = hc.memHitCount;
        metrics.hcMemEntries = hc.memEntries;

        // package cache
        EntryListener ap = packageCache.getStats();
        metrics.apEntries = ap.entries;
        metrics.apTotalSize = ap.totalSize;
        metrics.apFreeSize = ap.totalSize - ap.usedSize;
        metrics.apMemSize = ap.memSize;
        metrics.apReqCount = ap.reqCount;
        metrics.apEvictCount = ap.evictCount;
        metrics.apHitCount = ap.hitCount;
        metrics.apMemHitCount = ap.memHitCount;
        metrics.apMemEntries = ap.memEntries;
    }

    /**
     * Null is rejected with IllegalArgumentException; any error during the lookup is logged and
     * reported as not present.
     */
    public boolean hasPresentation(ResourceDescriptor descriptor) {
        if(descriptor == null) {
            throw new IllegalArgumentException();
        }
        try {
            if (descriptor.isAppPackage()) {
                return packageCache.isPresent(descriptor);
            } else {
                return resourceCache.isPresent(descriptor);
            }
        } catch (Throwable t) {
            CcdnLog.error3("CacheManager", "check presentation error: " + t.getMessage(), t);
        }
        return false;
    }

    public CacheEntry openEntry(ResourceDescriptor descriptor) throws CacheException {
        if(descriptor == null) {
            throw new IllegalArgumentException();
        }
        // Always served by the resource cache, whatever kind of descriptor is passed.
        return resourceCache.open(descriptor);
    }

    public CacheEntry storeEntry(ResourceDescriptor descriptor, HttpResponse response, InputStream inputStream) {
        if(descriptor == null || response == null) {
            throw new IllegalArgumentException();
        }
        // Only the descriptor and response are required here; the stream is passed on even when
        // null.
        return resourceCache.createEntry(descriptor, response, inputStream);
    }

    public boolean commitEntry(CacheEntry cacheEntry) throws CacheException {
        if(cacheEntry == null) {
            throw new IllegalArgumentException();
        }
        // Only CacheEntryRecord entries can be committed; any other CacheEntry fails the cast with
        // ClassCastException.
        return resourceCache.commit((com.alipay.mobile.network.ccdn.cache.CacheEntryRecord)cacheEntry);
    }

    public boolean removeEntry(ResourceDescriptor descriptor) throws CacheException {
        if(descriptor == null) {
            throw new IllegalArgumentException();
        }
        // Cache type 2 goes to the package cache only for app packages and otherwise returns false
        // without removing anything; every other type goes to the resource cache.
        if(2 == descriptor.getCacheType()) {
            if(descriptor.isAppPackage()) {
                return packageCache.remove(descriptor);
            } else {
                return false;
            }
        } else {
            return resourceCache.remove(descriptor);
        }
    }

    public long getTotalSize() throws CacheException {
        return resourceCache.clearAll();
    }

    public boolean hasEntry(ResourceDescriptor descriptor) {
        return resourceCache.contains(descriptor);
    }

    public Collection<PushedResource.PushedResourceEntry> listEntries() {
        return resourceCache.listEntries();
    }

    public void clear() {
        resourceCache.flush();
        packageCache.flush();
    }

    /**
     * Rejects null, and descriptors that are not inner package resources, with
     * IllegalArgumentException, then opens the entry from the package cache.
     */
    public CacheEntry openInnerPackageEntry(ResourceDescriptor descriptor) throws CacheException {
        if (descriptor == null) {
            throw new IllegalArgumentException();
        }
        if (!descriptor.isInnerPackageAppResource()) {
            throw new IllegalArgumentException("must inner package descriptor");
        }
        return packageCache.open(descriptor);
    }

    public CacheEntry storePackageEntry(ResourceDescriptor descriptor, HttpResponse response, InputStream inputStream, PackageCallback packageCallback, boolean checkPack) throws CacheException {
        if(descriptor == null || response == null || inputStream == null) {
            throw new IllegalArgumentException();
        }
        // The stream is required here as well. Type 2 stores a package with its callback and check
        // flag, type 1 stores a resource, and any other type throws -6011.
        int cacheType = descriptor.getCacheType();
        if(2 == cacheType) {
            return packageCache.storeEntry(descriptor, response, inputStream, packageCallback, checkPack);
        } else if(1 == cacheType) {
            return resourceCache.storeEntry(descriptor, response, inputStream);
        } else {
            throw new CacheException(-6011, "unknown cache type: " + cacheType);
        }
    }

    /**
     * Null is an IllegalArgumentException, but a descriptor that is not an app package is a
     * CacheException -6011.
     */
    public CacheEntry openPackageEntry(ResourceDescriptor descriptor, PackageCallback callback) throws CacheException {
        if (descriptor == null) {
            throw new IllegalArgumentException();
        }
        if (!descriptor.isAppPackage()) {
            throw new CacheException(-6011, "not a package descriptor");
        }
        return packageCache.openPackage(descriptor, callback);
    }
}

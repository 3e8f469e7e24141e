/*
 * A MultiNBCache block store holds the image cache, keyed by a url cache key plus a "catalog" int
 * that packs width in the high 16 bits and height in the low 16. A get reads an exact catalog or,
 * when allowed, the nearest larger or smaller one among the catalogs indexed for the key. It reads
 * that block into a buffer, pooled when a pool is present, and wraps it in an EncodedImage with
 * cache type and scale info. put stores a byte array, or appends a stream in 4 KB chunks and then
 * commits it. init opens the api store and then the image block once, under this object's lock.
 */
package com.taobao.phenix.impl;

import android.content.Context;

import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;
import com.taobao.phenix.decode.EncodedImage;
import com.taobao.phenix.decode.ImageFormatChecker;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.UrlImageInfo;
import com.taobao.phenix.toolbox.Logger;
import com.taobao.phenix.volley.Cache;
import com.taobao.phenix.volley.requests.Request;

import java.io.IOException;
import java.io.InputStream;

public class NewCache  implements Cache {

    /**
     * The block name that every image read, write and removal in this class uses.
     */
    private static final String CACHE_BLOCK_IMAGE = "imageBlock";
    private static final String CACHE_API = "apiCache";

    Context context;
    /**
     * Becomes true only when the image block opens. Once true, later init calls skip reopening,
     * while a failed open is retried on the next init.
     */
    private boolean initialized = false;

    public NewCache(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        Logger.info("PHENIX.ALL", "[NewCache] context external cache dir:%s", this.context != null ? this.context.getExternalCacheDir() : null);
    }

    /**
     * Find closest catalog by target one, the rule likes below:<p/>
     * 1.an exact equal catalog is taken at once;<p/>
     * 2.once a catalog higher in both width and height is found, catalogs smaller in any side are skipped;<p/>
     * 3.among the accepted catalogs the one with the smallest gap wins.
     *
     * @param targetCatalog wanted catalog
     * @param usableCatalogs candidate catalogs
     * @return int array includes two value, 0 is comparing result(0:exact, 1:higher, -1:otherwise), 1 is best catalog(-1 if none)
     */
    private int[] findClosestCatalog(int targetCatalog, int[] usableCatalogs) {
        // detectFlag is both the returned comparison code and the scan state. It stays -1 until a
        // candidate larger in both width and height is seen.
        int detectFlag = -1;
        int closestCatalog = -1;
        int closestGap = Integer.MAX_VALUE;
        // For example, 200x100 packs as (200 << 16) | 100 = 13107300, and these two lines recover
        // 200 and 100.
        int catalogWidth = (targetCatalog & ~0xffff) >> 16;
        int catalogHeight = (targetCatalog & 0xffff);
        for (int cat : usableCatalogs) {
            int gapWidth = ((cat & ~0xffff) >> 16) - catalogWidth;
            int gapHeight = (cat & 0xffff) - catalogHeight;
            int gap = Math.abs(gapWidth) + Math.abs(gapHeight);
            // An exact match ends the scan at once, whatever was chosen before.
            if (0 == gap) {
                // fully equal
                closestGap = gap;
                closestCatalog = cat;
                detectFlag = 0;
                break;
            }
            // Trace for target 200x100 over [150x80, 300x200, 250x120]. 150x80 (gap 70) is taken
            // first. 300x200 replaces it as the first higher catalog even though its gap of 200 is
            // larger. 250x120 (gap 70) then wins, giving {1, 250x120}.
            if (-1 == detectFlag && gapWidth > 0 && gapHeight > 0) {
                // first higher one, use it as init closest
                closestCatalog = cat;
                closestGap = gap;
                detectFlag = 1;
            } else {
                // after a higher one is found, skip smaller ones; then find closest by computing diff
                if (1 == detectFlag) {
                    // In this phase a candidate equal on one side and larger on the other is
                    // accepted, although it could not have started the higher phase.
                    if (gapWidth < 0) continue;
                    if (gapHeight < 0) continue;
                }
                if (gap < closestGap) {
                    closestGap = gap;
                    closestCatalog = cat;
                }
            }
        }

        return new int[]{detectFlag, closestCatalog};
    }

    /**
     * Load specified catalog image from cache.
     */
    private EncodedImage loadFromCache(UrlImageInfo urlInfo, boolean acceptLowerCache, boolean acceptHigherCache) {
        // Skipping the cache returns null, the same as a miss.
        if (urlInfo.skipCache()) {
            return null;
        }
        String imageUrl = urlInfo.getCacheKey();
        int catalog = urlInfo.getCatalog();
        EncodedImage encodedImage = null;
        // With no catalog, or with neither fallback allowed, only the exact block is read. The
        // result is never null on this path, so hasData tells hit from miss.
        if (!urlInfo.hasCatalog() || (!acceptLowerCache && !acceptHigherCache)) {
            // just reach if allows
            encodedImage = readCacheBlock(urlInfo, catalog, 0);
            Logger.info("PHENIX.ALL", "[NewCache] direct exact cache result:%b for key:%s", encodedImage.hasData(), imageUrl);
        } else {
            // get whole indexes of cache block
            int[] catalogsArray = MultiNBCache.getIndexes(CACHE_BLOCK_IMAGE, imageUrl);
            // No stored catalogs means null is returned.
            if (null == catalogsArray || 0 == catalogsArray.length) {
                Logger.info("PHENIX.ALL", "[NewCache] cache catalogs miss, key:%s", imageUrl);
            } else {
                // find catalog image data
                int[] catalogCompareResult = findClosestCatalog(catalog, catalogsArray);
                int detectFlag = catalogCompareResult[0];
                int closestCatalog = catalogCompareResult[1];
                // A nearest match is used only if its kind is allowed. For example, a lower match
                // (-1) while lower caches are disallowed is a miss and returns null.
                if (detectFlag == 0 || (detectFlag == -1 && acceptLowerCache) || (detectFlag == 1 && acceptHigherCache)) {
                    encodedImage = readCacheBlock(urlInfo, closestCatalog, detectFlag);
                    // Only the width part of the target is logged.
                    int acceptCat = (catalog & ~0xffff) >> 16;
                    if (!encodedImage.hasData()) {
                        Logger.warn("PHENIX.ALL", "[NewCache] exist cache index(%d) but no data:%s"
                                , closestCatalog, urlInfo.getUrl());
                    } else if (detectFlag == 1) {
                        Logger.info("PHENIX.ALL", "[NewCache] find higher cache(actual:%d target:%d):%s"
                                , (closestCatalog & ~0xffff) >> 16, acceptCat, urlInfo.getUrl());
                    } else if (detectFlag == -1) {
                        Logger.info("PHENIX.ALL", "[NewCache] find lower cache(actual:%d target:%d):%s"
                                , (closestCatalog & ~0xffff) >> 16, acceptCat, urlInfo.getUrl());
                    } else {
                        Logger.info("PHENIX.ALL", "[NewCache] find exact cache(target:%d):%s", acceptCat
                                , urlInfo.getUrl());
                    }
                } else {
                    Logger.warn("PHENIX.ALL", "[NewCache] cache data miss, key:%s", imageUrl);
                }
            }
        }
        return encodedImage;
    }

    /**
     * Read cache data for specified catalog and wrap it into an encodedImage.
     * @param cacheType 0-exact, 1-higher, -1-lower
     */
    private EncodedImage readCacheBlock(UrlImageInfo urlInfo, int catalog, int cacheType) {
        int bytesLen = 0;
        int targetCatalog = urlInfo.getCatalog();
        byte[] cacheData = null;
        // The block key is the cache key followed by the catalog in decimal. For example, "abc"
        // with catalog 13107300 becomes "abc13107300".
        String key = urlInfo.getCacheKey() + catalog;
        if (Phenix.getInstance().getBitmapPool() != null) {   // pooled
            // readInto fills the pool's default buffer and returns the byte count or a negative
            // error code.
            cacheData = Phenix.getInstance().getBitmapPool().obtain();
            int readResult = MultiNBCache.readInto(CACHE_BLOCK_IMAGE, key, cacheData);
            Logger.debug("PHENIX.ALL", "[NewCache] new-cache read result %d%s, with pool buffer %dB"
                            + ", redundancy %dB, key:%s"
                    , readResult, (readResult >= 0 ? "B" : " err-code")
                    , cacheData.length, cacheData.length - readResult, key);
            // A result larger than the buffer is taken as the size needed. The small buffer goes
            // back to the pool, and the read is retried once with a buffer of that size.
            if (readResult > cacheData.length) {
                Logger.info("PHENIX.ALL", "[NewCache] pool buffer size(%dB) not enough"
                        + ", take %dB retry, key:%s", cacheData.length, readResult, key);
                Phenix.getInstance().getBitmapPool().recycle(cacheData);
                cacheData = Phenix.getInstance().getBitmapPool().obtain(readResult);
                readResult = MultiNBCache.readInto(CACHE_BLOCK_IMAGE, key, cacheData);
            }
            // A pooled buffer can be longer than the data, so bytesLen, not cacheData.length,
            // marks the valid bytes. That is why the size is set separately below.
            bytesLen = readResult;
        } else {    // no pool
            cacheData = MultiNBCache.getData(CACHE_BLOCK_IMAGE, key);
            // Without a pool, the returned array is exactly the data, and a missing entry gives
            // size 0.
            bytesLen = cacheData != null ? cacheData.length : 0;
        }
        // A negative read result becomes an empty image rather than an error.
        if (bytesLen < 0) {
            Logger.warn("PHENIX.ALL", "[NewCache] cache size negative %d, invalid cache, reset, key:%s"
                    , bytesLen, key);
            Phenix.getInstance().getBitmapPool().recycle(cacheData);
            cacheData = null;
            bytesLen = 0;
        }
        EncodedImage encodedImage = new EncodedImage(urlInfo.getUrl());
        encodedImage.setFormat(urlInfo.getFormat());
        encodedImage.setSource(2);
        encodedImage.setData(cacheData);
        encodedImage.setSize(bytesLen);
        // The format is detected from only the first getSize() bytes of the buffer.
        encodedImage.setImageFormat(ImageFormatChecker.getImageFormat(cacheData, encodedImage.getSize()));

        EncodedImage.CacheInfo cacheInfo = new EncodedImage.CacheInfo();
        // The cache type is the flag chosen by loadFromCache: 0 for exact, 1 for higher, -1 for
        // lower.
        cacheInfo.type = cacheType;
        encodedImage.setCacheInfo(cacheInfo);

        // a higher cache is scaled to the target catalog
        if (cacheType == 1) {
            EncodedImage.ScaleInfo scaleInfo = new EncodedImage.ScaleInfo();
            // The scale target is the requested width and height, unpacked from the catalog as in
            // findClosestCatalog.
            scaleInfo.width = (targetCatalog & ~0xffff) >> 16;
            scaleInfo.height = (targetCatalog & 0xffff);
            encodedImage.setScaleInfo(scaleInfo);
        }
        return encodedImage;
    }

    /****************** Phenix Cache interface *******************/

    @Override
    public EncodedImage get(Request request) {
        // Request-based lookups follow the global settings for accepting lower or higher catalogs.
        return loadFromCache(request.getImageInfo()
                , Phenix.getInstance().isLowerCacheAllowed()
                , Phenix.getInstance().isHigherCacheAllowed());
    }

    @Override
    public EncodedImage get(UrlImageInfo urlInfo) {
        // Lookups by url info accept only the exact catalog.
        return loadFromCache(urlInfo, false, false);
    }

    @Override
    public void init() {
        synchronized (this) {
            // The api store is opened with the context only when the native cache is not already
            // ready.
            boolean isReady = MultiNBCache.isReady();
            if (!isReady) {
                isReady = MultiNBCache.open(CACHE_API, context);
            }

            if (isReady && !initialized) {
                ConfigObject configObject = new ConfigObject();
                configObject.level = 30;
                configObject.memoryCache = true;
                configObject.diskCache = false;
                configObject.networkCache = true;
                initialized = MultiNBCache.open(CACHE_BLOCK_IMAGE, configObject);
            }

            if (initialized) {
                Logger.info("PHENIX.ALL", "[NewCache] init block %s success", CACHE_BLOCK_IMAGE);
            } else {
                Logger.error("PHENIX.ALL", "[NewCache] init block %s failed", CACHE_BLOCK_IMAGE);
            }
        }
    }

    @Override
    public boolean put(Request request, byte[] data, int contentLen, int dataLen) {
        boolean result = false;
        UrlImageInfo urlInfo = request.getImageInfo();
        if (!urlInfo.skipCache()) {
            // Only the first dataLen bytes of data are stored, so a larger pooled buffer can be
            // passed. When the request skips the cache, nothing is stored and false is returned.
            result = MultiNBCache.put(CACHE_BLOCK_IMAGE, urlInfo.getCacheKey(), urlInfo.getCatalog(), data, dataLen, true, -1);
            Logger.debug("PHENIX.ALL", "[NewCache] put with byte array(bufferLen:%d, dataLen:%d) result:%b key:%s"
                    , (data != null ? data.length : 0), dataLen, result, urlInfo.getCacheKey());
        }
        return result;
    }

    @Override
    public boolean put(Request request, InputStream inputStream) throws Exception {
        UrlImageInfo urlInfo = request.getImageInfo();
        try {
            byte[] tempBytes;
            if (Phenix.getInstance().getBitmapPool() != null) {
                tempBytes = Phenix.getInstance().getBitmapPool().obtain(4 * 1024);
            } else {
                tempBytes = new byte[4 * 1024];
            }

            int read = 0;
            while ((read = inputStream.read(tempBytes)) != -1) {
                // Each chunk is appended under the same cache key and catalog, building one entry
                // across reads.
                MultiNBCache.append(CACHE_BLOCK_IMAGE, urlInfo.getCacheKey(), urlInfo.getCatalog(), tempBytes, read);
            }
        } catch (IOException e) {
            // An IOException is rethrown as a generic Exception naming the url, and other
            // exceptions propagate as they are. In both cases the finally block closes the stream
            // and commit is never reached.
            throw new Exception("NewCache read stream from network error at " + request.getUrl());
        } finally {
            inputStream.close();
        }
        // Commit runs only after the whole stream has been appended without error.
        boolean result = MultiNBCache.commit(CACHE_BLOCK_IMAGE, urlInfo.getCacheKey(), urlInfo.getCatalog(), true, -1);
        Logger.debug("PHENIX.ALL", "[NewCache] put with input stream result:%s key:%s", result, urlInfo.getCacheKey());

        // remove index and data
        String key = urlInfo.getCacheKey() + urlInfo.getCatalog();
        MultiNBCache.clearIndex(CACHE_BLOCK_IMAGE, key);
        MultiNBCache.clearData(CACHE_BLOCK_IMAGE, key);
        return result;
    }

    @Override
    public void remove(String url) {
        synchronized (this) {
            // The cache key and catalog are derived from the url by UrlImageInfo, so only the
            // entry for that one catalog is removed.
            UrlImageInfo urlInfo = new UrlImageInfo(url);
            MultiNBCache.remove(CACHE_BLOCK_IMAGE, urlInfo.getCacheKey(), urlInfo.getCatalog());
        }
    }
}

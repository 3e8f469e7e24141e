/*
 * An Android service that serves the cache to other processes over Binder, passing every remote
 * IMultiCacheService call unchanged to static CacheDispatch methods, so all cache state lives in
 * CacheDispatch and not in this service. onCreate builds the one binder, kept in a static field.
 * onBind reads the directory extra, builds a CacheStatistics that relays events to the client's
 * callback, and returns the binder. Clients only get the binder from onBind, so statistics is
 * already set when registerCallBack passes it to CacheDispatch.
 */
package com.taobao.cache.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pnf.dex2jar2;
import com.taobao.cache.CacheDispatch;
import com.taobao.cache.CacheStatistics;
import com.taobao.cache.ChocolateCache;
import com.taobao.cache.IMultiCacheService;

import java.lang.ref.WeakReference;

public class ChocolateCacheService extends Service {
    /**
     * Static, so it outlives the service object; onCreate replaces it each time the service is
     * created.
     */
    private static ChocolateCacheBinder cacheBinder;
    private CacheStatistics statistics;
    /**
     * Set by onBind from the "dir" intent extra and by setCacheDri; it stays null when the extra
     * is absent.
     */
    private static String cacheDir = null;
    /**
     * Stays null until a client calls registerCallBack; until then the statistics relay drops
     * every event.
     */
    private ICacheStatisticsCallBack callBack;

    /**
     * An inner, non-static class, so its methods can reach the enclosing service's callBack and
     * statistics fields.
     */
    class ChocolateCacheBinder extends IMultiCacheService.Stub {

        WeakReference<ChocolateCacheService> mService;

        public ChocolateCacheBinder(ChocolateCacheService service) {
            this.mService = new WeakReference<ChocolateCacheService>(service);
            // Gives CacheDispatch the service as its context before any remote call can arrive,
            // since the binder is only handed out after construction.
            CacheDispatch.setContext(ChocolateCacheService.this);
        }

        @Override
        public void setSdcardFactor(String ability, float factor)
                throws RemoteException {
            CacheDispatch.setSdcardFactor(ability, factor);
        }

        @Override
        public void setAppCacheFactor(String ability, float factor)
                throws RemoteException {
            CacheDispatch.setAppCacheFactor(ability, factor);

        }

        @Override
        public ChocolateCache.CacheObject read(String ability, String key, int type)
                throws RemoteException {
            return CacheDispatch.read(ability, key, type);
        }

        @Override
        public int[] hasCategorys(String ability, String key)
                throws RemoteException {
            return CacheDispatch.hasCategorys(ability, key);
        }

        @Override
        public boolean remove(String ability, String key, int type, int flags)
                throws RemoteException {
            // The type and flags values are passed through as given; their meaning is decided by
            // CacheDispatch.
            return CacheDispatch.remove(ability, key, type, flags);

        }

        @Override
        public boolean write(String ability, String key, int type, byte[] data,
                byte[] otherdata, int hasSdcard) throws RemoteException {
            // The two byte arrays and the hasSdcard int are forwarded as they are; the boolean
            // result comes straight from CacheDispatch.
            return CacheDispatch.write(ability, key, type, data, otherdata, hasSdcard);

        }

        @Override
        public boolean clear(String ability) throws RemoteException {
            return CacheDispatch.clear(ability);

        }

        @Override
        public boolean clearAll() throws RemoteException {
            return CacheDispatch.clearAll();
        }

        @Override
        public long getCacheSize(String ability) throws RemoteException {
            dex2jar2.mark(dex2jar2.check() ? 1 : 0);
            return CacheDispatch.getCacheSize(ability);
        }

        @Override
        public long getAllCacheSize() throws RemoteException {
            dex2jar2.mark(dex2jar2.check() ? 1 : 0);
            return CacheDispatch.getAllCacheSize();
        }

        @Override
        public void close(String ability) throws RemoteException {
            CacheDispatch.close(ability);
        }

        @Override
        public void closeAll() throws RemoteException {
            CacheDispatch.closeAll();

        }

        @Override
        public void registerCallBack(ICacheStatisticsCallBack callBack)
                throws RemoteException {
            // The callback is stored only while the weak reference still resolves to the service.
            if (mService.get() != null) {
                ChocolateCacheService.this.callBack = callBack;
            }
            // Registering again replaces only callBack; the same statistics object stays
            // installed, so later events go to the newest callback.
            CacheDispatch.setStatistics(statistics);
        }

        @Override
        public boolean uninstall(String ability) throws RemoteException {
            return CacheDispatch.uninstall(ability);
        }

        @Override
        public boolean uninstallAll() throws RemoteException {
            return CacheDispatch.uninstallAll();
        }

        @Override
        public void setCacheDri(String dir) throws RemoteException {
            // Keeps the static copy and CacheDispatch's directory in step.
            cacheDir = dir;
            CacheDispatch.setCacheDir(dir);
        }

    }

    @Override
    public void onCreate() {
        // Passing this lets the binder hold the service weakly and set the CacheDispatch context.
        cacheBinder = new ChocolateCacheBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        dex2jar2.mark(dex2jar2.check() ? 1 : 0);
        Log.i("ChocolateCacheService", "The ChocolateCacheService has been destoryed!");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Overwrites any directory set earlier through setCacheDri.
        cacheDir = intent.getStringExtra("dir");
        // Each event method checks callBack for null and catches RemoteException, so a client
        // process that has died only prints a stack trace and the cache operation that raised the
        // event goes on.
        statistics = new CacheStatistics() {

            @Override
            public void writePerformace(long size, long spuTime) {
                if (callBack != null) {
                    try {
                        callBack.writePerformace(size, spuTime);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void readPerformace(long spuTime) {
                if (callBack != null) {
                    try {
                        callBack.readPerformace(spuTime);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void hitProportion(boolean hit) {
                if (callBack != null) {
                    try {
                        callBack.hitProportion(hit);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Returns the same static binder to every bind request.
        return cacheBinder;
    }

}

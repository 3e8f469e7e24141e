package com.taobao.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.taobao.cache.service.ICacheStatisticsCallBack;

/**
 * Binder interface of ChocolateCacheService. Its callers bind in the app's own process, so
 * asInterface hands back the service's binder itself.
 */
public interface IMultiCacheService extends IInterface {
    void setSdcardFactor(String ability, float factor) throws RemoteException;

    void setAppCacheFactor(String ability, float factor) throws RemoteException;

    ChocolateCache.CacheObject read(String ability, String key, int type) throws RemoteException;

    int[] hasCategorys(String ability, String key) throws RemoteException;

    boolean remove(String ability, String key, int type, int flags) throws RemoteException;

    boolean write(String ability, String key, int type, byte[] data, byte[] otherdata, int hasSdcard) throws RemoteException;

    boolean clear(String ability) throws RemoteException;

    boolean clearAll() throws RemoteException;

    long getCacheSize(String ability) throws RemoteException;

    long getAllCacheSize() throws RemoteException;

    void close(String ability) throws RemoteException;

    void closeAll() throws RemoteException;

    void registerCallBack(ICacheStatisticsCallBack callBack) throws RemoteException;

    boolean uninstall(String ability) throws RemoteException;

    boolean uninstallAll() throws RemoteException;

    void setCacheDri(String dir) throws RemoteException;

    abstract class Stub extends Binder implements IMultiCacheService {
        private static final String DESCRIPTOR = "com.taobao.cache.IMultiCacheService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultiCacheService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMultiCacheService ? (IMultiCacheService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

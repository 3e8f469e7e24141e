/*
 * A Binder interface for cache statistics events: write timing with size, read timing, and hit or
 * miss. Stub unpacks incoming transactions and calls the abstract methods on the receiving side.
 * Proxy packs the same calls into Parcels on the sending side. Both sides must agree on the
 * descriptor string, transaction codes 1 to 3, and the order in which each call's arguments are
 * written and read.
 */
package com.taobao.cache.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pnf.dex2jar2;

public interface ICacheStatisticsCallBack extends IInterface {
    public abstract void writePerformace(long size, long spuTime) throws RemoteException;
    public abstract void readPerformace(long spuTime) throws RemoteException;
    public abstract void hitProportion(boolean hit) throws RemoteException;
    
    /**
     * Implementations extend Stub to receive the callbacks; attachInterface lets asInterface
     * return the object itself within the same process.
     */
    public static abstract class Stub extends Binder implements ICacheStatisticsCallBack {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact;
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.taobao.cache.service.ICacheStatisticsCallBack";
        /**
         * These codes must match the literal codes 1, 2 and 3 passed to transact in Proxy.
         */
        static final int TRANSACTION_writePerformace = 1;
        static final int TRANSACTION_readPerformace = 2;
        static final int TRANSACTION_hitProportion = 3;

        public Stub() {
            this.attachInterface(this, "com.taobao.cache.service.ICacheStatisticsCallBack");
        }

        /**
         * Returns the local object when the binder lives in this process, otherwise wraps it in a
         * Proxy that sends each call over IPC; a null binder gives null.
         */
        public static ICacheStatisticsCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.taobao.cache.service.ICacheStatisticsCallBack");
            return iin != null && iin instanceof ICacheStatisticsCallBack ? (ICacheStatisticsCallBack) iin : new ICacheStatisticsCallBack.Stub.Proxy(obj);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            dex2jar2.mark(dex2jar2.check() ? 1 : 0);
            // Stays true for every code handled here; only the default branch can return false,
            // through the superclass.
            boolean flag = true;
            switch (code) {
            case TRANSACTION_writePerformace:
                data.enforceInterface("com.taobao.cache.service.ICacheStatisticsCallBack");
                // The first long read is the size and the second is the time, the same order Proxy
                // writes them.
                this.writePerformace(data.readLong(), data.readLong());
                reply.writeNoException();
                break;
            case TRANSACTION_readPerformace:
                data.enforceInterface("com.taobao.cache.service.ICacheStatisticsCallBack");
                this.readPerformace(data.readLong());
                reply.writeNoException();
                break;
            case TRANSACTION_hitProportion:
                data.enforceInterface("com.taobao.cache.service.ICacheStatisticsCallBack");
                // The boolean arrives as an int, and any nonzero value means a hit; Proxy sends 1
                // or 0.
                this.hitProportion(0 != data.readInt());
                reply.writeNoException();
                break;
            // For this code only the descriptor string is written to the reply, with no exception
            // header.
            case 1598968902:
                reply.writeString("com.taobao.cache.service.ICacheStatisticsCallBack");
                break;
            default:
                flag = super.onTransact(code, data, reply, flags);
                break;
            }
            return flag;
        }

        static class Proxy implements ICacheStatisticsCallBack {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void writePerformace(long size, long spuTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.cache.service.ICacheStatisticsCallBack");
                    data.writeLong(size);
                    data.writeLong(spuTime);
                    // A flags value of 0 makes the call synchronous, so it waits until the other
                    // side has finished onTransact.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply; after a normal
                    // return it only consumes the no-exception header.
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, so they are returned even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void readPerformace(long spuTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.cache.service.ICacheStatisticsCallBack");
                    data.writeLong(spuTime);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void hitProportion(boolean hit) throws RemoteException {
                dex2jar2.mark(dex2jar2.check() ? 1 : 0);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.cache.service.ICacheStatisticsCallBack");
                    // Sends true as 1 and false as 0, matching the nonzero test in onTransact.
                    data.writeInt(hit ? 1 : 0);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

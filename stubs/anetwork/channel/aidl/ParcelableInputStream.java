// Stand-in for the maker's network SDK (anetwork): the body stream of an answer as the network
// service hands it over (length, reads, close; each may fail as a remote call).
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface ParcelableInputStream {
    int length() throws RemoteException;

    int readByte() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    void close() throws RemoteException;
}

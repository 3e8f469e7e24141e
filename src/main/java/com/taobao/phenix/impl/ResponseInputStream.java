/*
 * Adapts the network library's ParcelableInputStream to java.io.InputStream, rethrowing each
 * RemoteException as an IOException with the original as its cause.
 */
package com.taobao.phenix.impl;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableInputStream;

import java.io.IOException;
import java.io.InputStream;

public class ResponseInputStream extends InputStream {
    ParcelableInputStream stream;

    public ResponseInputStream(ParcelableInputStream stream) {
        this.stream = stream;
    }

    @Override
    public int read() throws IOException {
        try {
            return stream.readByte();
        } catch (RemoteException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            // Forwards the whole buffer. read(byte[], int, int) is not overridden, so
            // InputStream's default serves it one byte at a time through read().
            return stream.read(buffer);
        } catch (RemoteException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public void close() throws IOException {
        try {
            stream.close();
        } catch (RemoteException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}

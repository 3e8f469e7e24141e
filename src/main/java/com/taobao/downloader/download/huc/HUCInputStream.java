/*
 * Wraps a response stream in a buffer of Config.bufferSize bytes and reads it in chunks of that
 * size.
 */
package com.taobao.downloader.download.huc;

import com.taobao.downloader.download.protocol.Config;
import com.taobao.downloader.download.protocol.DLInputStream;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class HUCInputStream implements DLInputStream {

    private InputStream inputStream;

    public HUCInputStream(InputStream is) {
        inputStream = new BufferedInputStream(is, Config.bufferSize);
    }

    @Override
    public int read(byte[] buffer) throws Exception {
        // The caller's buffer must hold at least Config.bufferSize bytes; returns -1 at end of
        // stream.
        return inputStream.read(buffer, 0, Config.bufferSize);
    }

    @Override
    public void close() throws Exception {
        inputStream.close();
    }
}

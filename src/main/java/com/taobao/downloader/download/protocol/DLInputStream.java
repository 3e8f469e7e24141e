package com.taobao.downloader.download.protocol;

/**
 * The body stream of a download connection, read in buffers of Config.bufferSize.
 */
public interface DLInputStream {
    int read(byte[] buffer) throws Exception;

    void close() throws Exception;
}

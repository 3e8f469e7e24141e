package com.milavan.wireless.components.hybrid.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BundleZipDownloadWorker extends Thread {

    private String url;

    public BundleZipDownloadWorker(String url) {
        this.url = url;
    }


    @Override
    public void run() {
    }



    /**
     * Utility to copy streams.
     *
     * @param input  the content in
     * @param output where to write the content
     * @throws IOException if IO exception occurs during copying data
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        // Allocates a new 8192-byte buffer on each call.
        copyStream(input, output, new byte[8192], 8192);
    }

    /**
     * Utility to copy streams.
     *
     * @param input  the content in
     * @param output where to write the content
     * @throws IOException if IO exception occurs during copying data
     */
    public void copyStream(InputStream input, OutputStream output, byte[] buffer, int buffer_size) throws IOException {
        // buffer_size must be positive and at most buffer.length. Neither stream is closed or
        // flushed here; the caller owns both.
        try {
            int read = 0;
            while ((read = input.read(buffer, 0, buffer_size)) != -1) {
                // 将inputbuffer读取的数据写到outputbuffer
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Rethrows the same exception, so callers see it unchanged.
            throw e;
        }
    }

}

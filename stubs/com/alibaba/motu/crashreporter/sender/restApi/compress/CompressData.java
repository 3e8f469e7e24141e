// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.sender.restApi.compress):
// deflates a part of a buffer; null when the result would be larger than the limit.
package com.alibaba.motu.crashreporter.sender.restApi.compress;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class CompressData {

    public static byte[] compress(byte[] data, int offset, int length, int maxSize) {
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(data, offset, length);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
                if (out.size() > maxSize) {
                    return null;
                }
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }
}

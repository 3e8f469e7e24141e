/* Stand-in for the mini-app kernel (a host program): its tar reader: walks the 512-byte entry headers of a ustar archive; reads give the current
 * entry's bytes. */
package com.alipay.mobile.nebula.util.tar;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class TarInputStream extends FilterInputStream {

    private static final int BLOCK = 512;

    private long remaining;
    private long padding;

    public TarInputStream(InputStream in) {
        super(in);
    }

    public TarEntry getNextEntry() throws IOException {
        skipFully(remaining + padding);
        remaining = 0;
        padding = 0;
        byte[] header = new byte[BLOCK];
        if (!readFully(header)) {
            return null;
        }
        boolean empty = true;
        for (byte b : header) {
            if (b != 0) {
                empty = false;
                break;
            }
        }
        if (empty) {
            return null;
        }
        String name = field(header, 0, 100);
        String prefix = field(header, 345, 155);
        if (!prefix.isEmpty()) {
            name = prefix + "/" + name;
        }
        String sizeText = field(header, 124, 12).trim();
        long size = sizeText.isEmpty() ? 0 : Long.parseLong(sizeText, 8);
        remaining = size;
        padding = (BLOCK - size % BLOCK) % BLOCK;
        return new TarEntry(name, size);
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int n = super.read(buffer, offset, (int) Math.min(length, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    private boolean readFully(byte[] buffer) throws IOException {
        int done = 0;
        while (done < buffer.length) {
            int n = in.read(buffer, done, buffer.length - done);
            if (n < 0) {
                return false;
            }
            done += n;
        }
        return true;
    }

    private void skipFully(long count) throws IOException {
        byte[] skip = new byte[BLOCK];
        while (count > 0) {
            int n = in.read(skip, 0, (int) Math.min(skip.length, count));
            if (n < 0) {
                return;
            }
            count -= n;
        }
    }

    private static String field(byte[] header, int start, int length) {
        int end = start;
        while (end < start + length && header[end] != 0) {
            end++;
        }
        return new String(header, start, end - start, Charset.forName("UTF-8"));
    }
}

/*
 * Reads an input stream to its end into a byte array, copying through one 4096-byte buffer. The
 * caller keeps ownership of the stream and closes it.
 */
package com.alipay.mobile.antgraphic.label;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamUtils {

    private static int BUFFER_SIZE = 4096;

    private static int END_OF_STREAM = -1;

    static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copyStream(in, bytes);
        return bytes.toByteArray();
    }

    private static int copyStream(InputStream in, OutputStream out) throws IOException {
        long count = copyAll(in, out);
        // Counts above Integer.MAX_VALUE come back as -1; readAllBytes does not use this count.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    private static long copyAll(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        return copyLoop(in, out, buffer);
    }

    private static long copyLoop(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        long count = 0;
        int n = 0;
        // A read that returns zero bytes just loops again; only -1 ends the copy.
        while (END_OF_STREAM != (n = in.read(buffer))) {
            out.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}

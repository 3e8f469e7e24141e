package com.taobao.phenix.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A variation of {@link ByteArrayOutputStream} that uses a pool of byte[] buffers instead
 * of always allocating them fresh, saving on heap churn.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

    private final ByteArrayPool pool;

    /**
     * Construct the pooling ByteArray with the default size of 256 bytes
     *
     * @param pool pool the buffers are taken from and returned to
     */
    public PoolingByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, 256);
    }

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // At least 256 bytes are requested, and the pool may return a larger buffer.
        this.buf = this.pool.getBuffer(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        pool.returnBuffer(buf);
        // Nulled so that a later finalize passes null, which returnBuffer ignores, and the buffer
        // is not returned twice.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuffer(buf);
    }

    private void ensureCapacity(int len) {
        if (count + len > buf.length) {
            // Requests double the needed size. For example, count 300 plus len 100 asks the pool
            // for 800 bytes.
            byte[] newbuf = pool.getBuffer((count + len) * 2);
            System.arraycopy(buf, 0, newbuf, 0, count);
            // The old buffer goes back to the pool only after its contents are copied.
            pool.returnBuffer(buf);
            buf = newbuf;
        }
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }
}

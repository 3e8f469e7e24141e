package com.taobao.phenix.toolbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/** A simple pool for reusable byte[] allocations **/
public class ByteArrayPool {

    /** list for the principle for the LRU **/
    private List<byte[]> buffersInOrder = new LinkedList<byte[]>();

    /** list for the size for the search **/
    private List<byte[]> buffersBySize = new ArrayList<byte[]>(64);

    private int hits;
    private int misses;
    private int puts;
    private int evictions;
    /**
     * Orders buffers by ascending length. The subtraction cannot overflow because array lengths
     * are never negative.
     */
    protected static final Comparator<byte[]> sizeComparator = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    /** total buffers size limits from all-live-threads **/
    private final int maxSize;

    /**
     * Total length of all pooled buffers. It is at or below maxSize whenever returnBuffer
     * finishes.
     */
    private int currentSize = 0;

    /**
     * constructor
     *
     * @param maxSizeInBytes size limit
     */
    public ByteArrayPool(int maxSizeInBytes) {
        maxSize = maxSizeInBytes;
    }

    /**
     * get a buffer of at least size bytes, the caller can get the byte[] directly and modify it
     *
     * @param size the minimum length of the buffer
     * @return the buffer
     */
    public byte[] getBuffer(int size) {
        synchronized (this) {
            // The list is sorted by length, so the first fit is the smallest buffer that is large
            // enough. For example, with a pool of {100, 300}, a request for 200 takes the 300-byte
            // buffer, so callers may get a longer array than they asked for.
            for (int i = 0; i < buffersBySize.size(); i++) {
                byte[] buf = buffersBySize.get(i);
                if (buf.length >= size) {
                    currentSize -= buf.length;
                    buffersBySize.remove(i);
                    // The buffer must leave both lists so they always hold the same buffers.
                    buffersInOrder.remove(buf);
                    hits++;
                    Logger.debug("PHENIX.ALL", "[ByteArrayPool] success get buffer from pool, len:%d -> req:%d",
                            buf.length, size);
                    logStats();
                    return buf;
                }
            }
            misses++;
            Logger.debug("PHENIX.ALL", "[ByteArrayPool] failed get buffer from pool, req:%d",
                    size);
            logStats();
            // On a miss the array is exactly size bytes and is not counted in currentSize until it
            // is returned.
            return new byte[size];
        }
    }

    /**
     * return a used byte[] buffer into the pool
     *
     * @param buf byte buffer
     */
    public void returnBuffer(byte[] buf) {
        synchronized (this) {
            if (buf == null) {
                return;
            }

            // A buffer longer than the whole limit is dropped rather than evicting every other
            // buffer to make room.
            if (buf.length > maxSize) {
                return;
            }

            puts++;
            buffersInOrder.add(buf);
            // binarySearch returns -(insertion point) - 1 when no buffer has this length.
            // Converting that value keeps buffersBySize sorted.
            int pos = Collections.binarySearch(buffersBySize, buf, sizeComparator);
            if (pos < 0) {
                pos = -pos - 1;
            }

            buffersBySize.add(pos, buf);
            currentSize += buf.length;
            evictToLimit();
            Logger.debug("PHENIX.ALL", "[ByteArrayPool] recycle a buffer into pool, len:%d", buf.length);
        }
    }

    /**
     * take the largest buffer from the pool, or allocate a new 40K buffer if the pool is empty
     *
     * @return the buffer
     */
    public byte[] getMaxBuffer() {
        synchronized (this) {
            if (buffersBySize.size() > 0) {
                byte[] buf = buffersBySize.remove(buffersBySize.size() - 1);
                currentSize -= buf.length;
                buffersInOrder.remove(buf);
                hits++;
                Logger.debug("PHENIX.ALL", "[ByteArrayPool] success getMaxBuf from pool, len:%d", buf.length);
                logStats();
                return buf;
            }

            misses++;
            Logger.debug("PHENIX.ALL", "[ByteArrayPool] failed getMaxBuf from pool, mBuffersBySize size 0");
            logStats();
            // When the pool is empty this always allocates 40 * 1024 = 40960 bytes.
            return new byte[40 * 1024];
        }
    }

    /**
     * Drops the buffers that were returned earliest until the total fits maxSize again.
     */
    private void evictToLimit() {
        synchronized (this) {
            while (currentSize > maxSize) {
                byte[] buffer = buffersInOrder.remove(0);
                buffersBySize.remove(buffer);
                currentSize -= buffer.length;
                evictions++;
            }
        }
    }

    private void logStats() {
        Logger.info("PHENIX.ALL", "[ByteArrayPool] %d/%d , puts:%d, misses:%d, hits:%d, evicts:%d",
                currentSize, maxSize,
                puts, misses, hits, evictions);
    }
}

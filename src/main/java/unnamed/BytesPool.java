package unnamed;

import android.util.Log;

import com.taobao.phenix.common.PhenixLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Size-ordered pool of byte arrays whose total length is capped at maxSize. The buffers released
 * longest ago are evicted first. All state changes happen under the instance lock.
 */
public class BytesPool implements ByteArrayPool {

    /** the buffers sorted for binary searching. */
    private List<byte[]> sortedBuffers;

    /** the buffers sorted by their use. */
    private List<byte[]> lruBuffers;

    /** the current size of buffers contained in the byte pool. */
    private int currentSize;

    /** the limit of the total size of buffers in the byte pool. */
    private int maxSize;

    /** compares buffers by their length. */
    protected static final Comparator<byte[]> sizeComparator = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return compareBySize(lhs, rhs);
        }

        public int compareBySize(byte[] lhs, byte[] rhs) {
            // Lengths are never negative, so this subtraction cannot overflow.
            return lhs.length - rhs.length;
        }
    };

    private int hitCount;
    private int putCount;
    private int missCount;
    private int evictCount;

    public BytesPool(int maxSize) {
        this.lruBuffers = new LinkedList<>();
        this.sortedBuffers = new ArrayList<>(64);
        this.currentSize = 0;
        this.maxSize = maxSize;
    }

    @Override
    public synchronized byte[] get(int len) {
        byte[] retBuffer;
        // The list is in ascending length order, so the first fit is the smallest fit.
        for (int i = 0; i < sortedBuffers.size(); i++) {
            byte[] buf = sortedBuffers.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sortedBuffers.remove(i);
                lruBuffers.remove(buf);
                hitCount++;
                PhenixLog.debug("BytesPool", "success get buffer from pool, request=%d, result=%d", len, buf.length);
                logStats();
                return buf;
            }
        }
        missCount++;
        PhenixLog.debug("BytesPool", "failed get buffer from pool, request=%d", len);
        logStats();
        retBuffer = new byte[len];
        return retBuffer;
    }

    @Override
    public synchronized void release(byte[] buf) {
        // A buffer longer than the whole cap is dropped here, since trimming would evict
        // everything else and then the buffer itself.
        if (buf == null || buf.length > maxSize) {
            return;
        }

        // disable duplicate releases
        if (lruBuffers.contains(buf)) {
            return;
        }

        putCount++;
        lruBuffers.add(buf);

        // binarySearch - return the index of the search key if it is contained in the list;
        // otherwise, return the insertion point ((-(insertion point) - 1) of the search key).
        int pos = Collections.binarySearch(sortedBuffers, buf, sizeComparator);
        if (pos < 0) {
            pos = -pos - 1;
        }
        sortedBuffers.add(pos, buf);
        currentSize += buf.length;
        // Can evict the buffer just added if it is the oldest one left.
        trimToSize(maxSize);
        PhenixLog.debug("BytesPool", "release a buffer into pool, length=%d", buf.length);
    }

    @Override
    public synchronized void resize(int newSize) {
        // Only records the new cap. Existing buffers stay until the next release trims them.
        maxSize = newSize;
    }

    @Override
    public void clear() {
        // Empties the pool. trimToSize takes the lock itself.
        trimToSize(0);
    }

    private synchronized void trimToSize(int size) {
        while (currentSize > size) {
            // The head of lruBuffers is the oldest release. get removes a buffer from both lists,
            // so the two lists always hold the same arrays.
            byte[] buf = lruBuffers.remove(0);
            sortedBuffers.remove(buf);
            currentSize -= buf.length;
            evictCount++;
        }
    }

    private void logStats() {
        if (PhenixLog.isLoggable(Log.DEBUG)) {
            PhenixLog.debug("BytesPool", "%d/%d , puts:%d, misses:%d, hits:%d, evicts:%d", currentSize, maxSize, putCount, missCount, hitCount, evictCount);
        }
    }
}

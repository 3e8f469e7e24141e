/*
 * Tracks recent decode degradations and, once too many pile up, switches the decoder into a
 * lasting degraded mode. Each of the three onDegraded callbacks pushes one outcome into its own
 * 10-bit history, counts the set bits and, at 8 or more, sets its degraded flag (the system flag
 * lives in Pexode) and tells the ForcedDegradationListener. The same singleton also hands out byte
 * buffers from an optional BytesPool. Static helpers let decoders check whether a decode can be
 * skipped and read or write PexodeOptions fields.
 */
package com.taobao.pexode;

import android.graphics.BitmapFactory;

import com.taobao.pexode.common.DegradeEventListener;
import com.taobao.pexode.entity.IncrementalStaging;
import com.taobao.tcommon.core.BytesPool;
import com.taobao.tcommon.log.Logger;

public class DegradeManager implements DegradeEventListener {
    
    /**
     * A mode trips once 8 of the last 10 reported outcomes were degraded.
     */
    private static final int SYSTEM_THRESHOLD = 8;
    private static final int NO_ASHMEM_THRESHOLD = 8;
    private static final int NO_INBITMAP_THRESHOLD = 8;
    
    public static DegradeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public boolean degradedNoAshmem;
    
    public boolean degradedNoInBitmap;
    
    /**
     * Each history holds the latest outcome in bit 0 and the oldest of the last ten in bit 9.
     */
    int systemHistory;
    int noAshmemHistory;
    int noInBitmapHistory;
    
    @Override
    public synchronized void onDegraded2System(boolean degraded) {
        // Once forced, the history is no longer updated; this class never clears the flag, so the
        // mode holds for the rest of the process.
        if (Pexode.isForcedDegrade2System()) {
            return;
        }
        systemHistory = shiftHistory(systemHistory, degraded);
        if (countHistory(systemHistory) < SYSTEM_THRESHOLD) {
            return;
        }
        
        Pexode.setForcedDegrade2System(true);
        Pexode.ForcedDegradationListener listener = Pexode.getForcedDegradationListener();
        if (listener != null) {
            listener.onForcedDegrade2System();
        }
    }
    
    @Override
    public synchronized void onDegraded2NoAshmem(boolean degraded) {
        // This class never resets degradedNoAshmem, so after tripping, further reports are
        // ignored.
        if (degradedNoAshmem) {
            return;
        }
        noAshmemHistory = shiftHistory(noAshmemHistory, degraded);
        if (countHistory(noAshmemHistory) < NO_ASHMEM_THRESHOLD) {
            return;
        }
        
        degradedNoAshmem = true;
        Logger.w("Pexode", "auto degrading to no ashmem, history=%d", noAshmemHistory);
        Pexode.ForcedDegradationListener listener = Pexode.getForcedDegradationListener();
        if (listener != null) {
            listener.onForcedDegrade2NoAshmem();
        }
    }
    
    @Override
    public synchronized void onDegraded2NoInBitmap(boolean degraded) {
        // Works like the no-ashmem case, with its own history and flag.
        if (degradedNoInBitmap) {
            return;
        }
        noInBitmapHistory = shiftHistory(noInBitmapHistory, degraded);
        if (countHistory(noInBitmapHistory) < NO_INBITMAP_THRESHOLD) {
            return;
        }
        
        degradedNoInBitmap = true;
        Logger.w("Pexode", "auto degrading to no inBitmap, history=%d", noInBitmapHistory);
        Pexode.ForcedDegradationListener listener = Pexode.getForcedDegradationListener();
        if (listener != null) {
            listener.onForcedDegrade2NoInBitmap();
        }
    }
    
    /**
     * 10bit的历史记录，返回bit=1的个数
     */
    private int countHistory(int history) {
        // A branch-free count of set bits; with the 10-bit mask the result lies in 0..10, e.g.
        // 0b1111111100 gives 8 and trips a threshold.
        history = history - ((history >> 1) & 0xdb6db6db) - ((history >> 2) & 0x49249249);
        return (history + (history >> 3) & 0xc71c71c7) % 63;
    }
    
    /**
     * Shifts older outcomes up, puts the new one in bit 0 and masks to 10 bits, e.g. 0x3FF with
     * degraded=false gives 0x3FE, a count of 9.
     */
    private int shiftHistory(int history, boolean degraded) {
        return (((history << 1) + (degraded ? 1 : 0)) & 0x3FF);
    }
    
    private BytesPool bytesPool;
    
    void setBytesPool(BytesPool pool) {
        bytesPool = pool;
    }
    
    /**
     * Falls back to a fresh array when there is no pool or the pool has nothing for len.
     */
    public byte[] obtainBytes(int len) {
        byte[] bytes = null;
        if (bytesPool != null) {
            bytes = bytesPool.offer(len);
        }
        return bytes != null ? bytes : new byte[len];
    }
    
    /**
     * Without a pool the array is simply left to the garbage collector.
     */
    public void recycleBytes(byte[] bytes) {
        if (bytesPool != null) {
            bytesPool.release(bytes);
        }
    }
    
    /**
     * True when a bounds-only decode already knows the size, an incremental decode already has
     * staging, or the result already holds a bitmap or animated image; a null result only removes
     * the last case, but options must not be null.
     */
    public static boolean shouldSkipDecode(PexodeResult result, PexodeOptions options) {
        return (options.justDecodeBounds && options.isSizeAvailable()) ||
                (options.incrementalDecode && options.mIncrementalStaging != null) ||
                result != null && (result.bitmap != null || result.animatedImage != null);
    }
    
    public static boolean isCancelledOrSkip(PexodeResult result, PexodeOptions options) {
        return options.cancelled || shouldSkipDecode(result, options);
    }
    
    public static void applySysOptions(PexodeOptions dst, BitmapFactory.Options src) {
        dst.setUponSysOptions(src);
    }
    
    public static boolean isCancelled(PexodeOptions options) {
        return options.cancelled;
    }
    
    public static int getLastSampleSize(PexodeOptions options) {
        return options.lastSampleSize;
    }
    
    public static void setLastSampleSize(PexodeOptions options, int specSize) {
        options.lastSampleSize = specSize;
    }
    
    public static IncrementalStaging getIncrementalStaging(PexodeOptions options) {
        return options.mIncrementalStaging;
    }
    
    public static void setIncrementalStaging(PexodeOptions options, IncrementalStaging staging) {
        options.mIncrementalStaging = staging;
    }
    
    /**
     * The JVM initializes the holder only on first access, so getInstance creates the singleton
     * lazily and only once.
     */
    private static class InstanceHolder {
        private static final DegradeManager INSTANCE = new DegradeManager();
    }
}

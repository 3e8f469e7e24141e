// Stand-in for the maker's image decoder library (com.taobao.pexode): the decode options object
// that the app's decoders are handed: what is asked (bounds only, incremental), the size found,
// the sample size last used, and whether the decode was cancelled.
package com.taobao.pexode;

import android.graphics.BitmapFactory;

import com.taobao.pexode.entity.IncrementalStaging;

public class PexodeOptions {
    public boolean justDecodeBounds;
    public boolean incrementalDecode;
    public int outWidth;
    public int outHeight;
    public volatile boolean cancelled;
    public int lastSampleSize;
    public IncrementalStaging mIncrementalStaging;

    public PexodeOptions() {
    }

    public boolean isSizeAvailable() {
        return outWidth > 0 && outHeight > 0;
    }

    /** Takes the size the system decoder found. */
    public void setUponSysOptions(BitmapFactory.Options src) {
        outWidth = src.outWidth;
        outHeight = src.outHeight;
    }
}

// Stand-in for the image loader's (Phenix) bitmap processor: turns the decoded bitmap into the
// one shown (blurred, rounded, ...); its id tells processed copies apart in the memory cache.
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    String getId();

    Bitmap process(String url, Bitmap source);
}

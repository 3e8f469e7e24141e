// Stand-in for the Alimama ad SDK's CPM ad: the ad of one pid with its image address, and the
// image once downloaded (kept in memory only; the bundle cache stores images apart from the JSON).
package com.taobao.alimama.cpm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CpmAdvertise {
    public String pid;
    public String imageUrl;
    public transient Bitmap bitmap;
    public transient BitmapDrawable animatedDrawable;
}

// Stand-in for the Phenix image library's drawable of an animated image (GIF/WebP frames), a
// bitmap drawable as the ad SDK keeps it. The stand-in image fetchers decode still images only,
// so none is ever made here.
package com.taobao.phenix.animate;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

public abstract class AnimatedImageDrawable extends BitmapDrawable implements Animatable {
    public abstract int getDurationMs();

    public abstract int getFrameCount();
}

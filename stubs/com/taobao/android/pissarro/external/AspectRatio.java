/* Stand-in for the Pissarro image picker's crop ratio: width to height, as the caller gives it. */
package com.taobao.android.pissarro.external;

import java.io.Serializable;

public class AspectRatio implements Serializable {
    private final int aspectRatioX;
    private final int aspectRatioY;

    public AspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }
}

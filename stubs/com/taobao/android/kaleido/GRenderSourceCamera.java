/* Stand-in for the Kaleido GL renderer's camera source: whether its native source exists (there is
 * no native renderer here, so it is never created). */
package com.taobao.android.kaleido;

public class GRenderSourceCamera {

    private boolean nativeCreated;

    public boolean hasNativeCreated() {
        return nativeCreated;
    }
}

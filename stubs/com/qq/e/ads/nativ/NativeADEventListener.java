// Stand-in for the Tencent YLH (GDT) ad SDK: no ad server here, so every load answers no fill.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}

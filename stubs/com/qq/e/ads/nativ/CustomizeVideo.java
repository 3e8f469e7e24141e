// Stand-in for the Tencent YLH (GDT) ad SDK: the video of a self-rendered native ad and its play reports.
package com.qq.e.ads.nativ;

public interface CustomizeVideo {
    String getVideoUrl();

    void reportVideoStart();

    void reportVideoPause(int position);

    void reportVideoCompleted();
}

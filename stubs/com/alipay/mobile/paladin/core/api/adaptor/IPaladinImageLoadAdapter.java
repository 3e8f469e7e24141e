/* Stand-in for the Paladin game engine's image loader type: the host hands one in through PaladinInitConfig. */
package com.alipay.mobile.paladin.core.api.adaptor;

public interface IPaladinImageLoadAdapter {
    /** Starts a load and returns its task id. */
    String loadImage(String url, String appId, String width, IPaladinLoadImageListener listener);

    void cancel(String taskId);
}

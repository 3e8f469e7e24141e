package com.milavan.wireless.homepage.view.util;

/**
 * The splash SDK's ad data holder under the name the preload component uses; MMAdDataHolder
 * holds the data.
 */
public class AdDataHolder {

    public static MMAdDataHolder getInstance() {
        return MMAdDataHolder.getInstance();
    }
}

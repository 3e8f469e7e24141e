package com.milavan.wireless.components.provider;

/**
 * Which area provider the address pickers use (NewAreaCacheProvider) and where its downloaded
 * address archive is kept.
 */
public class ProviderConfig {

    public static final String addressFilePath = NewAreaCacheProvider.THREE_ADDRESS_ZIP_PATH;

    public static IAreaCacheProvider getAreaCacheProvider() {
        return NewAreaCacheProvider.getInstance();
    }
}

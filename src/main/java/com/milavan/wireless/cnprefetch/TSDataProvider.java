package com.milavan.wireless.cnprefetch;

import com.milavan.wireless.cnprefetch.parser.ExprParserDataProvider;

/**
 * What the prefetch schedule needs to know about the app: its identity, the process that counts as
 * the main one, the config namespace and the expression data provider.
 */
public interface TSDataProvider {
    boolean supportMultiProcess();

    String getTtid();

    String getAppVersion();

    String getAppKey();

    String getUtdid();

    String getDeviceId();

    String getMainProcessKey();

    String getOrangeNamespace();

    ExprParserDataProvider getParserDataProvider();
}

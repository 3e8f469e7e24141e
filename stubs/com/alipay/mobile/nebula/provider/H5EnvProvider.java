/* Stand-in for the mini-app kernel (a host program): the environment the app tells the kernel about. */
package com.alipay.mobile.nebula.provider;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.Node;

public interface H5EnvProvider {

    interface H5schemeVerifyCallback {
        void onVerifyResult(boolean pass);
    }

    boolean isOuterSchemeNeedVerify(String outerScheme);

    void verifyOuterScheme(Uri outerUri, H5schemeVerifyCallback callback, int action);

    String getProductName();

    String getProductVersion();

    String getRpcUrl();

    String getLanguage();

    boolean isConcaveScreen();

    String getLoginId();

    String getmDid();

    boolean goToSchemeService(String scheme);

    boolean goToSchemeService(String scheme, String token, String trigerBy);

    boolean goToSchemeService(String scheme, Bundle bundle);

    boolean goToSchemeService(Node node, String scheme);

    boolean goToSchemeService(Node node, String scheme, String trigerBy, String token);

    boolean goToSchemeService(Node node, String scheme, Bundle bundle);

    boolean updateStagesForTool();

    String getSnapshotJsapiSavePath();
}

package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy;

import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementGetResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini apps whose agreements the home page query last asked about; once the user's consent
 * is committed they count as signed.
 */
public class AppAuthCache {

    private static final List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> sAppAuths = new ArrayList<>();

    public static synchronized void saveAppAuths(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> appAuths) {
        sAppAuths.clear();
        if (appAuths != null) {
            sAppAuths.addAll(appAuths);
        }
    }

    public static synchronized void onCommitSuccess() {
        for (MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appAuth : sAppAuths) {
            if (appAuth != null) {
                appAuth.isSign = "true";
            }
        }
    }
}

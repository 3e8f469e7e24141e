/* Stand-in for the mPaaS privacy SDK: told when the user agreed to the terms of use. */
package com.mpaas.privacypermission;

public interface PrivacyCallback {
    void onTermsOfUseAgreed();
}

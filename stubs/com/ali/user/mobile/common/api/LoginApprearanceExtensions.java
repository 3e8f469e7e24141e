// Stand-in for the account SDK's login-page look (com.ali.user.mobile.common.api): keeps the
// toolbar switch and the app's own fragments and dialog helper for the login pages.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private boolean needLoginToolbar = true;
    private Class fullyCustomizedSNSToSMSLoginFragment;
    private Class fullyCustomizeGuideFragment;
    private Class fullyCustomizedOneKeyLoginFragment;
    private Class dialogHelper;

    public void setNeedLoginToolbar(boolean needLoginToolbar) {
        this.needLoginToolbar = needLoginToolbar;
    }

    public boolean needLoginToolbar() {
        return needLoginToolbar;
    }

    public void setFullyCustomizedSNSToSMSLoginFragment(Class fragment) {
        this.fullyCustomizedSNSToSMSLoginFragment = fragment;
    }

    public void setFullyCustomizeGuideFragment(Class fragment) {
        this.fullyCustomizeGuideFragment = fragment;
    }

    public void setFullyCustomizedOneKeyLoginFragment(Class fragment) {
        this.fullyCustomizedOneKeyLoginFragment = fragment;
    }

    public void setDialogHelper(Class helper) {
        this.dialogHelper = helper;
    }
}

// Stand-in for the account SDK's data provider interface (com.ali.user): the login settings the
// app can change.
package com.ali.user.mobile.app.dataprovider;

public interface IDataProvider {
    void setNeedSsoLogin(boolean needSsoLogin);

    String getAppkey();

    String getDeviceId();

    String getImei();

    /** Whether the login page offers Alipay sign-in; there is no Alipay app here, so no. */
    default boolean isNeedAlipaySsoGuide() {
        return false;
    }

    /** The key of the Alipay sign-in; none without Alipay. */
    default String getAlipaySsoDesKey() {
        return null;
    }

    /** The app's channel id (ttid): the one the gateway was given. */
    default String getTTID() {
        return mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalTtid();
    }

    /** The drawable name of the login guide's background; none: the layout's own. */
    default String getGuideBackground() {
        return null;
    }

    /** The drawable name of the login guide's close button; none: the layout's own. */
    default String getGuideCloseResource() {
        return null;
    }

    /** Whether the login guide also offers the password login. */
    default boolean isNeedPwdGuide() {
        return false;
    }

    /** Where the user is, as the app last set it (the SDK's risk checks read it). */
    Location getLocation();

    /** A place in degrees. */
    class Location {
        public double latitude;
        public double longitude;
    }
}

package com.milavan.wireless.thirdroute;

/**
 * Who really opened a route, as Android reports it (not as the link claims): the calling package,
 * the calling activity and its package, and the referrer and its package. Unknown parts stay null.
 */
class CallingSourceInfo {
    String callingPackage;
    String callingActivity;
    String callingActivityPackage;
    String referrer;
    String referrerPackage;
}

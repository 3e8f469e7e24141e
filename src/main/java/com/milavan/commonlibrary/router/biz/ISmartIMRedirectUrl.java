package com.milavan.commonlibrary.router.biz;

import android.content.Context;
import android.net.Uri;

/**
 * Handles a deep link of the relation (IM) pages: the link's bizType names the action.
 */
public interface ISmartIMRedirectUrl {

    void handleSmartUrl(Context context, Uri uri);
}

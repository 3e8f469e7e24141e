/*
 * Implements the H5 container's file-chooser hooks. A chosen file's Uri is passed to
 * ContentProviderUtils.getFileUri together with the application held by CNMiniConfig, and that
 * helper's result is returned in its place. getCustomIntent returns null whatever context and type
 * list it gets. A set $ipChange replaces both methods through ipc$dispatch.
 */
package com.milavan.wireless.mini.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.mobile.nebula.provider.H5FileChooseProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mini.CNMiniConfig;
import com.milavan.wireless.mini.util.ContentProviderUtils;

public class CNH5FileChooseProviderImpl implements H5FileChooseProvider {
    public static transient volatile IpChange $ipChange;

    @Override // com.alipay.mobile.nebula.provider.H5FileChooseProvider
    public Uri handleChooseFileResult(Uri uri) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon == null || !(alteredCarbon instanceof IpChange)) {
            return ContentProviderUtils.getFileUri(CNMiniConfig.getInstance().getApplication(), uri);
        }
        return (Uri) alteredCarbon.ipc$dispatch("e3b9e35f", new Object[]{this, uri});
    }

    @Override // com.alipay.mobile.nebula.provider.H5FileChooseProvider
    public Intent getCustomIntent(Context context, String[] strArr) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon == null || !(alteredCarbon instanceof IpChange)) {
            return null;
        }
        return (Intent) alteredCarbon.ipc$dispatch("463ce3b2", new Object[]{this, context, strArr});
    }
}

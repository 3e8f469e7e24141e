/* Stand-in for the mini-app kernel (a host program): the app's handling of files a page chooses. */
package com.alipay.mobile.nebula.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface H5FileChooseProvider {
    Uri handleChooseFileResult(Uri uri);

    Intent getCustomIntent(Context context, String[] acceptTypes);
}

/* Stand-in for the mini-app kit's router type, served through RVProxy: the app registers its own router, which opens a URL a mini app asks for. */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.Page;

public interface IRouterProxy extends Proxiable {

    void openURL(Context context, Page page, String url, Bundle param, Bundle extras);
}

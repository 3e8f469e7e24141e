/* Stand-in for the mPaaS mini-app kernel (a host program): how the app loads the UC web core (kept by Mriver.setProxy; no UC core is loaded here). */
package com.mpaas.mriver.uc;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.mpaas.mriver.nebula.api.uc.MRUCInitCallback;

public interface MRUCInitChooserProxy extends Proxiable {
    int getUCInitMode();

    boolean triggerInit(Context context, boolean mainProcess, Bundle bundle, int timeout, MRUCInitCallback callback);

    String getWebViewCoreSoPath();
}

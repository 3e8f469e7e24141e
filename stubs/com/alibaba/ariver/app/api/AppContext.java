/* Stand-in for the mini-app kernel's app context: the Android context (the hosting activity) an app runs in. */
package com.alibaba.ariver.app.api;

import android.content.Context;

public interface AppContext {
    Context getContext();
}

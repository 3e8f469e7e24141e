/* Stand-in for the mini-app kernel (a host program): its entry that makes a mini app's fragment; no renderer here, so none is made and the callback
 * is kept unanswered. */
package com.alibaba.ariver.integration;

import android.content.Context;
import android.os.Bundle;

public class RVMain {

    public interface Callback {
    }

    public static void createFragment(Context context, String appId, Bundle startParams, Bundle sceneParams, Callback callback) {
    }
}

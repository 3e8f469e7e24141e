/* Stand-in for the mini-app kit's feedback type, served through RVProxy: the app registers its own,
 * which opens its feedback page for a mini app's page. */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.Page;

public interface IFeedbackProxy extends Proxiable {
    void openFeedback(Context context, Page page);
}

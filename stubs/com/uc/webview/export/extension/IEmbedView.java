/* Stand-in for the UC web view's embedded native view type: the view it shows in the page and a
 * snapshot of it. */
package com.uc.webview.export.extension;

import android.graphics.Bitmap;
import android.view.View;

public interface IEmbedView {
    View getView();

    Bitmap getSnapShot();
}

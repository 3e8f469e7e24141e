/* Stand-in for the mini-app kernel's embedded native view type (a camera, map or video the page
 * embeds): a snapshot of what it shows. */
package com.alibaba.ariver.engine.api.embedview;

import android.graphics.Bitmap;

public interface IEmbedView {
    Bitmap getSnapshot();
}

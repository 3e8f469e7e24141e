// Stand-in for DinamicX (template renderer): the image loader that the app hands the engine; image
// nodes build their view and show their url through it.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.widget.ImageView;

public interface IDXWebImageInterface {
    ImageView buildView(Context context);

    void setImage(ImageView imageView, String url, DXImageWidgetNode.ImageOption option);
}

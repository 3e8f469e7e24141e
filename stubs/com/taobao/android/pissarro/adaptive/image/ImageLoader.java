/* Stand-in for the Pissarro image-loading adapter the app supplies: shows a picture in a view or
 * hands it to a listener. */
package com.taobao.android.pissarro.adaptive.image;

import android.widget.ImageView;

public interface ImageLoader {
    void display(String uri, ImageOptions options, ImageView imageView);

    void display(String uri, ImageOptions options, ImageLoaderListener listener);
}

/* Stand-in for the mini-app kit's title bar action type: a title shown as an image, from a url (cH)
 * or a drawable (b). */
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface IImageTitleAction {
    void cH(String imageUrl);

    void b(Drawable image);

    default void setTitleImageUrl(String imageUrl) {
        cH(imageUrl);
    }

    default void setTitleImage(Drawable image) {
        b(image);
    }
}

/* Stand-in for the mini-app kit's title bar action type: the app's logo (af is the kit's other name
 * for the visibility call). */
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface IAppLogoAction {
    void setLogo(String logoUrl);

    void setLogo(Drawable drawable);

    default void setLogoVisibility(int visibility) {
        af(visibility);
    }

    default void af(int visibility) {
    }
}

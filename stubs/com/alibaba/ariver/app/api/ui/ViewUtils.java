/* Stand-in for the mini-app kernel's view helpers: a view spec (a size in px, or 0 or less for
 * "as the content needs") as a layout parameter. */
package com.alibaba.ariver.app.api.ui;

import android.view.ViewGroup;

public class ViewUtils {

    public static int specToLayoutParam(int spec) {
        return spec > 0 ? spec : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}

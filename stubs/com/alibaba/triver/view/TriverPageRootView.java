/* Stand-in for the mini-app container's page root view: the frame a page's views (its refresh layout
 * and render view) are laid in. */
package com.alibaba.triver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TriverPageRootView extends FrameLayout {

    public TriverPageRootView(Context context) {
        super(context);
    }

    public TriverPageRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A second click listener that does nothing, so a view consumes its taps.
 */
package com.milavan.wireless.smart_im.ui.main

import android.view.View

internal object RelationMainNoOpClickListenerB : View.OnClickListener {
    override fun onClick(v: View?) {

    }

}

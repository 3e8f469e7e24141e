/*
 * Callback that ChangeAnimation invokes when its animator set ends.
 */
package com.milavan.wireless.widget.morphingbutton;

interface OnAnimationEndListener {
    void onAnimationEnd();
}

/*
 * Exposes the mTextView held by TextAction to other code.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

public class PriRightTextAction extends TextAction {
    public View getTextView() {
        return mTextView;
    }
}

/* Stand-in for the Pissarro image picker's result callback: the pictures chosen, or a cancel. */
package com.taobao.android.pissarro.external;

import java.util.List;

public interface Callback {
    void onComplete(List<Image> images);

    void onCancel();
}

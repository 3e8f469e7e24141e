/* Stand-in for the mini-app kit's toasts: a short Android toast with the text (a success toast is the same toast). */
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.widget.Toast;

public class TriverToastUtils {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showSuccessToast(Context context, String text) {
        showToast(context, text);
    }
}

/* Stand-in for the template renderer's dark-mode hook that an app may hand to DXDarkModeCenter. */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.view.View;

public interface IDXDarkModeInterface {

    boolean isDark(Context context);

    int switchDarkModeColor(int defaultColor, int color);

    void disableForceDark(View view);
}

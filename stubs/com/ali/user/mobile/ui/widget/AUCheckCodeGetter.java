/* Stand-in for the account SDK's verification code button (a button the login screen shows). */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AUCheckCodeGetter extends Button {
    public AUCheckCodeGetter(Context context) {
        super(context);
    }

    public AUCheckCodeGetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

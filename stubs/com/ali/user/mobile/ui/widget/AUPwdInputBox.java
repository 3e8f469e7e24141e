/* Stand-in for the account SDK's password box: a text box whose input is hidden. */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class AUPwdInputBox extends EditText {
    public AUPwdInputBox(Context context) {
        this(context, null);
    }

    public AUPwdInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}

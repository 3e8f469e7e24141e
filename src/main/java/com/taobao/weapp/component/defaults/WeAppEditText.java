package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponentManager;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Map;

/**
 * The "textField", "textArea" and "password" components: an input with its text (data binding
 * "text") and hint ("placeholder"); what is typed goes into the data pool under the binding's
 * "name", where a form reads it.
 */
public class WeAppEditText extends WeAppTextView {

    public WeAppEditText(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        EditText editText = new EditText(context);
        String type = configurableViewDO == null ? null : WeAppComponentManager.getType(configurableViewDO.getType());
        if ("password".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if ("textArea".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setSingleLine(false);
        } else {
            editText.setSingleLine(true);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = configurableViewDO == null || configurableViewDO.dataBinding == null
                        ? null : configurableViewDO.dataBinding.getString("name");
                if (!TextUtils.isEmpty(name) && engine != null) {
                    engine.putToDataPool(name, s.toString());
                }
            }
        });
        view = editText;
    }

    @Override
    protected void bindingData() {
        super.bindingData();
        String hint = mDataManager.getStringFromDataBinding("placeholder");
        if (hint != null) {
            ((EditText) view).setHint(hint);
        }
        String hintColor = mStyleManager == null ? null : mStyleManager.getPlaceholderTextColor();
        if (!TextUtils.isEmpty(hintColor)) {
            try {
                ((EditText) view).setHintTextColor(Color.parseColor(hintColor));
            } catch (IllegalArgumentException e) {
                // keep the default hint colour
            }
        }
    }
}

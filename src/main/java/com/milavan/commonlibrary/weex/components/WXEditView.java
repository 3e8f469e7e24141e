/*
 * Defines a Weex component whose host view is an Android EditText with a fixed size and a hint,
 * and copies the "param" attribute into the field's text.
 */
package com.milavan.commonlibrary.weex.components;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class WXEditView extends WXComponent {

    public WXEditView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean lazy) {
        super(instance, dom, parent, instanceId, lazy);
    }

    @Override
    protected void initView() {
        EditText editText = new EditText(mInstance.d());
        // The values 1000 and 500 are the width and height in pixels, not the match_parent or
        // wrap_content constants.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1000, 500);
        editText.setLayoutParams(params);
        editText.setHint("weex tag test");
        mHost = editText;
    }

    /**
     * The cast holds because initView stores an EditText in mHost. Any other host view would throw
     * ClassCastException here.
     */
    @WXComponentProp(name = "param")
    public void setLocation(String param){
        ((EditText)mHost).setText(param);
    }

    @WXComponentProp(name = "param2")
    public void setName(String param){
    }
}

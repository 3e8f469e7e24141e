/*
 * Offers developer switches for SPDY networking and Weex remote debugging. The SPDY buttons
 * persist the choice in SharedPreUtils, set result code 3001 and close the screen. The Weex
 * buttons set the static WXEnvironment debug fields from the typed host and then call
 * WXSDKEngine.reload.
 */
package com.milavan.wireless.mock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

import unnamed.BasePresenter;
import unnamed.DevToolsResources;

public class CommonToolsActivity extends BaseActivity implements View.OnClickListener {
    private EditText weexDebugIpEditTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DevToolsResources.layout.dev_tools_common_tools_layout);
        initView();
    }

    /**
     * No presenter backs this screen, so BaseActivity receives null.
     */
    @Override public BasePresenter getPresenter() {
        return null;
    }

    private void initView() {
        findViewById(DevToolsResources.id.enable_spdy_button).setOnClickListener(this);
        findViewById(DevToolsResources.id.disable_spdy_button).setOnClickListener(this);
        weexDebugIpEditTextView = (EditText) findViewById(DevToolsResources.id.weex_debug_ip_edittextview);
        findViewById(DevToolsResources.id.close_weex_debug_button).setOnClickListener(this);
        findViewById(DevToolsResources.id.open_weex_debug_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == DevToolsResources.id.enable_spdy_button) {
            setSpdyEnable(true);
        } else if (id == DevToolsResources.id.disable_spdy_button) {
            setSpdyEnable(false);
        } else if (id == DevToolsResources.id.open_weex_debug_button) {
            // Opening debug requires a host, and an empty field only shows a toast and changes
            // nothing.
            if (TextUtils.isEmpty(weexDebugIpEditTextView.getText().toString())) {
                Toast.makeText(this, "请输入debug server的ip地址", Toast.LENGTH_SHORT).show();
            } else {
                initDebugEnvironment(true, weexDebugIpEditTextView.getText().toString());
                WXSDKEngine.reload();
            }
        } else if (id == DevToolsResources.id.close_weex_debug_button) {
            // Closing does not check the field, so the proxy URL is rebuilt from whatever text is
            // present, even empty, while the mode is switched off.
            initDebugEnvironment(false, weexDebugIpEditTextView.getText().toString());
            WXSDKEngine.reload();
        }
    }

    private void setSpdyEnable(final boolean isSypyEnable) {
        SharedPreUtils.getInstance().setNetworkSpdyEnable(isSypyEnable);
        // Result code 3001 reaches the launching activity through onActivityResult when it started
        // this screen for a result.
        setResult(3001);
        finish();
    }

    private void initDebugEnvironment(boolean enable, String host) {
        // weex remote debug switch
        WXEnvironment.sRemoteDebugMode
            = enable;
        // debug proxy address built from the debug server host
        WXEnvironment.sRemoteDebugProxyUrl = "ws://" + host + ":8088/debugProxy/native";
    }
}

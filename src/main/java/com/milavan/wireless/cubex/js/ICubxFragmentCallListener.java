package com.milavan.wireless.cubex.js;

import com.alibaba.fastjson.JSONObject;

/**
 * What a CubeX JS page asks of the fragment or view that shows it.
 */
public interface ICubxFragmentCallListener {
    void setCubexJsListBackground(JSONObject navStyle);

    void scrollToBottom();
}

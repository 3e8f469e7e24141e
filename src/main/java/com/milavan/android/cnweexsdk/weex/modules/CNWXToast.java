/*
 * Shows a native toast for a Weex page, with its text and display length read from JSON.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNWXToast extends WXModule {


    @WXModuleAnno
    public void showToast(String param , String callback) {
        String content = "";
        // 默认值为1.5秒
        double timeInSeconds = 1.5;
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            content = jsonObject.getString("content");
            // getDouble returns a boxed Double; if timeInSeconds is missing, unboxing throws, the
            // catch keeps the default, and content already read is still shown.
            timeInSeconds = jsonObject.getDouble("timeInSeconds");
        } catch (Exception e) {
        }
        // Android offers only two toast lengths: anything above 2 seconds gives LENGTH_LONG, so 3
        // shows long while 2 and the default 1.5 show short.
        int time = timeInSeconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(mWXSDKInstance.getContext() , content, time).show();
    }

}

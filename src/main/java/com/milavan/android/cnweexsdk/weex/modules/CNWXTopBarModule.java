/*
 * Bridges calls from Weex pages to the native top bar of the hosting screen. Each method looks up
 * the bar through the instance context, and only when that context implements IBaseWeexInterface.
 * It then parses a JSON option string and changes the title, the right button or the background.
 * Where a callback id is given, it reports back through WXSDKManager with a success code even when
 * nothing changed. The last title set by setTitle or setUpdateTitle lives in a static field that
 * every module instance shares and getTitle reads.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.wireless.mvp.activities.base.IBaseWeexInterface;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNWXTopBarModule extends WXModule {

    /**
     * Static, so a title set from one page replaces the one any earlier page set for every caller
     * of getTitle.
     */
    private static String title;
    /**
     * 更换了原生TopBar的标题
     */
    @WXModuleAnno
    public void setTitle(String option, String callBack) {
        boolean didSet = false;
        try {
            JSONObject jsonObject = JSON.parseObject(option);
            // The shared title is overwritten before the emptiness check, so an option like
            // {"title":""} clears what getTitle returns without touching the bar.
            title = jsonObject.getString("title");

            // 设置title
            if (!TextUtils.isEmpty(title)) {
                CNWXTopBar cnwxTopBar = null;
                if (null != mWXSDKInstance.getContext() && mWXSDKInstance.getContext() instanceof IBaseWeexInterface) {
                    //取出topbar
                    cnwxTopBar = ((IBaseWeexInterface) mWXSDKInstance.getContext()).getTopBar();
                }
                if (null != cnwxTopBar) {
                    //更换title
                    cnwxTopBar.getTitle().setText(title);
                    didSet = true;
                }
            }
        } catch (Exception e) {}

        // 返回值
        HashMap<String, Object> param = new HashMap<>();
        // Reported as not set when parsing failed or no bar was found.
        param.put("didSet", didSet);
        // The status code is success in every case, so callers must read didSet to learn whether
        // the bar changed; for {"title":""} the payload is {"didSet":false}.
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callBack, CNWXBaseCallBack.getCallBackOption(
                CNWXConstant.WEEX_HY_SUCCESS, param, null, true, null));
    }

    /**
     * 设置右侧Bar的按钮
     */
    @WXModuleAnno
    public void setRightBarButton(String option, String callBack, JSCallback rightCallBack){
        // Parsed inside the try below, so an option that cannot be parsed keeps the defaults
        // and the callback is still sent.
        Map<String, Object> result = null;
        //显示或隐藏按钮
        boolean showButton = false;
        //要设置的按钮内容
        String buttonText = "";
        //要设置的图片
        String imageURL = "";
        //图片位置
        String imagePosition = "";
        try {
            // A parsed option that lacks a key sets that field to null rather than keeping the
            // empty-string default.
            JSONObject jsonObject = JSON.parseObject(option);
            //显示或者隐藏
            showButton = jsonObject.getBooleanValue("showButton");
            //设置按钮内容
            buttonText = jsonObject.getString("buttonText");
            //设置图片地址
            imageURL = jsonObject.getString("imageURL");
            //设置图片位置
            imagePosition = jsonObject.getString("imagePosition");

        } catch (Exception e) {
        }
        //设置TopBar的右侧按钮内容
        CNWXTopBar cnwxTopBar = null;
        if (null != mWXSDKInstance.getContext() && mWXSDKInstance.getContext() instanceof IBaseWeexInterface) {
            //取出topbar
            cnwxTopBar = ((IBaseWeexInterface) mWXSDKInstance.getContext()).getTopBar();
        }
        // The bar is passed even when it is null, and the map the helper returns becomes the
        // callback payload as is.
        result = CNWXFeaturesModuleUtil.setRightBarButton(mWXSDKInstance, cnwxTopBar, showButton, buttonText, imageURL, imagePosition, mWXSDKInstance.getInstanceId(), rightCallBack);

        //返回值
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callBack, CNWXBaseCallBack.getCallBackOption(
                CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
    }

    /**
     * 自定义导航条背景色
     */
    @WXModuleAnno
    public void coverNavigationBarWithColor(String option, String callback) {
        CNWXTopBar topBar = null;
        if (null != mWXSDKInstance.getContext() && mWXSDKInstance.getContext() instanceof IBaseWeexInterface) {
            topBar = ((IBaseWeexInterface) mWXSDKInstance.getContext()).getTopBar();
        }
        boolean didSet = false;
        // Neither topBar nor the color is checked first. No bar, a missing color key, or a string
        // Color.parseColor rejects all end in the catch, leaving didSet false; "#FF0000" would
        // succeed.
        try {
            JSONObject jsonObject = JSON.parseObject(option);
            String color = jsonObject.getString("color");
            topBar.getMainView().setBackgroundColor(Color.parseColor(color));
            didSet = true;
        } catch (Exception e) {

        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("didSet", didSet);
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback,
                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
    }

    /**
     * 设置back按钮背景（目前只取出TopBar，不设置图片）
     */
    @WXModuleAnno
    public void setBackDraw(String url){
        if (null != mWXSDKInstance.getContext() && mWXSDKInstance.getContext() instanceof IBaseWeexInterface) {
            ((IBaseWeexInterface) mWXSDKInstance.getContext()).getTopBar();
        }
    }

    /**
     * 设置右侧按钮背景（目前只取出TopBar，不设置图片）
     */
    @WXModuleAnno
    public void setRightDraw(String url){
        // An empty or null url returns before any lookup of the bar.
        if(TextUtils.isEmpty(url)){
            return;
        }
        if (null != mWXSDKInstance.getContext() && mWXSDKInstance.getContext() instanceof IBaseWeexInterface) {
            ((IBaseWeexInterface) mWXSDKInstance.getContext()).getTopBar();
        }
    }

    /**
     * 修改title
     */
    @WXModuleAnno
    public void setUpdateTitle(String option,  String callback) {
        String pageTitle = null;
        try {
            JSONObject jsonObject = JSON.parseObject(option);
            // If parsing fails, the previous shared title stays but is not applied below.
            pageTitle = jsonObject.getString("title");
            title = pageTitle;
        }catch (Exception e){

        }
        // Unlike setTitle, no callback is sent here, so the page gets no result; when the context
        // has no bar, the new title is stored but shown nowhere.
        if (!TextUtils.isEmpty(pageTitle)) {
            CNWXTopBar cnwxTopBar = null;
            if (null != mWXSDKInstance.getContext() && mWXSDKInstance.getContext() instanceof IBaseWeexInterface) {
                cnwxTopBar = ((IBaseWeexInterface) mWXSDKInstance.getContext()).getTopBar();
            }
            if (null != cnwxTopBar) {
                cnwxTopBar.getTitle().setText(pageTitle);
            }
        }

    }

    /**
     * 获取标题
     */
    public static String getTitle(){
        // Returns null before any title is set, or after an option without a title key.
        return title;
    }

}

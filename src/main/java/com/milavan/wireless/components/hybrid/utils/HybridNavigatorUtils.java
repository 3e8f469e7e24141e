/*
 * Turns navigation requests from hybrid pages into page opens and back navigation. openUrl reads a
 * JSON description of the target, records the next spm value, adds the current flow id and picks a
 * route from navtype: the router for plain urls, an RN container, a statistics event for weex, or
 * the H5 opener. goBack reads a NavigatorGoBackModel and then returns to a named page, goes
 * several layers down the PageStackManager stack, or finishes the Activity with a result. The
 * class is a lazily created singleton, and each method except killPrePage first defers to an
 * IpChange object when one is set.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;
import com.milavan.android.cnweexsdk.weex.jump.CNWXUrlJump;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.weex.model.NavigatorGoBackModel;
import com.milavan.wireless.components.log.pegasus.FlowIdManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.HashMap;

public class HybridNavigatorUtils {

    /**
     * When non-null, a method passes its signature string and arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;

    private static HybridNavigatorUtils instance;
    private static final String TAG = "HybridNavigatorUtils";

    private HybridNavigatorUtils() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static HybridNavigatorUtils getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HybridNavigatorUtils) ipChange.ipc$dispatch("getInstance.()Lcom/milavan/wireless/components/hybrid/utils/HybridNavigatorUtils;", new Object[0]);
        }
        if (instance == null) {
            instance = new HybridNavigatorUtils();
        }
        return instance;
    }

    /**
     * Closes the page under the current one in the page stack, if there is one.
     */
    public void killPrePage() {
        PageStackManager.getInstance().closeLayer(1);
    }

    /**
     * 打开一个新页面
     */
    public void openUrl(Context context, String urlInfo,String spm) {
        // Expects urlInfo as JSON with url and the optional fields param, navtype, input,
        // nextSpmUrl, animated and killSelf. An empty urlInfo or url ends the call without opening
        // anything.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openUrl.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, urlInfo,spm});
            return;
        }
        if(TextUtils.isEmpty(urlInfo)){
            return;
        }


        String url = "";
        String paramInfo = "";
        String inputParams = "";
        String navtype = "";
        String nextSpmUrl = "";
        boolean animated = true;
        boolean killSelf = false;
        // Fields are read in order and any parse or type error is swallowed, so values read before
        // the failing field are kept and the rest stay at their defaults.
        try {
            JSONObject JsonObject = JSON.parseObject(urlInfo);
            url = JsonObject.getString("url");
            paramInfo = JsonObject.getString("param");
            navtype = JsonObject.getString("navtype");
            String input = JsonObject.getString("input");
            nextSpmUrl = JsonObject.getString("nextSpmUrl");

            if (JsonObject.containsKey("animated")) {
                animated = JsonObject.getBoolean("animated");
            }
            // input is only kept once animated has been read successfully
            inputParams = input;
            if (JsonObject.containsKey("killSelf")) {
                killSelf = JsonObject.getBoolean("killSelf");
            }
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(url)) {

            return;
        }

        //如果外面提供了navtype，使用外面的作为目标页面打开方式，否则通过url中带有的navtype字段提取出来
        if (TextUtils.isEmpty(navtype)) {
            // For a url whose query has navtype=rn, this yields rn and the RN branch is taken.
            navtype = Uri.parse(url).getQueryParameter("navtype");
        }

        Bundle bundle = new Bundle();
        //设置输入信息
        bundle.putString("input", inputParams);


        // The statistics spm and the bundle both get the a312p. prefix. nextSpmUrl from the JSON
        // wins over the spm argument, so spm abc with nextSpmUrl xyz gives a312p.xyz.
        if(!TextUtils.isEmpty(nextSpmUrl)){
            MilavanStatistics.updateSpmUrl("a312p." +nextSpmUrl);
            bundle.putString("spm","a312p." +nextSpmUrl);
        }else{
            MilavanStatistics.updateSpmUrl("a312p." +spm);
            bundle.putString("spm","a312p." +spm);

        }


        // Routes opened through the router ask for a result with request code 165 and carry the
        // current flow id in their extras.
        if (TextUtils.isEmpty(navtype)) {
            String flowId = FlowIdManager.getInstance().getFlowId();
            bundle.putString("flow_id",flowId);
            Router.from(context)
                    .withExtras(bundle)
                    .forResult(165)
                    .toUri(url);
        } else if (navtype.equals("rn")) {

            // The RN container receives the real url in the bundle and is opened through its own
            // route.
            bundle.putString("url",url);
            String flowId = FlowIdManager.getInstance().getFlowId();
            bundle.putString("flow_id",flowId);
            Router.from(context)
                    .withExtras(bundle).forResult(165)
                    .toUri("guoguo://go/rn_container");
        } else if(navtype.equals("weex")){

            bundle.putString("url",url);

            //增加weex埋点
            Object compeletWeexUrl = CNWXUrlParamUtil.saxURLRequest(url);
            // The parsed url parameters are serialized and sent together with the url as a
            // jump2WeexAfterOffline event on Page_CNHome.
            String jsonString = JSON.toJSONString(compeletWeexUrl);
            HashMap<String,String> m = new HashMap<>();
            m.put("url",url);
            m.put("urlParam",jsonString);

            MilavanStatistics.sendEvent("Page_CNHome","jump2WeexAfterOffline",m);

        } else {
            CNWXUrlJump.openH5Url(url, addFlowId(context, paramInfo),context);
        }


        // Both steps run after the new page is started, and each applies only when context is an
        // Activity.
        if (!animated && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        if (killSelf && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Builds a fresh JSON object holding only flow_id from FlowIdManager; the context and
     * paramInfo arguments are not read.
     */
    private String addFlowId(Context context, String paramInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("addFlowId.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, context, paramInfo});
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flow_id", FlowIdManager.getInstance().getFlowId());
        return jsonObject.toString();
    }

    /**
     * 另外一种给paramInfo添加flowId的方式
     */
    private String addFlowId(String paramInfo){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("addFlowId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, paramInfo});
        }

        // An empty paramInfo starts from a new object, otherwise the parsed one is used, and
        // flow_id is then added or overwritten, so {"a":1} becomes {"a":1,"flow_id":<current id>}.
        JSONObject jsonObject = null;
        if(TextUtils.isEmpty(paramInfo)){
            jsonObject = new JSONObject();
        }else{
            jsonObject = JSON.parseObject(paramInfo);
        }
        jsonObject.put("flow_id",FlowIdManager.getInstance().getFlowId());
        return jsonObject.toString();
    }

    /**
     * 目前navigator模块goBack支持协议：
     * 1. alias，带 intent data
     * 2. 界面层数，带 intent data
     * 3. android 原有返回方式，带 intent data
     */
    public void goBack(Activity activity, String backParamInfo,String spm) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("goBack.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, activity, backParamInfo,spm});
            return;
        }
        // A JSONException from parsing is swallowed, leaving both the page and the spm value
        // untouched.
        try {
            NavigatorGoBackModel backModel = JSON.parseObject(backParamInfo, NavigatorGoBackModel.class);
            // A null parse result is replaced with a default model so the branches below can read
            // its fields.
            if (backModel == null) {
                backModel = new NavigatorGoBackModel();
            }
            if(!TextUtils.isEmpty(backModel.nextSpmUrl)){
                MilavanStatistics.updateSpmUrl("a312p." +backModel.nextSpmUrl);

            }else{
                MilavanStatistics.updateSpmUrl("a312p." +spm);
            }

            // An alias takes precedence over a layer count, and backData is forwarded only when it
            // is non-empty.
            if (!TextUtils.isEmpty(backModel.backToAlias)) {
                if(TextUtils.isEmpty(backModel.backData)) {
                    PageStackManager.getInstance().goBackToPageName(backModel.backToAlias);
                } else {
                    PageStackManager.getInstance().goBackToPageName(backModel.backToAlias, backModel.backData);
                }
            } else if (backModel.backLayersNumber > 1) {
                if(TextUtils.isEmpty(backModel.backData)) {
                    PageStackManager.getInstance().goBack(backModel.backLayersNumber);
                } else {
                    PageStackManager.getInstance().goBack(backModel.backLayersNumber, backModel.backData);
                }
            } else {
                // A layer count of 1 or less lands here: the current Activity finishes with
                // RESULT_OK and backData under resultData, even when backData is empty.
                Intent data = new Intent();
                data.putExtra("resultData", backModel.backData);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Delegates to PageStackManager.isAliasExist, the same stack manager that goBack's alias
     * branch uses.
     */
    public boolean isAliasExist(String alias) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isAliasExist.(Ljava/lang/String;)Z", new Object[]{this, alias})).booleanValue();
        }
        return PageStackManager.getInstance().isAliasExist(alias);
    }
}

/*
 * Turns mini-app launch links into the app's own startapp/miniapp route, and checks whether a URL
 * carries a mini-app id. openMiniApp reads the _ariver_appid query parameter and renames it to
 * appId. It swaps in an alias id from appIdAliases when one matches, then hands the link to
 * MiniNavUtils.process. The alias table starts with built-in pairs and is refreshed from
 * OrangeConfig on each loadAppIdAliases call, which openMiniApp and getMappedAppId both make
 * before reading it.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiniUtils {

    /** 缓存的appid 映射表 */
    private static Map<String, String> appIdAliases = new HashMap<>();
    static {
        // Built-in pairs of launch id to replacement id; loadAppIdAliases drops them all once it
        // parses a non-empty remote table.
        appIdAliases.put("3000000002126532", "2021001129670855");
        appIdAliases.put("12122307", "2018090561232478");
        appIdAliases.put("3000000026828235", "2021002109688084");
    }

    /**
     * Opens the uri as a mini app when it names one (an _ariver_appid parameter); false leaves it
     * to the caller.
     */
    public static boolean tryOpenMiniApp(Uri uri) {
        return openMiniApp(uri);
    }

    /**
     * 打开小程序
     */
    public static boolean openMiniApp(Uri uri) {
        // getAppId runs only after the null check, so a null uri returns false instead of
        // throwing; an opaque uri gives a null id and also fails.
        if (uri == null
                || TextUtils.isEmpty(uri.toString())
                || TextUtils.isEmpty(getAppId(uri))) {
            //无效的url或者appid为null则启动失败
            return false;
        }

        // The rename below hits every occurrence in the string, not just the parameter name:
        // ?_ariver_appid=111&page=a becomes ?appId=111&page=a.
        String urlString = uri.toString();
        //参数名_ariver_appid替换为appId
        urlString = urlString.replace("_ariver_appid", "appId");

        // Only the query, from the first ?, is kept on the new route; the original scheme, host
        // and path are dropped. A ? exists because getAppId found a query parameter.
        String newH5Url = "milavan://startapp/miniapp" + urlString.substring(urlString.indexOf("?"));
        //加载底线appid映射
        loadAppIdAliases();

        String replaceAppId = null;
        // Only the key equal to the launch appId is used, and only the value of the appId
        // parameter is replaced.
        String currentAppId = getAppId(uri);
        for(String appid : appIdAliases.keySet()){
            if(appid.equals(currentAppId)){
                replaceAppId = appIdAliases.get(appid);
                // Swaps only a whole appId value: with alias 111 to 222, ?appId=111&x=1 becomes
                // ?appId=222&x=1, while appId=1110 stays because the lookahead needs &, # or the
                // end next. Pattern.quote and quoteReplacement keep either id from acting as regex
                // syntax or a group reference.
                newH5Url = newH5Url.replaceFirst("([?&])appId=" + Pattern.quote(appid) + "(?=[&#]|$)",
                        "$1appId=" + Matcher.quoteReplacement(replaceAppId));
                break;
            }
        }

        //删除url中的nbsource和nbsn
        if(newH5Url.contains("nbsource=debug&nbsn=DEBUG&")){
            // Removed only as this exact sequence with its trailing &, so the pair stays when it
            // ends the query.
            newH5Url = newH5Url.replace("nbsource=debug&nbsn=DEBUG&","");
        }

        MiniNavUtils.process(newH5Url);
        return true;
    }

    /**
     * 获取底线appid映射
     */
    public static String getMappedAppId(String baseId){
        if(TextUtils.isEmpty(baseId)) return null;

        loadAppIdAliases();
        // Null for an id absent from the table; the table was refreshed just above, so remote
        // changes show up here.
        return appIdAliases.get(baseId);
    }

    /**
     * 开关打开时用配置中心的映射覆盖本地映射表
     */
    public static Map<String, String> loadAppIdAliases(){

        String onOff = OrangeConfig.getInstance().getConfig("guoguo_mini_app", "mini_app_bottom_line_appids_switch", "");
        String appids = OrangeConfig.getInstance().getConfig("guoguo_mini_app", "mini_app_bottom_line_appids", "");

        // The remote table is used only when the switch is exactly "true"; any other value keeps
        // the current table.
        if(!TextUtils.isEmpty(onOff)
                && onOff.equals("true")){

            if(TextUtils.isEmpty(appids))
                return appIdAliases;

            Map<String, String> tempMap = null;
            try {
                // Malformed JSON or an empty object leaves the current entries; e.g. {"111":"222"}
                // replaces every entry with that single pair.
                tempMap = JSON.parseObject(appids, Map.class);
            }catch (Exception e){

            }
            if(tempMap != null && tempMap.size() > 0){
                appIdAliases.clear();
                appIdAliases.putAll(tempMap);
            }

        }

        return appIdAliases;
    }

    public static String getAppId(Uri uri) {
        // Opaque URIs such as mailto:x have no query and give null; uri itself must not be null.
        return uri.isHierarchical() ? uri.getQueryParameter("_ariver_appid") : null;
    }

    /**
     * 判断是否是合法的小程序启动url
     */
    public static boolean isMiniAppUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        //是否符合协议格式"milavan://xxxx"
        String scheme = uri.getScheme();
        // Any scheme that begins with "milavan" passes.
        if(!TextUtils.isEmpty(scheme)
                && scheme.startsWith("milavan")){
            List<String> paths = uri.getPathSegments();
            if(paths != null && paths.size() == 1){
                String host = paths.get(0);
                //是否包含唯一标识
                if("miniapp".equalsIgnoreCase(host)) {
                   String appid = null;
                    Bundle bundle = new Bundle();
                    Set<String> keys = uri.getQueryParameterNames();
                    for (String key : keys){
                        // Key match ignores case, so the appId written by openMiniApp qualifies;
                        // with several matching keys the last one iterated wins.
                        if("appid".equalsIgnoreCase(key)){
                            appid = uri.getQueryParameter(key);
                        }else{
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    }
                    //是否存在appid参数
                    return !TextUtils.isEmpty(appid);
                }
            }
        }
        return false;
    }

    /**
     * 根据Url判断是否含有appid
     */
    public static boolean hasAppIdParam(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String appid = "";
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys){
            if("appid".equalsIgnoreCase(key)){
                appid = uri.getQueryParameter(key);
            }
        }
        //是否存在appid参数
        return !TextUtils.isEmpty(appid);
    }

    /**
     * 判断是否携带appid
     */
    public static boolean hasAppId(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        Uri uri = Uri.parse(url);
        // Only the exact _ariver_appid key counts, the same test openMiniApp uses, so a URL with
        // just appId=1 returns false.
        return !TextUtils.isEmpty(getAppId(uri));
    }
}

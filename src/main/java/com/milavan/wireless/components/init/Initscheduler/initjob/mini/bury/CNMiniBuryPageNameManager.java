/*
 * Tracks open mini-app pages for event tracking as an ordered list of names, with the most
 * recently entered page last. A name is added only once, so re-entering a page already listed
 * keeps its old position. The current and previous names are read from the last two entries, and
 * an empty string is returned when too few entries exist.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 维护小程序页面实例和记录最近页面实例页面name
 * 使用场景用 埋点
 */
public class CNMiniBuryPageNameManager {
    private static List<String> pageNames = new ArrayList<>();

    public static void enterPage(String pageName){
        if(!TextUtils.isEmpty(pageName) && !pageNames.contains(pageName)){
            pageNames.add(pageName);
        }
    }

    public static void exitPage(String pageName){
        if(!TextUtils.isEmpty(pageName) && pageNames.contains(pageName)){
            // Duplicates are never added, so this removes the page's single entry.
            pageNames.remove(pageName);
        }
    }

    public static String getCurrentPageName(){
        if(pageNames.isEmpty()){
            return "";
        }else {
            return pageNames.get(pageNames.size()-1);
        }
    }

    public static String getPreviousPageName(){
        if(pageNames.size() < 2){
            return "";
        }else {
            return pageNames.get(pageNames.size()-2);
        }
    }

    public static void clearPages(){
        pageNames.clear();
    }

}

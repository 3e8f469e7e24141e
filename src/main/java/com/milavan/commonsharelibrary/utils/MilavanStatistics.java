/*
 * Static wrappers that forward page lifecycle, page-property and button-click events to the UT
 * analytics default tracker and to the TBS click API. Every method swallows whatever its catch
 * receives, so a tracking failure never reaches the caller. The spm updaters catch Throwable and
 * the others catch Exception. updateSpmUrl targets the page shown next, while the other property
 * updates target a given page object.
 */
package com.milavan.commonsharelibrary.utils;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Util for invoke UT
 */
public final class MilavanStatistics {

    /**
     * fragment 不可见的处理方式
     */
    public static void fragmentDisAppear(FragmentActivity activity){
        // Reports the activity's page as gone and then as shown again through pageAppearDonotSkip;
        // both calls share one try, so if the first throws, the second is skipped.
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
        }catch (Exception e){

        }
    }

    /**
     * fragment 不可见的处理方式
     */
    public static void fragmentDisAppear(FragmentActivity activity, String pageName){
        // Same sequence as the one-argument form, but the reappearance is recorded under pageName.
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity,pageName);
        }catch (Exception e){

        }
    }

    /**
     * pageObj goes to the tracker unchanged; any null handling is the tracker's, and anything it
     * throws is dropped.
     */
    public static void pageAppear(Object pageObj) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObj);
        } catch(Exception e) {

        }
    }

    public static void pageDisAppear(Object pageObj) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageObj);
        } catch(Exception e) {

        }
    }

    public static void pageAppear(Object pageObj, String pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObj, pageName);
        } catch(Exception e) {

        }
    }

    public static void updateSpmPage(Object pageObj, String  spmString) {
        try {
            // Nothing is sent for a null page object or a blank spm string; otherwise a one-entry
            // map under the key spm-cnt is attached to that page.
            if (pageObj != null && !StringUtil.isBlank(spmString)){
                Map<String , String> pageInfo = new HashMap<>();
                pageInfo.put("spm-cnt",spmString);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, pageInfo);
            }
        } catch(Throwable e) {

        }
    }

    public static void updateSpmPage(Object pageObj, Map<String, String> pageInfo) {
        // The null checks sit outside the try, so with a null page or map the tracker is never
        // touched; the map is passed through as given.
        if (pageObj != null && pageInfo != null) {
            try {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, pageInfo);
            } catch (Throwable e) {

            }
        }
    }

    public static void updateSpmUrl(String  spmString) {
        try {
            // Uses updateNextPageProperties, so spm-url lands on the next page rather than the
            // current one; blank input sends nothing.
            if (!StringUtil.isBlank(spmString)){
                Map<String , String> pageInfo = new HashMap<>();
                pageInfo.put("spm-url",spmString);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageInfo);
            }
       } catch(Throwable e) {

        }
    }

    public static void ctrlClick(String ctrlName) {
        try {
            // A null or empty control name sends no click.
            if(!TextUtils.isEmpty(ctrlName)) {
                TBS.Page.ctrlClicked(CT.Button, ctrlName);
            }
        } catch(Exception e) {

        }
    }

    public static void updatePageName(Object pageObj, String pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageObj, pageName);
        } catch (Exception e) {

        }
    }

    public static void ctrlClick(String ctrlName, String key, String value) {
        try {
            if(!TextUtils.isEmpty(ctrlName)) {
                // Builds one key=value argument, e.g. key id and value 7 give id=7. A null value
                // becomes the text null, while a null key makes the StringBuilder constructor
                // throw, which the catch swallows, so no click is sent.
                StringBuilder args = new StringBuilder(key).append("=").append(value);
                TBS.Adv.ctrlClicked(CT.Button, ctrlName, args.toString());
            }
        } catch(Exception e) {

        }
    }

    public static void ctrlClick(String ctrlName, Map<String, String> params) {
        try {
            if(!TextUtils.isEmpty(ctrlName)) {
                // Each entry becomes a key=value string in the map's iteration order, e.g. {a=1,
                // b=2} gives a=1 and b=2. An empty map sends the click with no arguments, and a
                // null map throws here and is swallowed.
                String args[] = params.keySet().toArray(new String[params.size()]);
                List<String> paramList = new ArrayList<>();
                for(String i : args) {
                    StringBuilder arg = new StringBuilder(i).append("=").append(params.get(i));
                    paramList.add(arg.toString());
                }
                TBS.Adv.ctrlClicked(CT.Button, ctrlName, paramList.toArray(new String[paramList.size()]));
            }
        } catch(Exception e) {

        }
    }

    public static void uninit(){
        try {
            TBS.uninit();
        } catch(Exception e) {

        }
    }
    
    

}

/*
 * Builds request parameters and list layout metadata for CubeX data loads. buildNetflowParams and
 * fillExtendParam write straight into the caller's request JSONObject. fillLocation adds
 * coordinates later from a location callback. buildChildrenArray turns child components into
 * template entries. updateLayoutGroup is called once per list index and keeps its running state in
 * the caller's CubeXLayoutBean. No mutable state is shared between the methods; greyPidKeys is a
 * fixed lookup order used only by putGreyExtra.
 */
package com.milavan.wireless.cubex.utils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.NewFcSwitchManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.utils.AdsUtils;
import com.milavan.wireless.utils.CubeXSourceUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CubeXDataParseHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * Lookup order for putGreyExtra. Reordering it changes the result whenever the pid map holds
     * more than one of these keys.
     */
    private static final String[] greyPidKeys = {"823", "822", "821", "820", "614", "615", "616", "1225",
            "1224", "1214", "760", "759", "758", "761", "1338"};

    /**
     * Also changes jSONObject: when the bean's channel is the string "true", it sets "condition"
     * to the serialized form of {"option":{"channel":<current edition version>}}. The returned map
     * holds only the nbnetflow-pit and nbnetflow-scene entries whose bean values are non-empty; it
     * is empty, not null, when neither is set.
     */
    public static HashMap<String, String> buildNetflowParams(DataBinding.ParamBeanX.ParamBean paramBean, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("d07df7f1", new Object[]{paramBean, jSONObject});
        }
        if ("true".equals(paramBean.getChannel())) {
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("channel", SharedPreUtils.getInstance().getCurrentEditionVersion());
            jSONObject2.put("option", jSONObject3);
            // condition is stored as a JSON string, not as a nested object.
            jSONObject.put("condition", jSONObject2.toString());
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(paramBean.nbnetflow_pit)) {
            hashMap = new HashMap<>();
            hashMap.put("nbnetflow-pit", paramBean.nbnetflow_pit);
        }
        if (!TextUtils.isEmpty(paramBean.nbnetflow_scene)) {
            hashMap.put("nbnetflow-scene", paramBean.nbnetflow_scene);
        }
        return hashMap;
    }

    /**
     * Starts from fixed flags plus switch, ad and device state, overlays the bean's extendParam
     * JSON, and stores the result under "extendParam" as a string. putAll replaces existing keys,
     * so extendParam entries override the defaults above them.
     */
    public static void fillExtendParam(DataBinding.ParamBeanX.ParamBean paramBean, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e364a72d", new Object[]{paramBean, jSONObject});
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("v860_newOperation", "true");
        jSONObject2.put("v880_newOperation", "true");
        jSONObject2.put("cnFriendOpen", (Object) Boolean.valueOf(NewFcSwitchManager.getInstance().isEnable()));
        jSONObject2.put("hasTopView", (Object) Boolean.valueOf(AdsUtils.getInstance().isTopViewAds()));
        jSONObject2.put("deviceModel", (Object) Build.MODEL);
        if (!TextUtils.isEmpty(CubeXSourceUtils.app_from_source)) {
            jSONObject2.put("source", (Object) CubeXSourceUtils.app_from_source);
        }
        if (paramBean.getExtendParam() != null) {
            // A non-null but malformed extendParam makes parseObject throw, which ends the method
            // before "extendParam" is written.
            jSONObject2.putAll(JSON.parseObject(paramBean.getExtendParam()));
        }
        // Added only for the ds_app_homepage_v860 scene, and after putAll, so it overrides a
        // packageInfoList supplied through extendParam.
        if (TextUtils.equals(paramBean.getDataScene(), "ds_app_homepage_v860") && !TextUtils.isEmpty(PackageDialogHelper.INSTANCE.getStoredPackageInfo())) {
            jSONObject2.put("packageInfoList", (Object) PackageDialogHelper.INSTANCE.getStoredPackageInfo());
        }
        // Runs last, so a greyExtra it writes replaces one supplied through extendParam.
        putGreyExtra(jSONObject2);
        jSONObject.put("extendParam", jSONObject2.toString());
    }

    // the first pid of greyPidKeys found in the pid option map wins
    private static void putGreyExtra(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            // Reached by reflection through a static no-argument method. A missing class or
            // method, a failing call or a wrong result type is caught by the Throwable handler
            // below, and then nothing is added.
            Object invoke = Class.forName("com.milavan.wireless.timemachine.invoke.AdsGreyEvnUtil")
                    .getDeclaredMethod("getPidOptionMap")
                    .invoke(null, new Object[0]);
            if (invoke != null) {
                Map map = (Map) invoke;
                if (!map.isEmpty()) {
                    ConcurrentHashMap map2 = null;
                    String str = null;
                    for (String str2 : greyPidKeys) {
                        if (map.containsKey(str2)) {
                            // Each value must be a ConcurrentHashMap; any other type throws
                            // ClassCastException, which the outer handler absorbs.
                            map2 = (ConcurrentHashMap) map.get(str2);
                            str = str2;
                            break;
                        }
                    }
                    // If the first matching pid has an empty option map, nothing is added, even
                    // when a later pid in greyPidKeys has a non-empty one.
                    if (!TextUtils.isEmpty(str) && map2 != null && !map2.isEmpty()) {
                        try {
                            jSONObject.put("greyExtra", (Object) map2);
                            return;
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Returns at once. lat and lng land in jSONObject only when the callback fires, so a request
     * sent right after this call may go without them.
     */
    public static void fillLocation(DataBinding.ParamBeanX.ParamBean paramBean, final JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50d1644c", new Object[]{paramBean, jSONObject});
        } else if ("true".equals(paramBean.getLatitude()) || "true".equals(paramBean.getLongitude())) {
            HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onGetLocation(CNGeoLocation2D cNGeoLocation2D) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("d18e0713", new Object[]{this, cNGeoLocation2D});
                        return;
                    }
                    try {
                        // A null location throws inside this try and is only logged, leaving the
                        // request without coordinates.
                        jSONObject.put("lng", (Object) Double.valueOf(cNGeoLocation2D.longitude));
                        jSONObject.put("lat", (Object) Double.valueOf(cNGeoLocation2D.latitude));
                    } catch (Exception e) {
                        MilavanLog.e(CubeXDataParseHelper.class.getSimpleName(), e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Each child becomes {"template":{"name","url","version"},"local":true}, in list order. A null
     * list throws on iteration.
     */
    public static JSONArray buildChildrenArray(List<Children> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONArray) ipChange.ipc$dispatch("8cf03d51", new Object[]{list});
        }
        JSONArray jSONArray = new JSONArray();
        for (Children children : list) {
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject.put("name", (Object) children.getComponentType());
            jSONObject.put("url", (Object) children.getTemplateUrl());
            jSONObject.put("version", (Object) children.getVersion());
            jSONObject2.put("template", (Object) jSONObject);
            jSONObject2.put("local", (Object) true);
            jSONArray.add(jSONObject2);
        }
        return jSONArray;
    }

    /**
     * Call for i = 0..size-1 in order, starting with an empty lastItemType and a count of 0. When
     * the type changes, the finished run's type, count and the style passed in this call go onto
     * its last item, i-1. At the final index, the current run's values go onto its first item.
     * Trace for types A,A,B: i=0 count 1; i=1 count 2; i=2 puts A/2 on item 1, resets count to 1,
     * then puts B/1 on item 2. In a one-element array the single call takes the else branch and
     * writes no layout keys.
     */
    public static void updateLayoutGroup(int i, CubeXLayoutBean cubeXLayoutBean, JSONArray jSONArray, String str, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56f937ff", new Object[]{new Integer(i), cubeXLayoutBean, jSONArray, str, jSONObject});
            return;
        }
        if (!TextUtils.isEmpty(cubeXLayoutBean.lastItemType)) {
            if (cubeXLayoutBean.lastItemType.equals(str)) {
                cubeXLayoutBean.itemTypeCount++;
            } else {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i - 1);
                jSONObject2.put(CubeXKeys.layoutTypeKey, (Object) cubeXLayoutBean.lastItemType);
                jSONObject2.put(CubeXKeys.layoutItemCountKey, (Object) Integer.valueOf(cubeXLayoutBean.itemTypeCount));
                jSONObject2.put(CubeXKeys.layoutStyleKey, (Object) jSONObject);
                cubeXLayoutBean.itemTypeCount = 1;
            }
            if (i == jSONArray.size() - 1) {
                JSONObject jSONObject3 = jSONArray.getJSONObject((i - cubeXLayoutBean.itemTypeCount) + 1);
                jSONObject3.put(CubeXKeys.layoutTypeKey, (Object) str);
                jSONObject3.put(CubeXKeys.layoutItemCountKey, (Object) Integer.valueOf(cubeXLayoutBean.itemTypeCount));
                jSONObject3.put(CubeXKeys.layoutStyleKey, (Object) jSONObject);
            }
        } else {
            cubeXLayoutBean.itemTypeCount++;
        }
        // Recorded after the comparison, so the next index is compared against this one's type.
        cubeXLayoutBean.lastItemType = str;
    }
}

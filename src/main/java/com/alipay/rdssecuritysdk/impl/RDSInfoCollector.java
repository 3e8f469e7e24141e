/*
 * Collects page context and UI interaction events in static state and turns them into one JSON
 * string. init discards everything and stores a filtered copy of the caller's page map under
 * "usr". The event methods then append timestamped string maps to four lists (clicks, keys,
 * touches, focus), each created on first use. getData joins device environment flags with the page
 * map and up to 50 of the newest events per list. These methods take no locks of their own; the
 * RDSInfoSDK entry points that call them are synchronized.
 */
package com.alipay.rdssecuritysdk.impl;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.rdssecuritysdk.face.RDSInfoSDK;
import com.alipay.rdssecuritysdk.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RDS信息收集器
 */
public class RDSInfoCollector {

    /**
     * Null until init runs, and getData returns null while it is null or empty; init also throws
     * away earlier events, so events recorded before init never reach the output.
     */
    private static HashMap<String, Object> storage;

    /**
     * Each list holds one map of string values per event and is written inside the usr object;
     * this one goes out under "ce".
     */
    private static List<Map<String, String>> controlEventList = null;

    /**
     * Written under "kc"; it holds int-code, char and sequence key events together.
     */
    private static List<Map<String, String>> keyEventList = null;

    /**
     * Written under "st"; it is the only list capped when stored, at 50 entries.
     */
    private static List<Map<String, String>> screenEventList = null;

    /**
     * Written under "fc".
     */
    private static List<Map<String, String>> focusEventList = null;

    public static boolean init(Context mcontext, Map<String, String> usrMap) {
        // 清空信息
        storage = null;
        controlEventList = null;
        keyEventList = null;
        screenEventList = null;
        focusEventList = null;

        storage = new HashMap<String, Object>();

        Map<String, String> innerMap = new HashMap<String, String>();
        // A null usrMap leaves innerMap empty, so usr then carries only event arrays; keys other
        // than the seven copied below are ignored.
        if (usrMap != null) {
            if (CommonUtils.isNotBlank(usrMap.get("user"))) {
                innerMap.put("user", usrMap.get("user"));
            }

            if (CommonUtils.isNotBlank(usrMap.get("pagesrc"))) {
                innerMap.put("pagesrc", usrMap.get("pagesrc"));
            }

            if (CommonUtils.isNotBlank(usrMap.get("page"))) {
                innerMap.put("page", usrMap.get("page"));
            }

            // Stamped when init runs, so it marks page entry rather than any event, and it is
            // added only when usrMap is non-null.
            innerMap.put("pagetime", String.valueOf(System.currentTimeMillis()));

            if (CommonUtils.isNotBlank(usrMap.get("appname"))) {
                innerMap.put("appname", usrMap.get("appname"));
            }

            if (CommonUtils.isNotBlank(usrMap.get("appver"))) {
                innerMap.put("appver", usrMap.get("appver"));
            }

            if (CommonUtils.isNotBlank(usrMap.get("sdkname"))) {
                innerMap.put("sdkname", usrMap.get("sdkname"));
            }

            if (CommonUtils.isNotBlank(usrMap.get("sdkver"))) {
                innerMap.put("sdkver", usrMap.get("sdkver"));
            }
        }
        storage.put("usr", innerMap);

        // Always true; onPage ignores this result.
        return true;
    }

    public static void controlClick(View view) {

        // A fresh list is created whenever isListEmpty reports the current one empty; replacing an
        // empty list loses no events.
        if (CommonUtils.isListEmpty(controlEventList)) {
            controlEventList = new ArrayList<Map<String, String>>();
        }

        Map<String, String> ctrlClickMap = new HashMap<String, String>();
        ctrlClickMap.put("ctrl", RDSInfoCollector.getViewName(view));
        ctrlClickMap.put("ctrltime", String.valueOf(System.currentTimeMillis()));
        // x and y are the view's left and top edges relative to its parent, not the point that was
        // clicked.
        ctrlClickMap.put("x", String.valueOf(view.getLeft()));
        ctrlClickMap.put("y", String.valueOf(view.getTop()));

        controlEventList.add(ctrlClickMap);

        if (RDSInfoSDK.isDebug()) {
            Log.i("RDSInfo", "Ctrl click :" + ctrlClickMap.get("ctrl") + "@ "
                    + view.getLeft() + "," + view.getTop());
        }
    }

    public static void keyDown(View view, int key) {
        if (CommonUtils.isListEmpty(keyEventList)) {
            keyEventList = new ArrayList<Map<String, String>>();
        }

        Map<String, String> keyDownMap = new HashMap<String, String>();

        keyDownMap.put("target", RDSInfoCollector.getViewName(view));
        // keytype 0 marks a numeric key code and the other overloads use 1, so keyDown(view, 97)
        // stores key "97" while keyDown(view, 'a') stores "a".
        keyDownMap.put("keytype", "0");// key code 
        keyDownMap.put("tm", String.valueOf(System.currentTimeMillis()));
        keyDownMap.put("key", String.valueOf(key));

        keyEventList.add(keyDownMap);

        if (RDSInfoSDK.isDebug()) {
            Log.i("RDSInfo", "Key down:" + keyDownMap.get("target") + "@ " + key);
        }
    }

    public static void keyDown(View view, char key) {
        if (CommonUtils.isListEmpty(keyEventList)) {
            keyEventList = new ArrayList<Map<String, String>>();
        }

        Map<String, String> keyDownMap = new HashMap<String, String>();

        keyDownMap.put("target", RDSInfoCollector.getViewName(view));
        // RDSInfoSDK's password methods call this overload with '*', so masked input is recorded
        // as key "*" with keytype 1.
        keyDownMap.put("keytype", "1"); // key char
        keyDownMap.put("tm", String.valueOf(System.currentTimeMillis()));
        keyDownMap.put("key", String.valueOf(key));

        keyEventList.add(keyDownMap);

        if (RDSInfoSDK.isDebug()) {
            Log.i("RDSInfo", "Key down:" + keyDownMap.get("target") + "@ " + key);
        }
    }

    public static void keyDown(View view, CharSequence seq) {

        if (CommonUtils.isListEmpty(keyEventList)) {
            keyEventList = new ArrayList<Map<String, String>>();
        }

        // Null or empty sequences record nothing, even though the list may already have been
        // created above; getData treats an empty list as no events.
        if (seq == null || seq.length() < 1) {
            return;
        }

        Map<String, String> keyDownMap = new HashMap<String, String>();

        keyDownMap.put("target", RDSInfoCollector.getViewName(view));
        keyDownMap.put("keytype", "1"); // key char
        keyDownMap.put("tm", String.valueOf(System.currentTimeMillis()));
        // The whole sequence becomes one event, so "abc" is stored as key "abc" with the same
        // keytype as a single char.
        keyDownMap.put("key", String.valueOf(seq));

        keyEventList.add(keyDownMap);

        if (RDSInfoSDK.isDebug()) {
            Log.i("RDSInfo", "Key down:" + keyDownMap.get("target") + "@ " + seq);
        }
    }

    public static void onFocusChange(View view, boolean isfocused) {

        if (CommonUtils.isListEmpty(focusEventList)) {
            focusEventList = new ArrayList<Map<String, String>>();
        }

        Map<String, String> fousEventMap = new HashMap<String, String>();

        fousEventMap.put("target", RDSInfoCollector.getViewName(view));
        fousEventMap.put("tm", String.valueOf(System.currentTimeMillis()));

        // type 1 means the view gained focus and 0 means it lost focus.
        if (isfocused) { // 获得焦点
            fousEventMap.put("type", "1");
        } else { // 跳出
            fousEventMap.put("type", "0");
        }

        focusEventList.add(fousEventMap);

        if (RDSInfoSDK.isDebug()) {
            Log.i("RDSInfo",
                    "focus change :" + fousEventMap.get("target") + "@ " + isfocused);
        }
    }

    public static void onTouchScreen(View view, MotionEvent event) {
        if (CommonUtils.isListEmpty(screenEventList)) {
            screenEventList = new ArrayList<Map<String, String>>();
        }
        // 最多录50次
        if (event == null || screenEventList.size() >= 50) {
            return;
        }

        Map<String, String> screenTouchMap = new HashMap<String, String>();
        screenTouchMap.put("target", RDSInfoCollector.getViewName(view));

        screenTouchMap.put("tm", String.valueOf(System.currentTimeMillis()));
        // action is the raw getAction() int, and x and y are the float coordinates carried by the
        // event.
        screenTouchMap.put("action", String.valueOf(event.getAction()));
        screenTouchMap.put("x", String.valueOf(event.getX()));
        screenTouchMap.put("y", String.valueOf(event.getY()));

        screenEventList.add(screenTouchMap);

        if (RDSInfoSDK.isDebug()) {
            Log.i("RDSInfo",
                    "screen touch :" + screenTouchMap.get("target") + "@ " + event.getX()
                            + "," + event.getY());
        }
    }

    public static String getData(Context context) {
        // 如果为空，先退出，返回null
        if (CommonUtils.isMapEmpty(storage)) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        // An exception stops the build partway and is logged only in debug mode, yet whatever was
        // added is still returned; if buildEnvInfo throws, the result is {}.
        try {
            // 收集env信息
            jsonObject.put("env", buildEnvInfo(context));
            // 获取基础信息
            JSONObject usrJson = map2Json((Map<String, String>) storage.get("usr"));

            // 收集点击事件
            if (CommonUtils.isListNotEmpty(controlEventList)) {
                // Event arrays go inside the usr object, not at the top level; a missing key means
                // no events of that kind.
                JSONArray ceJson = list2Json(controlEventList);
                usrJson.put("ce", ceJson);
            }

            // 收集键盘事件
            if (CommonUtils.isListNotEmpty(keyEventList)) {
                JSONArray kcJson = list2Json(keyEventList);
                usrJson.put("kc", kcJson);
            }

            // 收集屏幕触摸信息
            if (CommonUtils.isListNotEmpty(screenEventList)) {
                JSONArray stJson = list2Json(screenEventList);
                usrJson.put("st", stJson);
            }

            // 收集焦点信息
            if (CommonUtils.isListNotEmpty(focusEventList)) {
                JSONArray fcJson = list2Json(focusEventList);
                usrJson.put("fc", fcJson);
            }

            jsonObject.put("usr", usrJson);
        } catch (Exception e) {
            if (RDSInfoSDK.isDebug()) {
                Log.e("RDSInfo", e.getMessage());
            }
        }

        // The result looks like {"env":{"os":"Android","root":…,"em":…},"usr":{page
        // fields…,"ce":[…],"kc":[…],…}}, and key order is not fixed.
        String json = jsonObject.toString();

        return json;

    }

    /**
     * 搜集设备信息
     * 
     * @param context
     * @return
     * @throws JSONException 
     */
    private static JSONObject buildEnvInfo(Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("os", "Android");

        // root
        jsonObject.put("root", EnvInfoCollector.isRooted());

        // is emulator
        jsonObject.put("em", EnvInfoCollector.isEmulator(context));

        // Values are read back from the object, so the collector is not queried a second time.
        if (RDSInfoSDK.isDebug()) {
            Log.i("RDSInfo", "is root:" + jsonObject.getBoolean("root") + ",  is Emulator:"
                    + jsonObject.getBoolean("em"));
        }

        return jsonObject;
    }

    /**
     * convert map to json object
     * 
     * @param map
     * @return
     * @throws JSONException 
     */
    private static JSONObject map2Json(Map<String, String> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null or empty map gives {}; each value is put as stored.
        if (CommonUtils.isMapEmpty(map)) {
            return jsonObject;
        }

        for (Map.Entry<String, String> entry : map.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }

        return jsonObject;
    }

    /**
     * convert list to json array
     * 
     * @param list
     * @return
     * @throws JSONException 
     */
    private static JSONArray list2Json(List<Map<String, String>> list) throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (list == null || list.size() <= 0) {
            return jsonArray;
        }

        // The walk runs from the end, so the newest event comes first, and count stops it after 50
        // entries; with 120 clicks, indices 119 down to 70 are written.
        int endIndex = list.size() - 1; // last point

        // only the last 50 events are written, newest first
        int count = 0;
        for (int i = endIndex; i >= 0; i--) {
            count++;
            if (count > 50) {
                break;
            }

            Map<String, String> map = list.get(i);
            JSONObject jsonObj = new JSONObject();

            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObj.put(entry.getKey(), entry.getValue());
            }

            jsonArray.put(jsonObj);

        }

        return jsonArray;
    }

    /**
     * The name is the view's numeric id, so views without an id all share the value of View.NO_ID,
     * and a null view gives an empty string.
     */
    private static String getViewName(View view) {
        if (null == view) {
            return "";
        }

        return String.valueOf(view.getId());
    }

}

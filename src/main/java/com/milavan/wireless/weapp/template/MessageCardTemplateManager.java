/*
 * Keeps one shared map from message card template ids to template JSON strings, created lazily
 * through getInstance. init first fills the map with three bundled defaults read through
 * JsonFileLoader. It then registers a single OrangeConfig listener on the msg_template namespace
 * and merges that namespace's configs over the map, so remote entries replace bundled ones with
 * the same id. getTemplateById reruns init whenever an id is missing or empty.
 */
package com.milavan.wireless.weapp.template;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.weapp.loader.JsonFileLoader;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListener;

import java.util.HashMap;
import java.util.Map;

public class MessageCardTemplateManager {
    /**
     * Shared by init, the Orange listener and lookups; entries are only added or overwritten,
     * never removed, so a key dropped from the remote config keeps its last value.
     */
    public Map<String, String> messageCardTemplateMap = new HashMap<>();
    private static MessageCardTemplateManager instance;
    /**
     * Each default id is both the name passed to JsonFileLoader and the map key the loaded JSON is
     * stored under.
     */
    public static String DEFAULT_TEMPLATE_01 = "1001";
    public static String DEFAULT_TEMPLATE_02 = "1002";
    public static String DEFAULT_TEMPLATE_03 = "1003";

    public synchronized static MessageCardTemplateManager getInstance() {
        if (null == instance) {
            instance = new MessageCardTemplateManager();
        }
        return instance;
    }

    /**
     * Guards registerOrange so repeated init calls, including those triggered by getTemplateById
     * misses, add only one listener.
     */
    private boolean orangeRegistered;

    private void registerOrange() {
        if (orangeRegistered) {
            return;
        }
        orangeRegistered = true;
        OrangeConfig.getInstance().registerListener(new String[]{"msg_template"}, new OrangeConfigListener() {
            @Override
            public void onConfigUpdate(String s) {
                loadOrangeTemplate();
            }
        });
    }

    public void init(){
        // Order matters: defaults go in first so the Orange values loaded last overwrite any
        // default with the same id.
        this.instance.initDefaultTemplate();
        this.instance.registerOrange();
        this.instance.loadOrangeTemplate();
    }

    /**
     * 加载orange模板
     *
     */
    final void loadOrangeTemplate() {
        // A null result leaves the map unchanged; otherwise each returned pair is put in,
        // replacing any value already stored under that key.
        Map<String, String> tempMessageCardTemplateMap = OrangeConfig.getInstance().getConfigs("msg_template");
        if (tempMessageCardTemplateMap != null) {
            for (Map.Entry<String, String> entry : tempMessageCardTemplateMap.entrySet()) {
                messageCardTemplateMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 默认模板
     */
    private void initDefaultTemplate() {
        // A null or empty file result is skipped, so a missing default leaves that id absent
        // rather than mapped to an empty string.
        String json01 = JsonFileLoader.loadJsonFile(MilavanApplication.getInstance(),DEFAULT_TEMPLATE_01);
        if (!TextUtils.isEmpty(json01)) {
            messageCardTemplateMap.put(DEFAULT_TEMPLATE_01, json01);
        }

        String json02 = JsonFileLoader.loadJsonFile(MilavanApplication.getInstance(),DEFAULT_TEMPLATE_02);
        if (!TextUtils.isEmpty(json02)) {
            messageCardTemplateMap.put(DEFAULT_TEMPLATE_02, json02);
        }

        String json03 = JsonFileLoader.loadJsonFile(MilavanApplication.getInstance(),DEFAULT_TEMPLATE_03);
        if (!TextUtils.isEmpty(json03)) {
            messageCardTemplateMap.put(DEFAULT_TEMPLATE_03, json03);
        }

    }

    public String getTemplateById(String templateId){
        String temp = messageCardTemplateMap.get(templateId);

        // A miss, including a stored empty string, reruns the whole init (defaults, then Orange
        // configs) once and retries; the result can still be null or empty.
        if(TextUtils.isEmpty(temp)){
            this.init();
            temp = messageCardTemplateMap.get(templateId);
        }

        return temp;
    }
}

/*
 * Reads a pop-up request from JSON into public fields. These are the popConfig object parsed into
 * AnimParameter, the popId that PopPresenter uses to track and replace open pop-ups, the gravity,
 * and the content url with any queryParams appended through UrlUtils. bizName falls back to
 * "none".
 */
package com.taobao.android.abilitykit.ability.pop.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import unnamed.JsonUtils;
import unnamed.UrlUtils;

/**
 * for PopWidget Parameter
 */
public class PopParams {

    /**
     * popWidget.pops.popConfig Parameter
     */
    @NonNull
    public AnimParameter animParam;

    /**
     * popWidget.pops.popId
     */
    public String popId;

    /**
     * popWidget.pops.gravity
     * String center 弹窗居中展示, 其他 底部展示
     */
    public String gravity;

    /**
     * popWidget.pops.url
     */
    public String url;


    /**
     * 兼容业务
     */
    public String bizName;

    public PopParams(@Nullable final JSONObject params) {

        // popConfig is read as a nested object, with null passed as the fallback;
        // AnimParameter.parse accepts null.
        this.animParam = AnimParameter.parse(JsonUtils.getJSONObject(params, "popConfig", null));
        this.popId = JsonUtils.getString(params, "popId", null);
        this.gravity = JsonUtils.getString(params, "gravity", null);
        this.url = JsonUtils.getString(params, "url", null);

        // queryParams
        this.url = UrlUtils.appendQueryParams(url, JsonUtils.getJSONObject(params, "queryParams", null));

        this.bizName = JsonUtils.getString(params, "bizName", "none");
    }
}

package com.milavan.wireless.bifrost_dx_ext.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * A view the script asks for: its template and the data to render in it.
 */
public class DinamicXJsEntity {

    public DinamicXJsModel model;

    public JSONObject data;
}

package com.milavan.wireless.cubex.js;

import com.alibaba.fastjson.JSONArray;

/**
 * The data a CubeX JS page's script hands over, by area: the top, normal (list) and bottom cells.
 */
public class BaseJsDataResponse {
    public JSONArray top;
    public JSONArray normal;
    public JSONArray bottom;
}

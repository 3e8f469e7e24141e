package com.milavan.wireless.data.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One dynamic cell: how it renders (native component, DX template or web), its data and layout.
 */
public class DynamicCellInfo {

    private DynamicCellRenderInfo render;
    private JSONObject data;
    private DynamicCellLayoutInfo layout;
    private String tag;

    /**
     * Reads a cell from its JSON (text or object); an empty cell when there is none.
     */
    public static DynamicCellInfo parse(Object json) {
        Object value = json instanceof String ? JSON.parse((String) json) : JSON.toJSON(json);
        if (value instanceof JSONObject) {
            DynamicCellInfo info = ((JSONObject) value).toJavaObject(DynamicCellInfo.class);
            if (info != null) {
                return info;
            }
        }
        return new DynamicCellInfo();
    }

    public DynamicCellRenderInfo getRender() {
        return render;
    }

    public void setRender(DynamicCellRenderInfo render) {
        this.render = render;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public DynamicCellLayoutInfo getLayout() {
        return layout;
    }

    public void setLayout(DynamicCellLayoutInfo layout) {
        this.layout = layout;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

package com.milavan.wireless.packagelist.entity.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.io.Serializable;

/**
 * A package card of the ETA list as a dynamic cell: the cell's render, data and layout, plus the
 * card's background and shadow style, whether it sits in the home list, and the timeline
 * decorator drawn at its left.
 */
public class PackageETADynamicDTO extends DynamicCellInfo {
    public String backgroundStrokeColor;
    public int backgroundStyle;
    public String shadowType;
    public boolean isHomeList;
    public Decorator decorator;

    /**
     * Reads a card from its JSON (text or object); null when there is none or it is no object.
     */
    public static PackageETADynamicDTO parse(Object json) {
        Object value = json instanceof String ? JSON.parse((String) json) : JSON.toJSON(json);
        if (value instanceof JSONObject) {
            return ((JSONObject) value).toJavaObject(PackageETADynamicDTO.class);
        }
        return null;
    }

    /**
     * The timeline at a card's left: a node (with its icon and title) where a group starts, a
     * plain line otherwise.
     */
    public static class Decorator implements Serializable {
        public Boolean isNode;
        public String nodeIcon;
        public NodeInfo nodeInfo;
    }

    public static class NodeInfo implements Serializable {
        public String title;
        public String subtitle;
    }
}

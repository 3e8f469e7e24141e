/*
 * Tree node for areas. Each item carries a type, key, name, English name, parent key and pinyin
 * name, and keeps its child items in a list that starts empty. A tree is built by calling addChild
 * on the parent. parentKey is stored separately and is never checked against the node's actual
 * parent.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.ArrayList;
import java.util.List;

public class AreaItem {
    /**
     * Initialised here so getChildren never returns null, even after the no-arg constructor.
     */
    private List<AreaItem> children = new ArrayList<>();
    private String enName;
    private String key;
    private String name;
    private String parentKey;
    /**
     * Set only through the full constructor; no getter or setter reads or changes it.
     */
    private String areaNamePinyin;
    private AreaType type;

    public AreaItem() {
    }

    public AreaItem(AreaType type, String key, String name, String enName, String parentKey, String areaNamePinyin) {
        this.type = type;
        this.key = key;
        this.name = name;
        this.enName = enName;
        this.parentKey = parentKey;
        this.areaNamePinyin = areaNamePinyin;
    }

    public AreaType getType() {
        return this.type;
    }

    public void setType(AreaType type) {
        this.type = type;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null child is ignored without error, and adding the same child twice stores it twice.
     */
    public void addChild(AreaItem child) {
        if (child != null) {
            this.children.add(child);
        }
    }

    /**
     * Returns the node's own list rather than a copy, so changes made through it change this
     * node's children.
     */
    public List<AreaItem> getChildren() {
        return this.children;
    }

    public String getParentKey() {
        return this.parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getEnName() {
        return this.enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }
}

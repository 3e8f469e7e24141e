/*
 * Mutable node of an area tree, holding the area's type, key, display names and parent key plus
 * its child nodes. Parent and child links are kept apart: parentKey only records a key, while
 * children are attached with addChild, so building a tree means setting both.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.ArrayList;
import java.util.List;

public class AreaItem {

    private AreaType type;
    private String key;
    private String name;
    private String enName;
    private String parentKey;
    private String areaNamePinyin;

    /**
     * Created per instance and never null; getChildren hands out this live list, so edits made by
     * callers change the node itself.
     */
    private List<AreaItem> children = new ArrayList<AreaItem>();

    public AreaItem(){
    }

    public  AreaItem(AreaType type,String key,String name,String enName,String parentKey,String areaNamePinyin){

        this.type = type;
        this.key = key;
        this.name = name;
        this.enName = enName;
        this.parentKey = parentKey;
        this.areaNamePinyin = areaNamePinyin;
    }

    public AreaType getType() {
        return type;
    }

    public void setType(AreaType type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null children are skipped silently.
     */
    public void addChild(AreaItem child){
        if(child != null){
            children.add(child);
        }
    }

    /**
     * Removes by index through List.remove(int), so an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void removeChild(int pos){
        children.remove(pos);
    }

    public List<AreaItem> getChildren() {
        return children;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName ;
    }

}

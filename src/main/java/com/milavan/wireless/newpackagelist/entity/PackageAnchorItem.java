package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * anchor 的一项数据
 *
 */
public class PackageAnchorItem implements Serializable, IMTOPDataObject {

    //锚点描述
    public String anchorName;

    public String anchorId;

    //锚点所在位置
    public int position;

    //数量
    public int count;

    /**
     * Set on its own; nothing here ties it to position or count.
     */
    public int endPosition;
}

/*
 * Serializable share entry that holds a ShareParam, a ShareType and a display name. A new item
 * starts with an empty ShareParam and Share2Weixin as its type.
 */
package com.milavan.wireless.components.hybrid.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.adapter.share.ShareType;

import java.io.Serializable;

public class ShareItem implements Serializable {
    public static transient volatile IpChange $ipChange;

    public ShareParam param;

    public ShareType shareType;
    public String name;

    public ShareItem() {
        param = new ShareParam();
        shareType = ShareType.Share2Weixin;
    }

    @Override
    public String toString() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return (String)change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
         }

        // Joins name and param.type with one space, so an unset name prints as "null"; a null
        // param throws here.
        return name + " " + param.type;
    }
}

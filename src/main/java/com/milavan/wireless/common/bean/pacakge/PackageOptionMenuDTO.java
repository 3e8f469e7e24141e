/*
 * Option menu for a package module: a cancel button plus a list of option entries, each wrapping
 * one PackageOperationItem.
 */
package com.milavan.wireless.common.bean.pacakge;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageOptionMenuDTO implements Serializable, IMTOPDataObject {

    /**
     * 模块mark
     */
    public String moduleMark;

    /**
     * 取消按钮
     */
    public PackageOperationItem cancelButton;

    /**
     * 菜单button
     */
    public List<OptionMenuItem> optionButtonArray;

    public OptionMenuItem getItem(int position) {
        // Returns null instead of throwing when the list is missing or position falls outside
        // 0..size-1. With three items, getItem(3) and getItem(-1) both give null.
        if (optionButtonArray == null || position < 0 || position >= optionButtonArray.size()) {
            return null;
        }

        return optionButtonArray.get(position);
    }

    public static class OptionMenuItem implements Serializable, IMTOPDataObject {
        public PackageOperationItem optionButton;
    }

}

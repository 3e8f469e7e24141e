/*
 * Models a bottom-sheet option menu: a list of option entries, each wrapping a button, plus a
 * separate cancel button. getItem returns the entry at a position, or null when the list is null
 * or the position is outside 0 to size minus 1.
 */
package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

import java.util.List;

public class PackageOptionMenuDTO extends BasePackageModel {
    public String moduleMark;
    public List<OptionMenuItem> optionButtonArray;
    public PackageButtonItem cancelButton;

    public static class OptionMenuItem extends BasePackageModel {
        public PackageButtonItem optionButton;
    }

    public OptionMenuItem getItem(int position) {
        if(optionButtonArray == null || position < 0 || position >= optionButtonArray.size()) {
            return null;
        }
        return optionButtonArray.get(position);
    }
}

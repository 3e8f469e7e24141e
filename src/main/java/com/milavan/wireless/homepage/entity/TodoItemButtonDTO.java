/*
 * Button of a to-do item: its label text and a button mark.
 */
package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

public class TodoItemButtonDTO extends BasePackageModel {
    public String text;
    public String buttonMark;
}

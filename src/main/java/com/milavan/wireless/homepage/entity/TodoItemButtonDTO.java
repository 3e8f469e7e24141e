package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.packagelist.entity.BasePackageModel;

public class TodoItemButtonDTO extends BasePackageModel {
    public String text;
    public String buttonMark;
}

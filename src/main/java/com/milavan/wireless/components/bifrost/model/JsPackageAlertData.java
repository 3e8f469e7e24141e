package com.milavan.wireless.components.bifrost.model;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The package alert that a page asks for: its title and subtitle, the packages to pick from and
 * the buttons (by action "confirm" or "cancel").
 */
public class JsPackageAlertData extends GuoguoDialogBaseDto {

    public String title;

    public String subTitle;

    public ArrayList<PackageAlertItemData> packageList = new ArrayList<>();

    public List<PackageAlertButtonData> buttonList;
}

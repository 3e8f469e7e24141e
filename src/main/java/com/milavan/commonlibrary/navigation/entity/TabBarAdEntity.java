/*
 * Flat data holder for a bottom bar of up to five tabs. Each tab is described by seven string
 * fields, named by its index 0 to 4: type, title, tab key, normal icon, checked icon, action type
 * and action. Code that reads a tab must pick its fields by that index.
 */
package com.milavan.commonlibrary.navigation.entity;

import android.support.annotation.Keep;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class TabBarAdEntity extends BaseAdsBean implements Serializable, IMTOPDataObject {

    /**
     * Matches the five indexed field groups below, 0 to 4, so any index used to read them must
     * stay below this value.
     */
    public static final int MAX_TAB_COUNT = 5;

    public String tab_0_type;
    public String tab_0_title;
    public String tab_0_tab_key;
    public String tab_0_normal_icon;
    public String tab_0_checked_icon;
    public String tab_0_action_type;
    public String tab_0_action;

    public String tab_1_type;
    public String tab_1_title;
    public String tab_1_tab_key;
    public String tab_1_normal_icon;
    public String tab_1_checked_icon;
    public String tab_1_action_type;
    public String tab_1_action;

    public String tab_2_type;
    public String tab_2_title;
    public String tab_2_tab_key;
    public String tab_2_normal_icon;
    public String tab_2_checked_icon;
    public String tab_2_action_type;
    public String tab_2_action;

    public String tab_3_type;
    public String tab_3_title;
    public String tab_3_tab_key;
    public String tab_3_normal_icon;
    public String tab_3_checked_icon;
    public String tab_3_action_type;
    public String tab_3_action;

    public String tab_4_type;
    public String tab_4_title;
    public String tab_4_tab_key;
    public String tab_4_normal_icon;
    public String tab_4_checked_icon;
    public String tab_4_action_type;
    public String tab_4_action;


}

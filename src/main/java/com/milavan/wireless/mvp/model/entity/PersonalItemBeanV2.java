package com.milavan.wireless.mvp.model.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * One entry of the personal page's pit: items sharing group_id form a group, the one with
 * is_parent_group "1" heads it. Red points and tips are cleared once shown.
 */
public class PersonalItemBeanV2 extends BaseAdsBean {
    public String group_id;
    public String group_type;
    public String is_parent_group;
    public String bizType;
    public String show_red_point;
    public String show_red_point_id;
    public String show_tips_content;
    public String show_tips_id;
    public String indexOffset;
    public String content_title;
    public String right_content_title;
    public String icon_url;
    public String right_arrow_icon;
    public String click_action_url;
    public String ut_event_name;
    public String kuaishoubanner;
}

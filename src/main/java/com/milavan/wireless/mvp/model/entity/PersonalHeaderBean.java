package com.milavan.wireless.mvp.model.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心头部数据: the header component reads these keys as they are named.
 */
public class PersonalHeaderBean implements Serializable {
    public String user_name;
    public String avatar_img;
    public String user_day;
    public String left_subtitle;
    public String right_subtitle;
    public String candidate_right_subtitle;
    public String is_vip;
    public String phone_count;
    public String address_count;
    public String relation_count;
    public String coupon_count;
    public String import_package_count;
    public String favourites;
    public String favourites_url;
    public boolean isNewFC;
    /** The head group's sub items, whose tips and red points the header shows. */
    public List<PersonalItemBeanV2> tips_red_point_items;

    public void setTipsAndRedPointItems(List<PersonalItemBeanV2> items) {
        this.tips_red_point_items = items;
    }

    /**
     * The JSON form, so two beans with the same values give the same text.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}

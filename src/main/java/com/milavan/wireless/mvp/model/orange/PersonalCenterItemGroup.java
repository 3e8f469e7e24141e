/*
 * Holds one group of personal-center entries as a public list.
 */
package com.milavan.wireless.mvp.model.orange;

import java.util.List;

/**
 * desc: 个人中心模块的一组条目
 *
 */
public class PersonalCenterItemGroup {

    public List<PersonalCenterItem> items;

}

package com.milavan.wireless.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A rendered group of the personal page: its head item and the items under it.
 */
public class PersonalGroupItemVOV2 {
    public PersonalItemBeanV2 main_item;
    public List<PersonalItemBeanV2> sub_items = new ArrayList<>();
}

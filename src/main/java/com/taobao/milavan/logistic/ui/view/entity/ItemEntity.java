package com.taobao.milavan.logistic.ui.view.entity;

/**
 * One choosable tag of a multi-line choice layout (a feedback mood tag): the text it shows.
 */
public class ItemEntity {
    public String name;

    public ItemEntity() {
    }

    public ItemEntity(String name) {
        this.name = name;
    }
}

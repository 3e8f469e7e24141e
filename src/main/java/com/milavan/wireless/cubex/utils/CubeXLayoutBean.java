package com.milavan.wireless.cubex.utils;

/**
 * Running state of CubeXDataParseHelper.updateLayoutGroup over one render array: the item type of
 * the current run and how many items it holds so far.
 */
public class CubeXLayoutBean {
    public String lastItemType;
    public int itemTypeCount;
}

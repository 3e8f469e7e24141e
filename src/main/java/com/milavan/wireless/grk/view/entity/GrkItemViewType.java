/*
 * Maps integer channel type codes to list item kinds; create scans every constant and returns
 * Unknown when no code matches, so create(5) gives Unknown because no constant uses 5.
 */
package com.milavan.wireless.grk.view.entity;

public enum  GrkItemViewType {

    AdvertisingItem(1),
    BrandHorizontalItem(2),
    GoodsHorizontalItem(3),
    CategoryAnchorItem(4),
    EntryItem(6),
    StaggeredItem(7),
    SpecialChooseItem(8),
    Unknown(-10086);

    private int channelType;


    private GrkItemViewType(int channelType){
        this.channelType = channelType;
    }

    public static GrkItemViewType create(int channelType){
        for(GrkItemViewType item : GrkItemViewType.values()){
            if(item.channelType == channelType){
                return item;
            }
        }
        return GrkItemViewType.Unknown;
    }

}

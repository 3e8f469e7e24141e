/*
 * Pickup spot list plus a selected index; nothing here keeps the index within the list's bounds.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;

import java.util.List;

public class PickData {
    public transient volatile static IpChange $ipChange;
    public int selectedIndex;
    public List<PickUpSpotDTO> spotsViewModels;
}

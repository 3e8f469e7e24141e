/*
 * Payload of the shop list call: the shop entries, in the field named data.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.result;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkQueryShopListItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkQueryShopListResult implements IMTOPDataObject {

    public List<GrkQueryShopListItem> data;
}

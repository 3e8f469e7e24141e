/*
 * Payload of the channel item list call: the goods entries, in the field named data.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.result;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkQueryItemListByChannelResult implements IMTOPDataObject {

    public List<GrkGoodsItem> data;

}

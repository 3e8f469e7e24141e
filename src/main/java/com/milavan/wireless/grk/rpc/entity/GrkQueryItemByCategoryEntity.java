/*
 * Holds one page of goods for a category from MTOP, along with the end row, a last-page flag and a
 * success flag.
 */
package com.milavan.wireless.grk.rpc.entity;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkQueryItemByCategoryEntity implements IMTOPDataObject {
    //"data": [],
    public List<GrkGoodsItem> data;

    //"endRow": 0,
    public int endRow;

    //"isLastPage": true,
    public boolean isLastPage;

    //"success": true,
    public boolean success;
}

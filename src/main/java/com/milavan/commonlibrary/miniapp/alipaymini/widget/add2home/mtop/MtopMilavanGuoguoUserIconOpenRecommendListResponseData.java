/*
 * List response payload holding a boolean addLast, a homeList of Add2HomeIconModel entries and a
 * separate editIcon. If never assigned, these are false, null and null.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop;

import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeIconModel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoUserIconOpenRecommendListResponseData implements IMTOPDataObject {
    public boolean addLast;
    public List<Add2HomeIconModel> homeList;
    public Add2HomeIconModel editIcon;
}

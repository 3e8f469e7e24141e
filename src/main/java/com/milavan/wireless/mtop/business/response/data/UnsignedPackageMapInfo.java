package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One unsigned package on the packages map: where it came from, where it is and where it goes,
 * the nodes of its road between, its map state (1 green, 2 blue, 3 orange) and what its card
 * shows. lastLogisticsTime is written "yyyy-MM-dd HH:mm:ss".
 */
public class UnsignedPackageMapInfo implements IMTOPDataObject {
    public UnsignedMapNode unSignFromNode;
    public UnsignedMapNode unSignStartNode;
    public UnsignedMapNode unSignEndNode;
    public List<UnsignedMapNode> packageMapNodes;
    public int mapState;
    public String curLocation;
    public String goodsName;
    public String goodsUrl;
    public String packageSourceIcon;
    public String lastLogisticsDetail;
    public String lastLogisticsTime;
    public String cpName;
    public String mailNo;
}

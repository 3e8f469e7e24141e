/*
 * One node on a package's map route: display icons, a name, the latest logistics detail and time,
 * a highlight flag, a latitude and longitude pair, and the node's position index.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageMapNode implements IMTOPDataObject{
    /**
     *  该坐标点显示的icon
     */
    public String nodeIcon;

    public String nodeIconTimeLine;//时间线上的icon
    /**
     *  点的名称
     */
    public String nodeName;

    /**
     *  最后一条物流详细信息
     */
    public String lastLogisticsDetail;

    /**
     *  最后一条物流时间
     */
    public String lastLogisticsTime;

    /**
     *  是否点亮(位于哪个节点)
     */
    public boolean onThisNode;

    /**
     * 节点坐标（纬度）
     */
    public double latitude;

    /**
     *  节点坐标（经度）
     */
    public double longitude;

    /**
     *  节点坐标位置索引
     */
    public int index;
}

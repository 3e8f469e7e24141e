/*
 * Describes one node on a package's route: latest detail and time, name, two icon styles, whether
 * the package is at this node, and its latitude and longitude.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageMapNode implements IMTOPDataObject {
	public String lastLogisticsDetail;
	public String lastLogisticsTime;
	public String nodeName;
	public String nodeIcon;//离开之前的样式
	public String nodeIconTimeLine;// 时间轴样式
	public boolean onThisNode;
	public double latitude;
	public double longitude;
	public int index;//同一日期不同时间时序
}

/*
 * Holds map data for a package: the latest logistics detail and time, a map state code, and the
 * list of PackageMapNode route nodes.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageMapInfo implements IMTOPDataObject {
	public String lastLogisticsDetail;
	public String lastLogisticsTime;
	public int mapState;
	public ArrayList<PackageMapNode> packageMapNodes;
}

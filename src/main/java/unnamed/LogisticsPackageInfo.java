/*
 * Plain holder that fastjson fills from the matching keys of a push payload whose "ldsubtype" is
 * "ingui".
 */
package unnamed;

import java.util.Date;

public class LogisticsPackageInfo {
	public String packageId;
	public String mailNo;
	public String orderCode;	
	public String partnerCode;
	public String partnerName;
	public String stationId;
	public String stationName;
	public String packagePic;
	public String goodsName;
	public String tpCode; // 快递code
	public Date   logisticsGmtModified;
}

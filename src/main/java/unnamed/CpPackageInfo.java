package unnamed;

import java.util.Date;

/**
 * Plain data holder. It uses cpCode and cpName where the other package classes use partnerCode and
 * partnerName.
 */
public class CpPackageInfo {
	public String mailNo;		 // 运单号
	public String cpCode;	 	 // 服务商code
	public String cpName;		 // 服务商名称
	public String stationId;	 // 驿站ID
	public String stationName;   // 驿站名称
	public String authCode;	     // 自提码
	public String packageId;	 // 包裹ID
	public String packagePic;	 // 包裹图片
	public String packageName;	 // 包裹名称
	public String orderCode;	 // 外部订单号
	public Date   logisticsGmtModified;
}

package unnamed;

import java.util.Date;

/**
 * fastjson fills this from PKG_ARRIVAL messages by key name. Keys not in the payload stay null.
 */
public class ArrivalNoticeInfo {
	public String mailNo;		// 运单号
	public String partnerCode;	// 快递code
	public String partnerName;	// 快递名称
	public String stationId;	// 驿站ID
	public String stationName;	// 驿站名称
	public String authCode;	    // 自提码
	public String packageId;	// 包裹ID
	public String packagePic;	// 包裹图片
	public String goodsName;	// 商品名称
	public String stationCode;
	public Date   logisticsGmtModified;
}

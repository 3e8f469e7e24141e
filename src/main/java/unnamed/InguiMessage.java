package unnamed;

import java.util.Date;

/**
 * A push telling that a package was put into a cabinet.
 */
public class InguiMessage {
    public String mailNo;
    public String orderCode;
    public String packageId;
    public String tpCode;
    public String goodsName;
    public String pickupCode;
    public String packageStatus;
    public String partnerName;
    public String authCode;
    public String stationId;
    public Date logisticsGmtModified;
}

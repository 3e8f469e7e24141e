package unnamed;

import java.util.Date;

/**
 * A push telling that a package arrived at a station.
 */
public class ArrivalMessage {
    public String mailNo;
    public String stationCode;
    public String packageId;
    public String partnerCode;
    public String goodsName;
    public String pickupCode;
    public String partnerName;
    public String authCode;
    public String stationName;
    public String stationId;
    public Date logisticsGmtModified;
}

package unnamed;

import java.util.Date;

/**
 * A push telling that a package arrived at a standard collection point.
 */
public class ExpressMessage {
    public String mailNo;
    public String orderCode;
    public String packageId;
    public String cpCode;
    public String packageName;
    public String pickupCode;
    public String cpName;
    public String authCode;
    public String stationName;
    public String stationId;
    public Date logisticsGmtModified;
}

/*
 * Result event carrying a CpInfo list. The one-argument constructor leaves data null, so readers
 * should check it before use.
 */
package unnamed;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;

import java.util.List;

public class CpInfoListResponse extends ApiResultEvent{

    public List<CpInfo> data;
    public CpInfoListResponse(boolean success) {
        super(success);
    }

    public CpInfoListResponse(boolean success, List<CpInfo> datas) {
        super(success);
        this.data = datas;
    }
}

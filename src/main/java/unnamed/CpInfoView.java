/*
 * Callbacks that show a courier company, either as a single code and name or as a list.
 */
package unnamed;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;

import java.util.List;

public interface CpInfoView {
    public void updateCPInfo(String cpCode, String cpName);

    public void updateCPInfo(List<CpInfo> cpinfolist);
}

package com.milavan.wireless.mvp.view;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import java.util.List;

/**
 * What the presenter shows on the QueryPackagePro screen.
 */
public interface IQueryPackageProView {

    void updateCPInfo(List<CpInfo> cpInfos);
}

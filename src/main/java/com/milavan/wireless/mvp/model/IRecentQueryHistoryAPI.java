package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import java.util.List;

/**
 * The calls of RecentQueryHistoryAPI, as its callers reach it.
 */
public interface IRecentQueryHistoryAPI {

    boolean save(RecentQueryDTO query);

    boolean saveToPackageList(RecentQueryDTO query);

    List<RecentQueryDTO> getRecent(int count);

    List<RecentQueryDTO> getAll();

    List<RecentQueryDTO> getRecentPackage(int count);

    boolean remove(RecentQueryDTO query);

    void removeAll();

    boolean removeFromPackageList(String companyCode, String mailNo);
}

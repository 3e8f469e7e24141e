package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;

import java.util.List;

/**
 * What the search history presenter shows: the recent queries (null clears them) and whether the
 * clear button is offered.
 */
public interface IPackageListNewView {

    void swapData(List<RecentQueryDTO> mailNumbers);

    void setClearButtonGone();
}

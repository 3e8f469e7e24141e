package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mvp.model.orange.SendPackagePortalItem;
import java.util.List;

/**
 * What the presenter shows on the SendPackagePortal screen.
 */
public interface ISendPackagePortalView {

    void buildItemViews(List<SendPackagePortalItem> items);

    void setNearbyPostmanEntryVisibility(int visibility);
}

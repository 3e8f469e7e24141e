package com.milavan.wireless.pickup.view.present;

import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.milavan.wireless.pickup.entity.page.PickUpPageData;

/**
 * What the pickup JS engine asks of the pickup page: render its data, show an agent's retrieve
 * popup or a parcel's option menu.
 */
public interface IBasePickUp {
    void renderPickUpPage(PickUpPageData spots);

    void showPopWindow(PackageAgentRetrieveDTO agent);

    void showBottomDialog(PackageOptionMenuDTO packageOptionMenuDTO);
}

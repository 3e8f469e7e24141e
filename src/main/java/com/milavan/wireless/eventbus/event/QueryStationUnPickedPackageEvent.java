/*
 * Carries an unpicked package count with a success flag. The constructor takes only the flag, so
 * setData must be called before subscribers read it, or getData returns null.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.UnPickedPackageCountDTO;

public class QueryStationUnPickedPackageEvent extends BaseEvent {

    private UnPickedPackageCountDTO unPickCountDTO;//自提柜未取包裹个数

    public QueryStationUnPickedPackageEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public void setData(UnPickedPackageCountDTO unPickCountDTO) {
        this.unPickCountDTO = unPickCountDTO;
    }

    public UnPickedPackageCountDTO getData() {
        return unPickCountDTO;
    }
}

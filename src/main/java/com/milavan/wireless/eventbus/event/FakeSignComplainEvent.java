/*
 * Carries a complaint record for a fake-sign complaint request; the record stays null until
 * setData is called after construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.LdComplainDO;

public class FakeSignComplainEvent extends BaseEvent {

    public FakeSignComplainEvent(boolean isSuccess) {
        super(isSuccess);
    }

    private LdComplainDO data;

    public void setData(LdComplainDO data) {
        this.data = data;
    }

    public LdComplainDO getData() {
        return data;
    }
}

/*
 * Carries the result of a share-lottery query: a success flag passed to BaseEvent and a
 * ShareLotteryEntity. The only constructor requires the entity argument, but null is not rejected.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.ShareLotteryEntity;

public class ShareLotteryEvent extends BaseEvent {

    private ShareLotteryEntity shareLotteryEntity;

    public ShareLotteryEvent(boolean isSuccess, ShareLotteryEntity shareLotteryEntity) {
        super(isSuccess);
        this.shareLotteryEntity = shareLotteryEntity;
    }

    public ShareLotteryEntity getShareLotteryEntity() {
        return shareLotteryEntity;
    }

}

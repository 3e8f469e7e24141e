package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import java.util.List;

/**
 * What the presenter shows on the SendNoPayment screen.
 */
public interface ISendNoPaymentView {

    void notifyDataChanged();

    void pullDownToRefreshComplete();

    void senderOrderCancelFailure();

    void senderOrderCancelSuccess();

    void setListEnd(boolean isEnd);

    void setListError(boolean isError);

    void swapData(List<TBSenderOrderInfoItem> senderOrderInfoItemList, boolean isEnd);
}

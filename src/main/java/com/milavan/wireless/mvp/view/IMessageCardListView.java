package com.milavan.wireless.mvp.view;

import com.milavan.wireless.bean.BoxMessageDTO;
import com.milavan.wireless.mvp.activities.data.MessageCardItem;

import java.util.List;

/**
 * What MessageCardListPresenter tells the message card screen: the cards of a conversation, and
 * a card deleted.
 */
public interface IMessageCardListView {
    void onQuerySuccess(List<BoxMessageDTO> items);

    void onDeleteSuccess(MessageCardItem item);
}

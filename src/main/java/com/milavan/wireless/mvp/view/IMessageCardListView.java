package com.milavan.wireless.mvp.view;

import com.milavan.wireless.bean.BoxMessageDTO;
import com.milavan.wireless.mvp.activities.data.MessageCardItem;
import java.util.List;

/**
 * What the presenter shows on the MessageCardList screen.
 */
public interface IMessageCardListView {

    void onDeleteSuccess(MessageCardItem item);

    void onQuerySuccess(List<BoxMessageDTO> items);
}

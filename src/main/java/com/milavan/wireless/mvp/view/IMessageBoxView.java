package com.milavan.wireless.mvp.view;

import com.milavan.wireless.bean.BoxMsgConversationDTO;
import com.milavan.wireless.mvp.model.orange.MessageCenterBannerItem;
import java.util.List;

/**
 * What the presenter shows on the MessageBox screen.
 */
public interface IMessageBoxView {

    void onDeleteSuccess();

    void onQuerySuccess(List<BoxMsgConversationDTO> conversations);

    void setMessageBanner(List<MessageCenterBannerItem> messageCenterBannerItems);
}

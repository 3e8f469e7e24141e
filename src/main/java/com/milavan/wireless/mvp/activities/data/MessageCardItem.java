package com.milavan.wireless.mvp.activities.data;

import android.view.View;

import com.milavan.wireless.bean.BoxMessageDTO;

import java.util.Date;

/**
 * One rendered message card: the card's view and the box message it shows. Cards sort newest
 * first, the order in which the messages are queried; a card without a time goes last.
 */
public class MessageCardItem implements Comparable<MessageCardItem> {
    private View itemView;
    private BoxMessageDTO messageDTO;

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public BoxMessageDTO getMessageDTO() {
        return messageDTO;
    }

    public void setMessageDTO(BoxMessageDTO messageDTO) {
        this.messageDTO = messageDTO;
    }

    @Override
    public int compareTo(MessageCardItem another) {
        Date time = messageDTO == null ? null : messageDTO.getCreateTime();
        Date otherTime = another.messageDTO == null ? null : another.messageDTO.getCreateTime();
        if (time == null || otherTime == null) {
            return time == otherTime ? 0 : (time == null ? 1 : -1);
        }
        return otherTime.compareTo(time);
    }
}
